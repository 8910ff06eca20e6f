package com.philips.lighting.hue.fragments.dimmersetup;

import com.philips.lighting.hue.fragments.pagecallbacks.DefaultPageCallbacks;

/**
 * Page callbacks that, on reset, register themselves again as the lifecycle of the fragment's host.
 */
final class DimmerSetupForwarder extends DefaultPageCallbacks
{
    final DimmerSetupFragment fragment;

    DimmerSetupForwarder( final DimmerSetupFragment Fragment )
    {
        this.fragment = Fragment;
    }

    @Override
    public final void onReset()
    {
        this.fragment.host.setLifecycle( this );
    }
}
