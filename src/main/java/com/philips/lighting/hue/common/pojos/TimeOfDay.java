package com.philips.lighting.hue.common.pojos;

/**
 * Plain time holder. id starts at -1, and the hour, minute and second fields are not
 * range-checked.
 */
public final class TimeOfDay {

   public Long id = -1L;
   public long hour;
   public long minute;
   public long second;

   public TimeOfDay() {
   }

   public TimeOfDay(long hour, long minute, long second) {
      this.hour = hour;
      this.minute = minute;
      this.second = second;
   }
}
