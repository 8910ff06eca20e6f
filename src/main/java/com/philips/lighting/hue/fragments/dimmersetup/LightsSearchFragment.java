/*
 * Lights search screen shown after option 2. onResume registers a LightsSearchCallback on the
 * DimmerManager. The callback updates statusText with the running count of found lights and shows
 * the two answer buttons after the first stop. onClick either finishes setup or moves to the
 * lights tip, and leaving the screen unregisters the callback and clears dimmer sensors.
 */
package com.philips.lighting.hue.fragments.dimmersetup;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.philips.lighting.hue.R;
import com.philips.lighting.hue.common.helpers.TypefaceHelper;
import com.philips.lighting.hue.common.rules.SensorRuleManager;
import com.philips.lighting.hue.customcontrols.PopupContent;
import com.philips.lighting.hue.views.settings.DimmerCallbacks;

class LightsSearchFragment extends DimmerSetupBaseFragment implements View.OnClickListener
{
    static final String TAG = LightsSearchFragment.class.getSimpleName();
    private final DimmerCallbacks settingsCallback;
    TextView statusText;
    private final DimmerSetupListener listener;
    private ProgressBar spinner;
    /**
     * Set by LightsSearchCallback on the first onStop, so the buttons are made visible only once.
     */
    boolean searchStarted = false;
    View allLightsFoundButton;
    View notAllLightsFoundButton;

    LightsSearchFragment( final DimmerSetupListener Listener )
    {
        this.listener = Listener;
        this.settingsCallback = new LightsSearchCallback( this );
    }

    @Override
    public final View getContentView()
    {
        final View view = LayoutInflater.from( this.context ).inflate( R.layout.connect_dimmer_lights_search_layout, null );

        this.statusText = (TextView)view.findViewById( R.id.spinner_text );
        // The count starts at 0 before any lights are reported.
        this.statusText.setText( getResources().getString( R.string.TXT_Settings_MyDevices_CommissionDimmer_ExplanationScreen4_2, 0 ) );

        this.allLightsFoundButton = view.findViewById( R.id.all_lights_found_button );
        this.allLightsFoundButton.setOnClickListener( this );
        this.notAllLightsFoundButton = view.findViewById( R.id.not_all_lights_found_button );
        this.notAllLightsFoundButton.setOnClickListener( this );

        this.spinner = (ProgressBar)view.findViewById( R.id.find_dimmer_lights_spinner );

        TypefaceHelper.applyBookFontToTree( view );

        TypefaceHelper.applyMediumFont( this.allLightsFoundButton );
        TypefaceHelper.applyMediumFont( this.notAllLightsFoundButton );

        return view;
    }

    @Override
    public final boolean isDirty()
    {
        // Always false, so this screen reports no unsaved changes.
        return false;
    }

    @Override
    public final void onPause()
    {
        getSettingsView().setCallbacks( null );
        // Dimmer sensors are cleared on pause and on destroy, and again when the user confirms
        // that all lights were found.
        SensorRuleManager.getInstance().clearDimmerSensors();
    }

    @Override
    public final void onDestroy()
    {
        getSettingsView().setCallbacks( null );
        SensorRuleManager.getInstance().clearDimmerSensors();
    }

    @Override
    public final void setApplyAction( final Runnable Apply )
    {
        // The spinner is null until getContentView runs; otherwise this only hides it and leaves
        // Apply unrun.
        if ( this.spinner != null )
        {
            this.spinner.setVisibility( View.GONE );
        }
    }

    @Override
    public final void onResume()
    {
        // This screen's callback is registered before stopSearch is called;
        // LightsSearchCallback.onStop calls stopSearch again on each stop.
        getSettingsView().setCallbacks( this.settingsCallback );
        getSettingsView().stopSearch();
    }

    @Override
    public void onClick( final View view )
    {
        switch ( view.getId() )
        {
            case R.id.all_lights_found_button:
                SensorRuleManager.getInstance().clearDimmerSensors();
                // super.createToolbar returns the DimmerTitleProvider; the override below wraps it
                // in LightsSearchActions, whose primary action is null, so calling run on that one
                // would throw.
                super.createToolbar().getPrimaryAction().run();
                break;
            case R.id.not_all_lights_found_button:
                this.listener.showLightsTip();
                break;
            default:
                break;
        }
    }

    @Override
    public final PopupContent createToolbar()
    {
        // The wrapped base toolbar keeps the caption footer, while the wrapper returns null for
        // icon, title and primary action.
        return new LightsSearchActions( this, super.createToolbar() );
    }
}
