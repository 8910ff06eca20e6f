/*
 * Handles the intro's start button. It logs which screen was selected and disables the intro, then
 * flags schedules for checking when the settings report isUpdatedFrom11. Finally it runs the
 * bridge search on the bridges gathered by IntroLoadListener, with an IntroDelayedCallback.
 */
package com.philips.lighting.hue.fragments;

import android.view.View;

import com.philips.lighting.hue.common.bridge.AppAnalytics;
import com.philips.lighting.hue.prefs.AppSettings;

final class IntroStartClickListener implements View.OnClickListener
{
    final IntroFragment owner;

    IntroStartClickListener( final IntroFragment binder )
    {
        owner = binder;
    }

    @Override
    public final void onClick( final View view )
    {
        AppAnalytics.getInstance();
        // The screen parameter is "hue" when the intro view reports hue as selected, and "lux"
        // otherwise.
        AppAnalytics.logSingleParamEvent( "Intro_StartNowSelected", "screen", owner.introView.isHueSelected() ? "hue" : "lux" );

        IntroFragment.disableIntro( owner );

        if ( AppSettings.getInstance( owner.hostActivity ).isUpdatedFrom11() )
        {
            com.philips.lighting.hue.common.settings2.AppSettings.getInstance( owner.hostActivity );
            com.philips.lighting.hue.common.settings2.AppSettings.setNeedCheckSchedules( true );
        }

        owner.bridgeSearcher.executeSearch( owner.bridges, false, new IntroDelayedCallback( this ) );
    }
}
