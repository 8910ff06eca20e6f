/*
 * Parcelable creator that rebuilds MultiLightProperties from a Parcel through its Parcel
 * constructor and allocates MultiLightProperties arrays of the requested size.
 */
package com.philips.lighting.hue.common.pojos;

import android.os.Parcel;
import android.os.Parcelable;

final class MultiLightPropertiesCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel source) {
      return new MultiLightProperties(source);
   }

   @Override
   public final Object[] newArray(int size) {
      return new MultiLightProperties[size];
   }
}
