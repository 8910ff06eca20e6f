/*
 * Runnable that marks its SensorFragment as being left through the save path, then asks the
 * fragment's host activity to handle a back press.
 */
package com.philips.lighting.hue.fragments;

final class BackPressRunnable implements Runnable {

    final SensorFragment fragment;

    BackPressRunnable(SensorFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public final void run() {

        this.fragment.backPressed = true;
        this.fragment.hostActivity.onBackPressed();
    }
}
