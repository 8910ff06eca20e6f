/*
 * DimmerCallbacks used by the dimmer search screen. A report that no dimmer was found starts the
 * search again, and onStart acts on the option stored in DimmerSetupFragment: option 1 finishes
 * through the toolbar's primary action, and option 2 moves on to the lights search.
 */
package com.philips.lighting.hue.fragments.dimmersetup;

import com.philips.lighting.hue.common.rules.SensorRuleManager;
import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.hue.views.settings.DimmerCallbacks;

import java.util.Collection;

final class DimmersSearchCallback implements DimmerCallbacks
{
    final DimmersSearchFragment fragment;

    DimmersSearchCallback( final DimmersSearchFragment Fragment )
    {
        this.fragment = Fragment;
    }

    @Override
    public final void onDimmersFound( final Collection Lights )
    {}

    @Override
    public final void onDimmerStateChanged( final boolean DimmerIsFound )
    {
        // Each not-found report starts another dimmer search.
        if ( !DimmerIsFound )
        {
            ViewUtils.noOpD();
            this.fragment.getSettingsView().startDimmerSearch();
        }
        else
        {
            ViewUtils.noOpD();
        }
    }

    @Override
    public final void onStop()
    {}

    @Override
    public final void onStart()
    {
        ViewUtils.noOpD();
        // Option 1 runs the primary action that DimmerTitleProvider inherits from
        // DefaultPopupContent and then clears dimmer sensors; UNKNOWN falls to the default case
        // and does nothing.
        switch ( this.fragment.listener.getChosenOption() )
        {
            case OPTION_1:
                ViewUtils.noOpD();
                this.fragment.createToolbar().getPrimaryAction().run();
                SensorRuleManager.getInstance().clearDimmerSensors();
                break;
            case OPTION_2:
                ViewUtils.noOpD();
                this.fragment.listener.showLightsSearch();
                break;
            default:
                break;
        }
    }
}
