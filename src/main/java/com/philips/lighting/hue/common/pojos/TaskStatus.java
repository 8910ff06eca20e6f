package com.philips.lighting.hue.common.pojos;

/**
 * Where a queued task stands; a new task has no status yet.
 */
public enum TaskStatus {
   EXECUTING, RETRYING, FAILED, SUCCEEDED;
}
