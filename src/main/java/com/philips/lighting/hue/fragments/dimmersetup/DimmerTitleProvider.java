/*
 * Toolbar content for the wizard screens that keep the base createToolbar. Its footer shows the
 * caption read from the fragment, and its other members come from DefaultPopupContent.
 */
package com.philips.lighting.hue.fragments.dimmersetup;

import com.philips.lighting.hue.customcontrols.DefaultPopupContent;

final class DimmerTitleProvider extends DefaultPopupContent
{
    final DimmerSetupBaseFragment fragment;

    DimmerTitleProvider( final DimmerSetupBaseFragment DimmerSetupBaseFragment )
    {
        this.fragment = DimmerSetupBaseFragment;
    }

    @Override
    public final String getFooterText()
    {
        return this.fragment.getCaptionText();
    }
}
