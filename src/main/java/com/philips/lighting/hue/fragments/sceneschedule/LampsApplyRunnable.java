/*
 * Applies the lamps page: reads the selected lamps from the view, passes them to lampsListener,
 * then runs the done action that leaves the page.
 */
package com.philips.lighting.hue.fragments.sceneschedule;

import java.util.List;

final class LampsApplyRunnable implements Runnable
{
    final LampsActions owner;

    LampsApplyRunnable( LampsActions actions )
    {
        this.owner = actions;
    }

    @Override
    public final void run()
    {
        List<String> selectedLamps = owner.owner.lampsView.getListOfSelectedLamps();
        owner.owner.lampsListener.onListReceived( selectedLamps );
        owner.owner.applyAction.run();
    }
}
