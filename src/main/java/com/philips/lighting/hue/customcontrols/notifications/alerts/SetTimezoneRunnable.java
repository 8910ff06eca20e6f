/*
 * Opens timezone settings via the activity helper of the message's activity.
 * SetTimezoneClickListener posts it to the main thread after popping the back stack.
 */
package com.philips.lighting.hue.customcontrols.notifications.alerts;

final class SetTimezoneRunnable implements Runnable
{
    final SetTimezoneClickListener listener;
    
    SetTimezoneRunnable( final SetTimezoneClickListener listener )
    {
        this.listener = listener;
    }
    
    @Override
    public final void run()
    {
        listener.message.activity.getActivityHelper().showTimezoneSettings();
    }
}
