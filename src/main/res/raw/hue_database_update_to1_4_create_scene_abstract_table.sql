DROP TABLE IF EXISTS SCENE_ABSTRACT_TEMP;
CREATE TABLE SCENE_ABSTRACT_TEMP (
    _id INTEGER PRIMARY KEY AUTOINCREMENT,
    scene_type INTEGER,
    title TEXT,
    default_scene_id INTEGER,
    portal_scene INTEGER,
    marked_for_deletion INTEGER DEFAULT 0,
    changes_for_portal INTEGER DEFAULT 0,
    last_updated INTEGER,
    changes_for_portal_image INTEGER DEFAULT 0,
    image_last_updated INTEGER,
    bridge_scene_id_on TEXT,
    bridge_scene_id_off TEXT,
    bridge_scene_id_on_fade TEXT,
    bridge_scene_id_off_fade TEXT,
    bridge_id INTEGER,
    copy INTEGER DEFAULT 0
);
