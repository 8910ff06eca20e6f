/*
 * Runnable behind the toolbar's save icon. It builds a SceneSaveTask from the fragment, its
 * activity and its current view, and calls run() directly on the caller's thread.
 */
package com.philips.lighting.hue.customcontrols.sceneevent;

import com.philips.lighting.hue.actions.SceneSaveTask;

final class SaveAction implements Runnable
{
    
    final AutoSwitchOptions owner;
    
    
    SaveAction( AutoSwitchOptions owner )
    {
        this.owner = owner;
    }
    
    
    @Override
    public final void run()
    {
        // The view is read when the action runs, so it is null if clearView was called before
        // then.
        new SceneSaveTask( this.owner.owner, this.owner.owner.activity, this.owner.owner.view ).run();
    }
    
}
