/*
 * Process-wide singleton that shows long toasts through a single Toast, so each new message
 * replaces the text of the same toast. Calls made off the main thread are posted to the main
 * looper through ToastRunnable.
 */
package com.philips.lighting.hue.wigets.scene;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public final class ToastHelper {
    private static ToastHelper INSTANCE = new ToastHelper();

    public static ToastHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Created on the first show with that call's context, then reused for every later message.
     */
    private Toast toast;

    private ToastHelper() {
    }

    public final void showToastRes(final int resId, final Context context) {
        showToast(context.getResources().getString(resId), context);
    }

    public final void showToast(final String message, final Context context) {
        Looper mainLooper = Looper.getMainLooper();
        Thread currentThread = Thread.currentThread();
        // On the main thread, the toast is shown at once with the application context.
        if (mainLooper.getThread() == currentThread) {
            showToastNow(message, context.getApplicationContext());
        } else {
            new Handler(Looper.getMainLooper()).post(new ToastRunnable(this, message, context));
        }
    }

    final void showToastNow(final String message, final Context context) {
        if (toast == null) {
            toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
        } else {
            toast.setText(message);
        }
        toast.show();
    }
}
