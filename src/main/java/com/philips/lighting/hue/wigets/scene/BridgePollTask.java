/*
 * Polls on a timer thread until the configured widget reports a positive width and height, then
 * saves its sizes through WidgetDimensions and stops the timer. If no size appears within ten
 * minutes of startTime, the timer is stopped without saving anything.
 */
package com.philips.lighting.hue.wigets.scene;

import android.text.format.DateUtils;

import java.util.Timer;
import java.util.TimerTask;

final class BridgePollTask extends TimerTask
{
	final FinishConfigurationTask owner;
    final long startTime;
    final Timer timer;

    BridgePollTask(FinishConfigurationTask owner, long startTime, Timer timer)
    {
    	this.owner = owner;
        this.startTime = startTime;
        this.timer = timer;
    }
    
	public void run()
	{
		int width = WidgetDimensions.getWidgetWidth(owner.activity.getApplicationContext(), owner.activity.widgetId);
		int height = WidgetDimensions.getWidgetHeight(owner.activity.getApplicationContext(), owner.activity.widgetId);
		
		if (width > 0 && height > 0) {
			WidgetDimensions.trySaveWidgetSizes(owner.activity.getApplicationContext(), owner.activity.widgetId);

			cancelTimer();
		} else {
			if (System.currentTimeMillis() - startTime > DateUtils.MINUTE_IN_MILLIS * 10L) {
				cancelTimer();
			}
		}
	}

	private void cancelTimer() {
		// Cancelling the timer ends every task scheduled on it, and purge then drops the cancelled
		// tasks from its queue.
		timer.cancel();
		timer.purge();
	}
}
