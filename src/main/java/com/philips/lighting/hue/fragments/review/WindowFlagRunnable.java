/*
 * Deferred step that sets FLAG_WATCH_OUTSIDE_TOUCH on the review dialog's window so the window
 * learns of touches outside it. It skips silently when the dialog or its window does not exist
 * yet.
 */
package com.philips.lighting.hue.fragments.review;

import android.view.WindowManager;

final class WindowFlagRunnable implements Runnable
{
    WindowFlagRunnable(ReviewDialogFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void run()
    {
        if (fragment.getDialog() != null && fragment.getDialog().getWindow() != null)
        {
            fragment.getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
        }
    }

    final ReviewDialogFragment fragment;
}
