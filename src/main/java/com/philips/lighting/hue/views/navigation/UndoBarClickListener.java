/*
 * Click handler for the undo bar's action button: it calls the bar's UndoListener if one is set,
 * then hides the bar with animation.
 */
package com.philips.lighting.hue.views.navigation;

import android.view.View;

final class UndoBarClickListener implements View.OnClickListener
{
    final UndoBar undoBar;
    
    UndoBarClickListener(final UndoBar undoBar)
    {
        this.undoBar = undoBar;
    }
    
    @Override
    public final void onClick(final View v)
    {
        if (this.undoBar.listener != null)
        {
            final UndoListener listener = this.undoBar.listener;
            listener.onUndo();
        }
        this.undoBar.hide(false);
    }
}
