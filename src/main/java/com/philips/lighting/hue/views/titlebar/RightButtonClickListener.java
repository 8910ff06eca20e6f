/*
 * Toggles the title bar holder's Toggleable when the right button is clicked, and does nothing
 * while that listener is null.
 */
package com.philips.lighting.hue.views.titlebar;

import android.view.View;

final class RightButtonClickListener implements View.OnClickListener
{
    final TitleBarHolder holder;

    RightButtonClickListener( TitleBarHolder holder )
    {
        this.holder = holder;
    }

    @Override
    public final void onClick(View view)
    {
        if ( this.holder.listener != null )
        {
            this.holder.listener.toggle();
        }
    }
    
}
