/*
 * Parcelable creator that rebuilds a ScheduleEvent from a Parcel through its two-argument
 * constructor and allocates ScheduleEvent arrays of the requested size.
 */
package com.philips.lighting.hue.common.pojos;

import android.os.Parcel;
import android.os.Parcelable;

final class ScheduleEventCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel source) {
      return new ScheduleEvent(source, (byte) 0);
   }

   @Override
   public final Object[] newArray(int size) {
      return new ScheduleEvent[size];
   }
}
