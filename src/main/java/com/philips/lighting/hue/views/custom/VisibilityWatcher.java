/*
 * Compares an EditText's current isShown with its cached shown flag. Only when they differ does it
 * store the new value and tell any registered visibility listener.
 */
package com.philips.lighting.hue.views.custom;

final class VisibilityWatcher implements Runnable
{
    final EditText editText;
    
    VisibilityWatcher(EditText editText)
    {
        this.editText = editText;
    }

    @Override
    public final void run()
    {
        boolean shown = editText.isShown();
        if (editText.shown != shown)
        {
            editText.shown = shown;
            
            if (editText.visibilityListener != null)
            {
                editText.visibilityListener.onVisibilityChanged(editText.shown);
            }
        }
    }
}
