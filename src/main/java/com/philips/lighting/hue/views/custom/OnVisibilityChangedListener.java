/*
 * Receives the new isShown value when VisibilityWatcher sees it change.
 */
package com.philips.lighting.hue.views.custom;

public interface OnVisibilityChangedListener
{
    public void onVisibilityChanged(boolean shown);
}
