/*
 * ListCallback over a fixed list given at construction; getItems returns that same list and
 * onStarted does nothing.
 */
package com.philips.lighting.hue.pushlink;

import com.philips.lighting.hue.common.bridge.listeners2.ListCallback;

import java.util.List;

public final class BridgeListHolder implements ListCallback {
  private final List items;

  public BridgeListHolder(List items) {
    this.items = items;
  }

  @Override
  public final void onStarted() {}

  @Override
  public final List getItems() {
    return this.items;
  }
}
