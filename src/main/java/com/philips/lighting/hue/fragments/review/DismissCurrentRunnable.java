/*
 * Dismisses the most recently created review dialog, and does nothing when none is recorded.
 */
package com.philips.lighting.hue.fragments.review;

final class DismissCurrentRunnable implements Runnable
{
    @Override
    public final void run()
    {
        if (ReviewDialogFragment.current != null)
        {
            ReviewDialogFragment.current.dismiss();
        }
    }
}
