/*
 * Wraps the base toolbar of the lights search screen and returns null for its icon, title and
 * primary action. Members that are not overridden come from DelegatingPopupContent. Because the
 * primary action is null, LightsSearchFragment.onClick runs the base toolbar's action instead.
 */
package com.philips.lighting.hue.fragments.dimmersetup;

import android.graphics.drawable.Drawable;

import com.philips.lighting.hue.customcontrols.DelegatingPopupContent;
import com.philips.lighting.hue.customcontrols.PopupContent;

final class LightsSearchActions extends DelegatingPopupContent
{
    final LightsSearchFragment fragment;

    LightsSearchActions( final LightsSearchFragment Fragment, final PopupContent pc )
    {
        super( pc );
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
}
