package com.philips.lighting.hue.common.pojos;

/**
 * An access point found on the network together with the bridge id it was matched on.
 */
public class AccessPointBinding {
   public final AccessPoint accessPoint;
   public final String label;

   public AccessPointBinding(AccessPoint accessPoint, String bridgeId) {
      this.accessPoint = accessPoint;
      this.label = bridgeId;
   }
}
