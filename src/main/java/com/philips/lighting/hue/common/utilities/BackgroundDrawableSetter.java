/*
 * Runnable that sets a given drawable as a view's background, so the change can be queued or
 * posted and run later.
 */
package com.philips.lighting.hue.common.utilities;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.philips.lighting.hue.common.helpers.SdkVersion;

final class BackgroundDrawableSetter implements Runnable
{
    final Drawable drawable;
    final View view;
    
    BackgroundDrawableSetter( View view, Drawable bgDrawable )
    {
        this.view = view;
        drawable = bgDrawable;
    }
    
    @Override
    public final void run()
    {
        // setBackground exists only from API 16, so older releases must use the setter it
        // replaces.
        if ( SdkVersion.isApiBelow16() )
        {
            view.setBackgroundDrawable( drawable );
        }
        else
        {
            view.setBackground( drawable );
        }
    }
}
