/*
 * Confirms the days page: passes the selected days to the dismiss handler first, then runs the
 * done action that leaves the page.
 */
package com.philips.lighting.hue.fragments.sceneschedule;

final class ApplyDaysRunnable implements Runnable
{
    final DaysOfWeekActions owner;

    ApplyDaysRunnable( DaysOfWeekActions actions )
    {
        owner = actions;
    }

    @Override
    public final void run()
    {
        owner.owner.dismissHandler.accept( owner.owner.daysView.getSelectedDaysOfWeek() );
        owner.owner.applyAction.run();
    }
}
