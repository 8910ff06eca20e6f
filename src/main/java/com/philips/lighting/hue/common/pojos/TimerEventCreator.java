/*
 * Parcelable creator that rebuilds a TimerEvent from a Parcel through its two-argument constructor
 * and allocates TimerEvent arrays of the requested size.
 */
package com.philips.lighting.hue.common.pojos;

import android.os.Parcel;
import android.os.Parcelable;

final class TimerEventCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel source) {
      return new TimerEvent(source, (byte) 0);
   }

   @Override
   public final Object[] newArray(int size) {
      return new TimerEvent[size];
   }
}
