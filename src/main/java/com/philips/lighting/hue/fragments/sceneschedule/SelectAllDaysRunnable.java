/*
 * Secondary action of the days toolbar: toggles the whole day selection through the view.
 */
package com.philips.lighting.hue.fragments.sceneschedule;

final class SelectAllDaysRunnable implements Runnable
{
    final DaysOfWeekActions owner;

    SelectAllDaysRunnable( DaysOfWeekActions actions )
    {
        owner = actions;
    }

    @Override
    public final void run()
    {
        owner.owner.daysView.toggle();
    }
}
