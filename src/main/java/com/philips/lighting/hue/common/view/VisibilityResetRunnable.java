/*
 * ProgressBar posts this when it is attached to a window; it flips a bar that is not gone to GONE
 * and straight back to its former visibility.
 */
package com.philips.lighting.hue.common.view;

import android.view.View;

final class VisibilityResetRunnable implements Runnable
{
    final ProgressBar progressBar;

    VisibilityResetRunnable( ProgressBar progressBar )
    {
        this.progressBar = progressBar;
    }

    @Override
    public final void run()
    {
        if ( progressBar.getVisibility() != View.GONE )
        {
            int visibility = progressBar.getVisibility();
            progressBar.setVisibility( View.GONE );
            progressBar.setVisibility( visibility );
        }
    }
}
