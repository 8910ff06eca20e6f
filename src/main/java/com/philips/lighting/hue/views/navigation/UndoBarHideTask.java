/*
 * Runnable posted with a delay by UndoBar.show; when it runs, it hides the bar with animation.
 */
package com.philips.lighting.hue.views.navigation;

final class UndoBarHideTask implements Runnable
{
    final UndoBar undoBar;
    
    UndoBarHideTask(final UndoBar undoBar)
    {
        this.undoBar = undoBar;
    }
    
    @Override
    public final void run()
    {
        this.undoBar.hide(false);
    }
}
