/*
 * Lifecycle hooks a page receives, with EMPTY as a shared do-nothing instance usable in place of
 * null.
 */
package com.philips.lighting.hue.fragments.pagecallbacks;

/**
 * Lifecycle callbacks of a page.
 */
public interface PageCallbacks {

    PageCallbacks EMPTY = new NoOpPageCallbacks();

    void onStart();

    void onResume2();

    void onStop();

    void onDestroyView();

    void onHide();

    void onShow();

    void onReset();

    void onDestroy();
}
