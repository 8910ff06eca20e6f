/*
 * Immutable snapshot of one theme's slider state: both brightnesses, both handle fractions and the
 * common-handle flag. BeyondView builds it in getCurrentProperties and restores it in
 * setSavedProperties.
 */
package com.philips.lighting.hue.views.beyond;

public final class BeyondProperties {

    public final int topBrightness;
    public final int bottomBrightness;
    public final float topPosition;
    public final float bottomPosition;
    public final boolean commonHandle;

    /**
     * Package-private, so only this package creates snapshots.
     */
    BeyondProperties(int topBrightness, int bottomBrightness, float topPosition, float bottomPosition, boolean commonHandle) {
        this.topBrightness = topBrightness;
        this.bottomBrightness = bottomBrightness;
        this.topPosition = topPosition;
        this.bottomPosition = bottomPosition;
        this.commonHandle = commonHandle;
    }
}
