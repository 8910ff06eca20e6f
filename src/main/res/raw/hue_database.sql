CREATE TABLE IF NOT EXISTS BRIDGE (
    _id INTEGER PRIMARY KEY AUTOINCREMENT,
    sw_version TEXT,
    zigbee_channel INTEGER,
    name TEXT,
    ip_address TEXT,
    bridge_id TEXT
);
CREATE TABLE IF NOT EXISTS APP_CONFIG (
    _id INTEGER PRIMARY KEY AUTOINCREMENT,
    bridge_id INTEGER
);
CREATE TABLE IF NOT EXISTS PAGE (
    _id INTEGER PRIMARY KEY AUTOINCREMENT,
    title TEXT,
    page_number INTEGER,
    app_config_id INTEGER
);
CREATE TABLE IF NOT EXISTS SCENE_ABSTRACT (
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
CREATE TABLE IF NOT EXISTS NORMAL_SCENE (
    _id INTEGER PRIMARY KEY AUTOINCREMENT,
    image TEXT,
    scene_id INTEGER REFERENCES SCENE_ABSTRACT(_id) ON DELETE CASCADE
);
CREATE TABLE IF NOT EXISTS LIGHT_RECIPE (
    _id INTEGER PRIMARY KEY AUTOINCREMENT,
    light_recipe_type INTEGER,
    scene_id INTEGER REFERENCES SCENE_ABSTRACT(_id) ON DELETE CASCADE
);
CREATE TABLE IF NOT EXISTS LIGHT (
    _id INTEGER PRIMARY KEY AUTOINCREMENT,
    name TEXT,
    model_id TEXT,
    sw_version TEXT,
    light_type INTEGER,
    hue_light_id TEXT,
    bridge_id INTEGER,
    light_role INTEGER DEFAULT 0
);
CREATE TABLE IF NOT EXISTS LIGHT_STATE (
    _id INTEGER PRIMARY KEY AUTOINCREMENT,
    hue INTEGER,
    saturation INTEGER,
    brightness INTEGER,
    color_temperature INTEGER,
    is_on INTEGER,
    effect INTEGER,
    alert INTEGER,
    x_loc REAL,
    y_loc REAL,
    color_mode INTEGER,
    transition_time INTEGER
);
CREATE TABLE IF NOT EXISTS LIGHT_STATE_LIGHTS (
    _id INTEGER PRIMARY KEY AUTOINCREMENT,
    light_id INTEGER REFERENCES LIGHT(_id) ON DELETE CASCADE,
    light_state_id INTEGER REFERENCES LIGHT_STATE(_id) ON DELETE CASCADE,
    scene_id INTEGER REFERENCES SCENE_ABSTRACT(_id) ON DELETE CASCADE
);
CREATE TABLE IF NOT EXISTS COLOR_PICKER_PROPERTIES (
    _id INTEGER PRIMARY KEY AUTOINCREMENT,
    x_loc REAL,
    y_loc REAL,
    red INTEGER,
    green INTEGER,
    blue INTEGER,
    light_state_id INTEGER REFERENCES LIGHT_STATE(_id) ON DELETE CASCADE,
    area_type INTEGER,
    area_order INTEGER
);
CREATE TABLE IF NOT EXISTS GROUP_OF_LIGHTS (
    _id INTEGER PRIMARY KEY AUTOINCREMENT,
    name TEXT,
    huegroupid INTEGER,
    light_state_id INTEGER
);
CREATE TABLE IF NOT EXISTS GROUPED_LIGHTS (
    _id INTEGER PRIMARY KEY AUTOINCREMENT,
    group_id INTEGER REFERENCES GROUP_OF_LIGHTS(_id) ON DELETE CASCADE,
    light_id INTEGER REFERENCES LIGHT(_id) ON DELETE CASCADE,
    light_state_id INTEGER
);
CREATE TABLE IF NOT EXISTS SCENE_GROUPS (
    _id INTEGER PRIMARY KEY AUTOINCREMENT,
    scene_id INTEGER REFERENCES SCENE_ABSTRACT(_id) ON DELETE CASCADE,
    group_id INTEGER REFERENCES GROUP_OF_LIGHTS(_id) ON DELETE CASCADE
);
CREATE TABLE IF NOT EXISTS ITEM_POSITIONS (
    _id INTEGER PRIMARY KEY AUTOINCREMENT,
    position INTEGER,
    page_id INTEGER,
    scene_id INTEGER
);
CREATE TABLE IF NOT EXISTS DEVICE (
    _id INTEGER PRIMARY KEY AUTOINCREMENT,
    ordering INTEGER,
    linked_id INTEGER,
    device_type INTEGER,
    bridge_id INTEGER
);
CREATE TABLE IF NOT EXISTS NOTIFICATION (
    _id INTEGER PRIMARY KEY AUTOINCREMENT,
    issued_date TEXT,
    is_read INTEGER DEFAULT 0,
    type INTEGER,
    extras BLOB
);
CREATE TABLE IF NOT EXISTS HUE_ITEM_EVENT (
    _id INTEGER PRIMARY KEY AUTOINCREMENT,
    event_state INTEGER,
    old_value_set INTEGER DEFAULT 0,
    event_type INTEGER,
    scene_id INTEGER,
    bridge_id INTEGER
);
CREATE TABLE IF NOT EXISTS GEOFENCING_EVENT (
    _id INTEGER PRIMARY KEY AUTOINCREMENT,
    longitude REAL,
    latitude REAL,
    radius REAL,
    on_enter INTEGER,
    on_leave INTEGER,
    during_day_time INTEGER DEFAULT 0,
    first_time INTEGER DEFAULT 0,
    event_id INTEGER REFERENCES HUE_ITEM_EVENT(_id) ON DELETE CASCADE,
    request_id INTEGER
);
CREATE TABLE IF NOT EXISTS MULTI_LIGHT_PROPERTIES (
    _id INTEGER PRIMARY KEY AUTOINCREMENT,
    theme_name TEXT,
    top_thumb_pos REAL,
    bottom_thumb_pos REAL,
    is_swapped INTEGER DEFAULT 0,
    is_top_src_locked INTEGER DEFAULT 0,
    is_bottom_src_locked INTEGER DEFAULT 0
);
CREATE TABLE IF NOT EXISTS MULTI_LIGHT_PROP_SCENE (
    _id INTEGER PRIMARY KEY AUTOINCREMENT,
    multi_light_id INTEGER,
    multi_light_prop_id INTEGER REFERENCES MULTI_LIGHT_PROPERTIES(_id) ON DELETE CASCADE,
    scene_id INTEGER REFERENCES SCENE_ABSTRACT(_id) ON DELETE CASCADE
);
CREATE TABLE IF NOT EXISTS SCENE_TO_WIDGET (
    _id INTEGER PRIMARY KEY AUTOINCREMENT,
    widget_id INTEGER,
    scene_id INTEGER REFERENCES SCENE_ABSTRACT(_id) ON DELETE CASCADE
);
CREATE TABLE IF NOT EXISTS SCENE_WIDGET_CONFIGURATION (
    widget_id INTEGER PRIMARY KEY,
    bridge_id INTEGER,
    column_num INTEGER DEFAULT 0,
    row_num INTEGER DEFAULT 0
);
CREATE TABLE IF NOT EXISTS BRIDGE_EVENT (
    _id INTEGER PRIMARY KEY AUTOINCREMENT,
    name TEXT,
    hueid TEXT,
    light_id TEXT,
    group_id TEXT,
    bridge_scene_id TEXT,
    event_id INTEGER,
    description TEXT,
    status INTEGER DEFAULT 0,
    event_time INTEGER,
    status_time INTEGER,
    random_time INTEGER
);
CREATE TABLE IF NOT EXISTS SCHEDULE_EVENT (
    _id INTEGER PRIMARY KEY AUTOINCREMENT,
    on_time INTEGER,
    on_time_randomize INTEGER DEFAULT 0,
    fade_on_time INTEGER,
    off_time INTEGER,
    off_time_randomize INTEGER DEFAULT 0,
    fade_off_time INTEGER,
    repeat_days INTEGER DEFAULT 0,
    name TEXT,
    description TEXT,
    switch_scene_on INTEGER DEFAULT 0,
    switch_scene_off INTEGER DEFAULT 0,
    event_id INTEGER
);
CREATE TABLE IF NOT EXISTS TIMER_EVENT (
    _id INTEGER PRIMARY KEY AUTOINCREMENT,
    name TEXT,
    description TEXT,
    fade_time INTEGER,
    switch_on INTEGER DEFAULT 0,
    switch_scene INTEGER DEFAULT 0,
    time_in_minutes INTEGER,
    enabling_time INTEGER,
    event_id INTEGER
);
