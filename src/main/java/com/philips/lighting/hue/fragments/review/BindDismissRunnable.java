/*
 * Binds the dismiss action on the current review dialog when run.
 */
package com.philips.lighting.hue.fragments.review;

final class BindDismissRunnable implements Runnable
{
    @Override
    public final void run()
    {
        ReviewDialogFragment.bindDismissAction();
    }
}
