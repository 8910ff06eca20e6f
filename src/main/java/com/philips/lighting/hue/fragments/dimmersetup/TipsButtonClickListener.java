/*
 * Click handler for the tips screen's button: it asks the wizard listener to move to the
 * option-choice step.
 */
package com.philips.lighting.hue.fragments.dimmersetup;

import android.view.View;

final class TipsButtonClickListener implements View.OnClickListener
{
    final ConnectDimmerTipsFragment fragment;

    TipsButtonClickListener( final ConnectDimmerTipsFragment Fragment )
    {
        this.fragment = Fragment;
    }

    @Override
    public final void onClick( final View v )
    {
        this.fragment.listener.showChoiceOptions();
    }
}
