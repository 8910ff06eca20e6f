/*
 * Dimmer search screen. onResume registers a DimmersSearchCallback on the DimmerManager and starts
 * the search. onPause hides the spinner and unregisters the callback, and onDestroy unregisters
 * it. The callback reads listener to decide what happens when the search starts.
 */
package com.philips.lighting.hue.fragments.dimmersetup;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import com.philips.lighting.hue.R;
import com.philips.lighting.hue.common.helpers.TypefaceHelper;
import com.philips.lighting.hue.views.settings.DimmerCallbacks;

class DimmersSearchFragment extends DimmerSetupBaseFragment
{
    static final String TAG = DimmersSearchFragment.class.getSimpleName();
    private final DimmerCallbacks settingsCallback;
    final DimmerSetupListener listener;
    private View rootView;

    DimmersSearchFragment( final DimmerSetupListener Listener )
    {
        this.listener = Listener;
        // Created once per fragment, so every resume registers the same callback instance.
        this.settingsCallback = new DimmersSearchCallback( this );
    }

    @Override
    public final View getContentView()
    {
        this.rootView = LayoutInflater.from( this.context ).inflate( R.layout.connect_dimmer_search_layout, null );

        TypefaceHelper.applyBookFontToTree( this.rootView );
        return this.rootView;
    }

    @Override
    public final void onPause()
    {
        hideSpinner();
        getSettingsView().setCallbacks( null );
    }

    @Override
    public final void onDestroy()
    {
        getSettingsView().setCallbacks( null );
    }

    @Override
    public final void setApplyAction( final Runnable Apply )
    {
        // Apply itself is never run; when SetupDoneRunnable passes its empty runnable, the only
        // effect here is that the spinner is hidden.
        hideSpinner();
    }

    private void hideSpinner()
    {
        // rootView is null until getContentView runs, so a pause before inflation skips the
        // lookup.
        if ( this.rootView != null )
        {
            final ProgressBar spinner = (ProgressBar)this.rootView.findViewById( R.id.searching_switch_spinner );
            spinner.setVisibility( View.GONE );
        }
    }

    @Override
    public final void onResume()
    {
        // The callbacks are set before startDimmerSearch, so they are already in place for
        // whatever the search reports.
        getSettingsView().setCallbacks( this.settingsCallback );
        getSettingsView().startDimmerSearch();
    }
}
