/*
 * Resource status values: enabled, disabled, unknown, deleted resource, or error.
 */
package com.philips.lighting.hue.common.pojos;

public enum ResourceStatus {

   ENABLED, DISABLED, UNKNOWN, RESOURCE_DELETED, ERROR;

}
