/*
 * Empty base implementation of PageCallbacks for subclasses to override selectively; onStart,
 * onHide and onDestroy are final, so only the other five hooks can be given behaviour.
 */
package com.philips.lighting.hue.fragments.pagecallbacks;

/**
 * Default implementation of PageCallbacks. Methods which are not overriden do nothing.
 *
 */
public class DefaultPageCallbacks implements PageCallbacks {

    @Override
    public final void onStart() {

    }

    @Override
    public void onResume2() {

    }

    @Override
    public final void onHide() {

    }

    @Override
    public final void onDestroy() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroyView() {

    }

    @Override
    public void onShow() {

    }

    @Override
    public void onReset() {

    }
}
