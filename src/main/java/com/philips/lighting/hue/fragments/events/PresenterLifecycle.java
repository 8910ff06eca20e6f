/*
 * Callbacks invoked when a presenter is shown or hidden.
 */
package com.philips.lighting.hue.fragments.events;

public interface PresenterLifecycle {
    void onShow();

    void onHide();
}
