/*
 * Callbacks that do nothing, used as the default.
 */
package com.philips.lighting.hue.fragments;

final class NoOpActionSheetCallbacks implements ActionSheetCallbacks
{
    @Override
    public final void onShow()
    {
    }
    
    @Override
    public final void onDismiss()
    {
    }
}
