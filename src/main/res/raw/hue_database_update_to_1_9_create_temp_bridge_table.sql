DROP TABLE IF EXISTS TEMP_BRIDGE;
CREATE TABLE TEMP_BRIDGE (
    _id INTEGER PRIMARY KEY AUTOINCREMENT,
    sw_version TEXT,
    zigbee_channel INTEGER,
    name TEXT,
    ip_address TEXT,
    bridge_id TEXT
);
