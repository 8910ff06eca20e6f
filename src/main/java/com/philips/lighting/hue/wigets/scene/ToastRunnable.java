/*
 * Carries a message and a context to the main thread for ToastHelper; run shows the message
 * through showToastNow using the application context.
 */
package com.philips.lighting.hue.wigets.scene;

import android.content.Context;

final class ToastRunnable implements Runnable {
    final ToastHelper owner;

    final String text;

    final Context context;

    ToastRunnable(final ToastHelper owner, final String text, final Context context) {
        this.owner = owner;
        this.text = text;
        this.context = context;
    }

    @Override
    public final void run() {
        owner.showToastNow(text, context.getApplicationContext());
    }
}
