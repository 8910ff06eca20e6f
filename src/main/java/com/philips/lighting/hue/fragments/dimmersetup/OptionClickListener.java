/*
 * Click handler bound to one option button. Each click hands its fixed DimmerOption to the wizard,
 * which stores it and moves to the dimmer search.
 */
package com.philips.lighting.hue.fragments.dimmersetup;

import android.view.View;

final class OptionClickListener implements View.OnClickListener
{
    private final DimmerOption option;
    final ChoiceOptionsFragment fragment;

    OptionClickListener( final ChoiceOptionsFragment Fragment, final DimmerOption Option )
    {
        this.fragment = Fragment;
        this.option = Option;
    }

    @Override
    public final void onClick( final View v )
    {
        this.fragment.listener.chooseOption( this.option );
    }
}
