package com.philips.lighting.hue.common.tasks;

/**
 * Priority argument handed to a task's execute().
 */
public enum DefaultPriority {
    BACKGROUND
}
