package com.philips.lighting.hue.common.pojos;

/**
 * Flags of a queued task, or-ed together into its priority value.
 */
public enum TaskPriority {
   NORMAL_PRIORITY(1), REPLACEABLE(2), IRREPLACEABLE(4), REMOVE_ON_FAILURE(8);

   private final int value;

   TaskPriority(int value) {
      this.value = value;
   }

   public final int getValue() {
      return value;
   }

   /**
    * A replaceable task is dropped when a newer task for the same item is queued.
    */
   public static boolean isReplaceable(int flags) {
      return (flags & REPLACEABLE.value) != 0;
   }

   public static boolean isRemoveOnFailure(int flags) {
      return (flags & REMOVE_ON_FAILURE.value) != 0;
   }
}
