package com.philips.lighting.hue.common.pojos;

/**
 * What the transaction queue does with a task's payload.
 */
public enum TaskType {
   EXECUTE, DELETE, CREATE, SAVE;
}
