/*
 * Toolbar content for FadeFragment: a fade caption in the footer and a primary action that applies
 * the picked value.
 */
package com.philips.lighting.hue.fragments.sceneschedule;

import com.philips.lighting.hue.R;
import com.philips.lighting.hue.customcontrols.DefaultPopupContent;

final class FadeActions extends DefaultPopupContent
{
    final FadeFragment owner;

    FadeActions( FadeFragment fad )
    {
        owner = fad;
    }

    @Override
    public final Runnable getPrimaryAction()
    {
        // A new runnable is built on each call and reads the picker only when it runs.
        return new FadeApplyRunnable( this );
    }

    @Override
    public final String getFooterText()
    {
        return owner.getString( R.string.TXT_AlarmsTimers_SelectFade_Caption );
    }
}
