/*
 * Done-button handler on the lights tip screen: it runs the base toolbar's primary action, because
 * LightsTipActions returns null for it.
 */
package com.philips.lighting.hue.fragments.dimmersetup;

import android.view.View;

final class LightsTipDoneClickListener implements View.OnClickListener
{
    final LightsTipFragment fragment;
    
    LightsTipDoneClickListener( final LightsTipFragment Fragment )
    {
        this.fragment = Fragment;
    }

    @Override
    public final void onClick( final View View )
    {
        this.fragment.superCreateToolbar().getPrimaryAction().run();
    }
}
