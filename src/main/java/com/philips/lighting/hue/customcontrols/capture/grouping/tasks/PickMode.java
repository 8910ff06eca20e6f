/*
 * Says which picker area a light's point is resolved in, or neither.
 */
package com.philips.lighting.hue.customcontrols.capture.grouping.tasks;

enum PickMode {
    IN_COLOR, IN_CT, UNKNOWN
}
