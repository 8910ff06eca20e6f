package com.philips.lighting.hue.common.pojos;

/**
 * A page of scenes (PAGE row). appConfigId starts at -1. The other fields stay null unless the three-argument constructor sets them.
 */
public final class EventKey {
   public long  appConfigId = -1L;
   public Long  id;
   public String title;
   public Integer pageNumber;

   public EventKey() {
   }

   public EventKey(Long id, String title, Integer pageNumber) {
      this.id = id;
      this.title = title;
      this.pageNumber = pageNumber;
   }

}
