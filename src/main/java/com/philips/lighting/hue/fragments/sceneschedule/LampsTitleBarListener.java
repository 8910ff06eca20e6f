/*
 * Refreshes the host's title bar when the lamps view toggles, so LampsActions reads the checked
 * state again for its select-all or deselect-all subtitle.
 */
package com.philips.lighting.hue.fragments.sceneschedule;

import com.philips.lighting.hue.common.callback.Action;
import com.philips.lighting.hue.fragments.pagelayout.PageLayout;

final class LampsTitleBarListener implements Action
{
    final LampsFragment owner;

    LampsTitleBarListener( LampsFragment fragment )
    {
        owner = fragment;
    }

    @Override
    public final void perform()
    {
        owner.host.refreshSection( PageLayout.TITLE_BAR );
    }
}
