/*
 * Package-private PageCallbacks whose eight methods are all final and empty; the shared
 * PageCallbacks.EMPTY instance is built from it, so callers can hold that instead of null.
 */
package com.philips.lighting.hue.fragments.pagecallbacks;

/**
 * No-op implementation of PageCallbacks.
 *
 */
final class NoOpPageCallbacks implements PageCallbacks {

    @Override
    public final void onStart() {

    }

    @Override
    public final void onResume2() {

    }

    @Override
    public final void onHide() {

    }

    @Override
    public final void onDestroy() {

    }

    @Override
    public final void onStop() {

    }

    @Override
    public final void onDestroyView() {

    }

    @Override
    public final void onShow() {

    }

    @Override
    public final void onReset() {

    }
}
