package com.philips.lighting.hue.common.pojos;

import android.os.Bundle;

import com.philips.lighting.hue.common.ui.message.NotificationType;

import java.util.Date;

/**
 * Mutable holder with public fields. By default there is no timestamp, created is the construction
 * time, selected is false, status is UNKNOWN and extras is empty.
 */
public final class ObjectMetadata {

   /**
    * Timestamp of this entry; null when it is missing.
    */
   public Long                              timestamp = null;

   /**
    * Creation date of the object.
    */
   public Date                              created   = new Date();

   /**
    * Indicates whether the item is selected or not.
    */
   public Boolean                           selected  = false;

   /**
    * Indicates the current status of the item.
    */
   public NotificationType status    = NotificationType.UNKNOWN;

   /**
    * A {@link Bundle} which can be used by various objects to hang referenced information onto.
    */
   public Bundle                            extras    = new Bundle();

   /**
    * Sets the object's selected state.
    * 
    * @param s Selected state.
    */
   public final void setSelected(boolean s) {
      selected = s;
   }

   /**
    * Indicates if the {@link #timestamp} field is missing.
    * 
    * @return True if the entry has a null value for {@link #timestamp}.
    */
   public final boolean isTimestampMissing() {
      // Only null counts as missing. A timestamp of 0 is present.
      return timestamp == null;
   }

}
