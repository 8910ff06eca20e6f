/*
 * Refreshes the host's title bar when the days view toggles, so DaysOfWeekActions can update its
 * subtitle; the refresh is skipped when no host is set.
 */
package com.philips.lighting.hue.fragments.sceneschedule;

import com.philips.lighting.hue.common.callback.Action;
import com.philips.lighting.hue.fragments.pagelayout.PageLayout;

final class TitleBarListener implements Action
{
    final DaysOfWeekFragment owner;

    TitleBarListener( DaysOfWeekFragment fragment )
    {
        owner = fragment;
    }

    @Override
    public final void perform()
    {
        if ( owner.host != null )
        {
            owner.host.refreshSection( PageLayout.TITLE_BAR );
        }
    }
}
