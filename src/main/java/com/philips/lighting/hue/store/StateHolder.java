/*
 * Holder of a public, replaceable Marker, created fresh for each holder.
 */
package com.philips.lighting.hue.store;

public final class StateHolder {

    public Marker marker;

    public StateHolder() {
        this.marker = new Marker();
    }
}
