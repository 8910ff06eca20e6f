/*
 * Routes every click on this text view through its own onClick, so that a click can be dropped
 * after the movement method has handled the same touch lift. setOnClickListener stores the
 * caller's listener and registers this view as the real listener in its place.
 */
package com.philips.lighting.hue.views;

import android.content.Context;
import android.text.Spannable;
import android.text.method.MovementMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

public class ClickPreventableTextView extends TextView implements View.OnClickListener
{
    private View.OnClickListener clickListener;
    private boolean ignoreNextClick;
    private boolean touching;
    
    public ClickPreventableTextView(Context context)
    {
        super(context);
    }
    
    public ClickPreventableTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
    
    public ClickPreventableTextView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        final MovementMethod movementMethod = getMovementMethod();
        if (movementMethod != null)
        {
            // The movement method sees the touch before normal handling. The cast needs the text
            // to be a Spannable at this point. A lift that it handles (a link's click) drops the
            // view's click that follows.
            if (movementMethod.onTouchEvent(this, (Spannable) getText(), event)
                    && event.getAction() == MotionEvent.ACTION_UP)
            {
                ignoreNextClick = true;
            }
        }
        
        touching = true;
        
        final boolean returnValue = super.onTouchEvent(event);
        
        touching = false;
        
        return returnValue;
    }
    
    @Override
    public void setOnClickListener(View.OnClickListener l)
    {
        // Even a null listener makes this view register itself as the click handler, and onClick
        // then does nothing.
        clickListener = l;
        
        super.setOnClickListener(this);
    }
    
    @Override
    public void onClick(View v)
    {
        // The flag is cleared by the click it swallows, so each handled lift drops exactly one
        // click.
        if (ignoreNextClick)
        {
            ignoreNextClick = false;
        }
        else if (clickListener != null)
        {
            clickListener.onClick(v);
        }
    }
}
