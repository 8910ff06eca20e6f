package com.philips.lighting.hue.common.pojos;

/**
 * dbId starts at -1. The other fields stay null unless the three-argument constructor sets them.
 */
public final class EventKey {
   public Long  dbId    = -1L;
   public Long  eventId;
   public String mDefaultStringValue;
   public Integer index;

   public EventKey() {
   }

   public EventKey(Long eventId, String defaultStringValue, Integer index) {
      this.eventId = eventId;
      this.mDefaultStringValue = defaultStringValue;
      this.index = index;
   }

}
