package com.philips.lighting.hue.fragments.sceneschedule;

import com.philips.lighting.hue.fragments.pagelayout.PageLayout;

/**
 * Toggles the select-all state and switches the host to the title bar layout.
 */
final class LampsSaveRunnable implements Runnable
{
    final LampsActions owner;

    LampsSaveRunnable( LampsActions actions )
    {
        owner = actions;
    }

    @Override
    public final void run()
    {
        owner.owner.lampsView.toggle();
        owner.owner.host.refreshSection( PageLayout.TITLE_BAR );
    }
}
