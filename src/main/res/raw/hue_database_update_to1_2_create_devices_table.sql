CREATE TABLE IF NOT EXISTS DEVICE (
    _id INTEGER PRIMARY KEY AUTOINCREMENT,
    ordering INTEGER,
    linked_id INTEGER,
    device_type INTEGER,
    bridge_id INTEGER
);
