/*
 * Receives an AccessPoint through a single callback; no implementation is shown here.
 */
package com.philips.lighting.hue.actions;

import com.philips.lighting.hue.common.pojos.AccessPoint;

public interface AccessPointListener {
  void onAccessPoint(AccessPoint accessPoint);
}
