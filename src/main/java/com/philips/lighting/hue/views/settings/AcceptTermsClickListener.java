/*
 * Handles a tap on the accept button of an AgreeToUpdatesView: it disables the button, shows the
 * progress spinner and calls the view's listener's apply.
 */
package com.philips.lighting.hue.views.settings;

import android.view.View;
import android.widget.ProgressBar;

import com.philips.lighting.hue.R;

final class AcceptTermsClickListener implements View.OnClickListener
{
    final AgreeToUpdatesView agreeView;
    
    AcceptTermsClickListener(final AgreeToUpdatesView agreeView)
    {
        this.agreeView = agreeView;
    }
    
    @Override
    public final void onClick(final View button)
    {
        // The button stays disabled until hideAcceptProgress re-enables it, so repeated taps are
        // ignored meanwhile.
        this.agreeView.acceptButton.setEnabled(false);
        ((ProgressBar)this.agreeView.findViewById(R.id.accept_terms_progress)).setVisibility(View.VISIBLE);
        this.agreeView.agreeToUpdatesListener.apply();
    }
}
