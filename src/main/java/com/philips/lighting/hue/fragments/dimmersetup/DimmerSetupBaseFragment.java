/*
 * Base class for each screen class in this package. It supplies the toolbar that carries the
 * caption, always allows going back, and reaches the DimmerManager through getSettingsView.
 * Subclasses register DimmerCallbacks on that manager, and this onDestroy unregisters them.
 */
package com.philips.lighting.hue.fragments.dimmersetup;

import com.philips.lighting.hue.R;
import com.philips.lighting.hue.customcontrols.PopupContent;
import com.philips.lighting.hue.fragments.BaseSettingsPanel;
import com.philips.lighting.hue.views.settings.DimmerManager;
import com.philips.lighting.hue.views.settings.LightSearchManager;

public class DimmerSetupBaseFragment extends BaseSettingsPanel
{
    // Gives the title providers of this package access to the caption text.
    final String getCaptionText()
    {
        return getString( R.string.TXT_Settings_MyDevices_CommissionDimmer_Caption );
    }

    @Override
    public PopupContent createToolbar()
    {
        return new DimmerTitleProvider( this );
    }

    @Override
    public void onDestroy()
    {
        // Clears the callbacks that a screen registered on the manager.
        getSettingsView().setCallbacks( null );
    }

    @Override
    public final boolean canGoBack()
    {
        return true;
    }

    protected final DimmerManager getSettingsView()
    {
        // The manager is looked up again on each call rather than kept in a field.
        return DimmerManager.getInstance( LightSearchManager.getInstance( this.context ) );
    }
}
