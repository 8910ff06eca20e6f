/*
 * DimmerCallbacks for the lights search screen. It collects reported lights in a set and writes
 * their count into the status text. On each stop it shows the two answer buttons the first time
 * only and calls stopSearch on the manager. Dimmer state changes and start events are ignored.
 */
package com.philips.lighting.hue.fragments.dimmersetup;

import android.view.View;

import com.philips.lighting.hue.R;
import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.hue.views.settings.DimmerCallbacks;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

final class LightsSearchCallback implements DimmerCallbacks
{
    private Set foundLights;
    final LightsSearchFragment fragment;

    LightsSearchCallback( final LightsSearchFragment Fragment )
    {
        this.fragment = Fragment;
        this.foundLights = new HashSet();
    }

    @Override
    public final void onDimmerStateChanged( final boolean DimmerIsFound )
    {}

    @Override
    public final void onDimmersFound( final Collection Lights )
    {
        // The set counts each light once across reports: {A, B} followed by {B, C} gives 3 in the
        // status text.
        this.foundLights.addAll( Lights );
        // Skips the update when the view is not inflated yet or getResources returns null.
        if ( ( this.fragment.statusText != null ) && ( this.fragment.getResources() != null ) )
        {
            this.fragment.statusText.setText( this.fragment.getResources().getString( R.string.TXT_Settings_MyDevices_CommissionDimmer_ExplanationScreen4_2, this.foundLights.size() ) );
        }
    }

    // The confirmation buttons appear once after the first search round; the search then runs again.
    @Override
    public final void onStop()
    {
        ViewUtils.noOpD();
        // The buttons are assigned by getContentView, so it must have run before the first stop.
        if ( !this.fragment.searchStarted )
        {
            this.fragment.searchStarted = true;
            this.fragment.allLightsFoundButton.setVisibility( View.VISIBLE );
            this.fragment.notAllLightsFoundButton.setVisibility( View.VISIBLE );
        }
        this.fragment.getSettingsView().stopSearch();
    }

    @Override
    public final void onStart()
    {
    }
}
