/*
 * Fans each StateListener callback out to a list of listeners, calling them in the order they were
 * given to the constructor. The list is filled only in the constructor, so the set of listeners is
 * fixed once built.
 */
package com.philips.lighting.hue.customcontrols.picker.listener;

import com.philips.lighting.hue.common.pojos.HueItem;
import com.philips.lighting.hue.customcontrols.picker.layout.Placement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public final class CompositeStateListener implements StateListener {

  /**
   * A LinkedList keeps insertion order, which is the order every callback below visits the
   * listeners.
   */
  private List listeners = new LinkedList();

  public CompositeStateListener(StateListener... listener) {
    for (StateListener stateListener : listener) {
      // Duplicates are dropped by equals, so passing (a, b, a) yields [a, b] and a hears each
      // callback once. An empty argument list makes every callback do nothing.
      if (!listeners.contains(stateListener)) {
        listeners.add(stateListener);
      }
    }
  }

  @Override
  public final void onAttach(HueItem lightItem) {
    for (Iterator i = this.listeners.iterator(); i.hasNext();) {
      ((StateListener) i.next()).onAttach(lightItem);
    }
  }

  @Override
  public final void onFocusChanged(HueItem item, boolean focus) {
    for (Iterator i = this.listeners.iterator(); i.hasNext();) {
      ((StateListener) i.next()).onFocusChanged(item, focus);
    }
  }

  @Override
  public final void onStart(HueItem lightItem) {
    for (Iterator i = this.listeners.iterator(); i.hasNext();) {
      ((StateListener) i.next()).onStart(lightItem);
    }
  }

  @Override
  public final void onPlacement(HueItem source, Placement placement, boolean force) {
    // Every listener receives the same Placement object, so a change one listener makes to its
    // mutable color, value, animate or pinned fields is seen by the listeners after it.
    for (Iterator i = this.listeners.iterator(); i.hasNext();) {
      ((StateListener) i.next()).onPlacement(source, placement, force);
    }
  }

  @Override
  public final void onStop(HueItem lightItem) {
    for (Iterator i = this.listeners.iterator(); i.hasNext();) {
      ((StateListener) i.next()).onStop(lightItem);
    }
  }

  @Override
  public final void onCancel(HueItem lightItem) {
    for (Iterator i = this.listeners.iterator(); i.hasNext();) {
      ((StateListener) i.next()).onCancel(lightItem);
    }
  }
}
