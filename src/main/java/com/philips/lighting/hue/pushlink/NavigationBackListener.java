/*
 * On undo, removes any pending message 1 from the controller's handler so TimeoutHandler will not
 * fire onTimeout later, then reports onCancel to the controller's callbacks.
 */
package com.philips.lighting.hue.pushlink;

import com.philips.lighting.hue.views.navigation.UndoListener;

public final class NavigationBackListener implements UndoListener
{
    final PushLinkController outer;
    
    public NavigationBackListener(PushLinkController outer)
    {
        this.outer = outer;
    }
    
    @Override
    public final void onUndo()
    {
        outer.handler.removeMessages(1);
        outer.callbacks.onCancel();
    }
}
