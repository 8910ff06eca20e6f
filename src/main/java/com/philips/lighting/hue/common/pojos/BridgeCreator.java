package com.philips.lighting.hue.common.pojos;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A bridge can be converted to/from a parcel.
 */
final class BridgeCreator implements Parcelable.Creator {

   /**
    * Rebuilds a Bridge from a parcel and creates typed arrays for it.
    */
   @Override
   public final Object createFromParcel(Parcel source) {
      return new Bridge(source, (byte) 0);
   }

   @Override
   public final Object[] newArray(int size) {
      return new Bridge[size];
   }
}
