/*
 * Toolbar content for the lights tip screen. It returns null for icon, title and primary action
 * and shows the base caption as its footer. Because of the null action, the done button uses
 * LightsTipFragment.superCreateToolbar instead.
 */
package com.philips.lighting.hue.fragments.dimmersetup;

import android.graphics.drawable.Drawable;

import com.philips.lighting.hue.customcontrols.DefaultPopupContent;

final class LightsTipActions extends DefaultPopupContent
{
    final LightsTipFragment fragment;

    LightsTipActions( final LightsTipFragment Fragment )
    {
        this.fragment = Fragment;
    }

    @Override
    public final Drawable getIcon()
    {
        return null;
    }

    @Override
    public final String getTitle()
    {
        return null;
    }

    @Override
    public final Runnable getPrimaryAction()
    {
        return null;
    }

    @Override
    public final String getFooterText()
    {
        return this.fragment.getCaptionText();
    }
}
