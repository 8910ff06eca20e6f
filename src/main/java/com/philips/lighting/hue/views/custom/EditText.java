/*
 * An EditText that reports a released back key, caught before the input method sees it, to an
 * OnBackListener. It also reports changes in whether it is shown to an
 * OnVisibilityChangedListener. A VisibilityWatcher tracks visibility by comparing isShown against
 * the cached shown flag.
 */
package com.philips.lighting.hue.views.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import com.philips.lighting.hue.common.utilities.ViewUtils;

public class EditText extends android.widget.EditText
{
    private OnBackListener backListener;
    /**
     * This field and visibilityListener are package-private so VisibilityWatcher can read and
     * update them.
     */
    boolean shown;
    OnVisibilityChangedListener visibilityListener;

    public EditText(Context context)
    {
        this(context, null);
    }

    public EditText(Context context, AttributeSet attributes)
    {
        this(context, attributes, 0);
    }

    public EditText(Context context, AttributeSet attributes, int style)
    {
        super(context, attributes);
        shown = false;
        
        shown = isShown();
        ViewUtils.runOnLayoutRepeated(this, new VisibilityWatcher(this), 0);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event)
    {
        boolean handled;

        // Only key-up is consumed; back key-down still goes to dispatchKeyEvent, and onBack's
        // result is ignored.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_UP))
        {
            if (backListener != null) backListener.onBack(this);
            
            handled = true;
        }
        else
        {
            handled = super.dispatchKeyEvent(event);
        }

        return handled;
    }

    public void setOnBackListener(OnBackListener listener)
    {
        backListener = listener;
    }
    
    public void setOnVisibilityChangedListener(OnVisibilityChangedListener listener)
    {
        visibilityListener = listener;
    }
}
