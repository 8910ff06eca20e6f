package com.philips.lighting.hue.customcontrols.slidingcontents.model;

/**
 *
 * Archetype for the current mode of a contents presenter.
 * 
 *
 */
public enum ContentsMode {
    /** Representation of a non-initialized mode. */UNKNOWN,
    /** Representation of the scene creation mode. */SCENE_CREATION,
    /** Representation of the scene edition mode. */SCENE_EDITION,
    /** Representation of the recipe edition mode. */RECIPE_EDITION,
    /** Representation of the lights controlling mode. */LIGHTS_CONTROLLING;
}
