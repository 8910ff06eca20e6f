DROP TABLE IF EXISTS BRIDGE_TEMP;
CREATE TABLE BRIDGE_TEMP (
    _id INTEGER PRIMARY KEY AUTOINCREMENT,
    sw_version TEXT,
    zigbee_channel INTEGER,
    name TEXT,
    ip_address TEXT,
    mac_address TEXT
);
