/*
 * Navigation calls that the wizard screens make on DimmerSetupFragment, which switches steps and
 * keeps the chosen option.
 */
package com.philips.lighting.hue.fragments.dimmersetup;

public abstract interface DimmerSetupListener
{
    public abstract void showChoiceOptions();
    public abstract void chooseOption( DimmerOption option );
    public abstract DimmerOption getChosenOption();
    public abstract void showLightsSearch();
    public abstract void showLightsTip();
}
