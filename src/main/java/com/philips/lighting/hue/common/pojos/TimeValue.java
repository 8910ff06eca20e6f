package com.philips.lighting.hue.common.pojos;

/**
 * id stays null until set, and value carries no unit here.
 */
public final class TimeValue {
   public Long id;
   public long value;

   public TimeValue(long value) {
      this.value = value;
   }

   public TimeValue() {
   }
}
