package com.philips.lighting.hue.fragments;

import android.view.ViewTreeObserver;

import com.philips.lighting.hue.common.utilities.ViewUtils;

final class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{
    final BeyondFragment fragment;

    GlobalLayoutListener( BeyondFragment beyondFragment )
    {
        fragment = beyondFragment;
    }

    @SuppressWarnings( "deprecation" )
    @Override
    public final void onGlobalLayout()
    {
        // The listener is removed on its first callback, so refreshView runs once per
        // registration.
        ViewUtils.removeLayoutListener( fragment.beyondView, this );
        fragment.beyondModel.refreshView();
    }
}
