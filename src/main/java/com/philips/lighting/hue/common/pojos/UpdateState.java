/*
 * Stages of an update, from none through downloading, ready and installing.
 */
package com.philips.lighting.hue.common.pojos;

public enum UpdateState {

   NO_UPDATE,

   UPDATE_DOWNLOADING,

   UPDATE_READY_FOR_INSTALL,

   INSTALLING_UPDATES,
}
