/*
 * Finds the title, title bar and right button inside a given view and makes right-button clicks
 * toggle that same view. The view is cast to Toggleable, so it must implement that interface, and
 * it must contain a right_button child for the click listener to be set.
 */
package com.philips.lighting.hue.views.titlebar;

import android.view.View;
import android.widget.TextView;

import com.philips.lighting.hue.R;
import com.philips.lighting.hue.common.callback.Toggleable;
import com.philips.lighting.hue.common.helpers.TypefaceHelper;

public final class TitleBarHolder
{
    Toggleable listener;
    
    public TextView title;
    
    public View titlebar;
    
    public TextView rightButton;
    
    private View view;

    public TitleBarHolder( View view )
    {
        this.view = view;
        
        this.listener = (Toggleable)this.view;
        
        this.title = (TextView)this.view.findViewById( R.id.title );
        this.titlebar = this.view.findViewById( R.id.titlebar );
        this.rightButton = (TextView)this.view.findViewById( R.id.right_button );
        
        this.rightButton.setOnClickListener( new RightButtonClickListener( this ) );
        
        TypefaceHelper.applyBookFontToTree( this.rightButton );
    }

}
