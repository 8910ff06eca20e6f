package com.philips.lighting.hue.common.pojos;

/**
 * An APP_CONFIG row: the configuration of one bridge. id stays null until set.
 */
public final class TimeValue {
   public Long id;
   public long bridgeId;

   public TimeValue(long bridgeId) {
      this.bridgeId = bridgeId;
   }

   public TimeValue() {
   }
}
