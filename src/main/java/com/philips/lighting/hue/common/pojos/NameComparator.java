/*
 * Orders access points by comparing their MAC address strings; if either side is null, the two
 * compare as equal.
 */
package com.philips.lighting.hue.common.pojos;

import com.philips.lighting.hue.sdk.SdkAccessPoint;

import java.util.Comparator;

public final class NameComparator implements Comparator {

   @Override
   public final int compare(Object o1, Object o2) {
      SdkAccessPoint bridge1 = (SdkAccessPoint) o1;
      SdkAccessPoint bridge2 = (SdkAccessPoint) o2;
      if (bridge1 != null && bridge2 != null) {
         return bridge1.getMacAddress().compareTo(bridge2.getMacAddress());
      } else {
         return 0;
      }
   }
}
