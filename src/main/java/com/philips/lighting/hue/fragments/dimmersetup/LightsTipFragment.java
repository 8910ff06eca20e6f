/*
 * Last wizard screen, reached when not all lights were found. Its toolbar is LightsTipActions,
 * while the done button reaches the base DimmerTitleProvider through superCreateToolbar to finish
 * setup.
 */
package com.philips.lighting.hue.fragments.dimmersetup;

import android.view.LayoutInflater;
import android.view.View;

import com.philips.lighting.hue.R;
import com.philips.lighting.hue.common.helpers.TypefaceHelper;
import com.philips.lighting.hue.customcontrols.PopupContent;

final class LightsTipFragment extends DimmerSetupBaseFragment
{
    @Override
    public final PopupContent createToolbar()
    {
        return new LightsTipActions( this );
    }

    @Override
    public final View getContentView()
    {
        final View view = LayoutInflater.from( this.context ).inflate( R.layout.connect_dimmer_lights_tip_layout, null );

        final View doneButton = view.findViewById( R.id.done );
        doneButton.setOnClickListener( new LightsTipDoneClickListener( this ) );

        TypefaceHelper.applyBookFontToTree( view );
        TypefaceHelper.applyMediumFont( doneButton );

        return view;
    }

    @Override
    public final boolean isDirty()
    {
        return false;
    }
    
    /**
     * Exposes the inherited toolbar so the done listener can run a primary action that the
     * overriding createToolbar would return as null.
     */
    final PopupContent superCreateToolbar() {
        return super.createToolbar();
    }

}
