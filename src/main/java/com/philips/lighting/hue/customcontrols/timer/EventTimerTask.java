package com.philips.lighting.hue.customcontrols.timer;

import com.philips.lighting.hue.common.rules.SensorType;

import java.util.TimerTask;

/**
 * The run-periodical task.
 */
public final class EventTimerTask extends TimerTask
{
    final TimerController controller;
    final SensorType eventType;
    
    /**
     * Initializes a new instance of the {@link EventTimerTask} class.
     * @param controller The timer controller.
     * @param eventType The type of event that the timer is to check for.
     */
    public EventTimerTask(TimerController controller, SensorType eventType)
    {
        this.controller = controller;
        this.eventType = eventType;
    }
    
    @Override
    public final void run()
    {
         // run() executes on the Timer thread, so the check is posted to the controller's handler
         // and runs on that handler's thread.
         this.controller.handler.post(new TimerRunnable(this));
    }
}
