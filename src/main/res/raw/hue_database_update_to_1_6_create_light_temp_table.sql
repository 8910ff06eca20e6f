DROP TABLE IF EXISTS LIGHT_TEMP;
CREATE TABLE LIGHT_TEMP (
    _id INTEGER PRIMARY KEY AUTOINCREMENT,
    name TEXT,
    model_id TEXT,
    sw_version TEXT,
    light_type INTEGER,
    hue_light_id TEXT,
    bridge_id INTEGER,
    light_role INTEGER DEFAULT 0
);
