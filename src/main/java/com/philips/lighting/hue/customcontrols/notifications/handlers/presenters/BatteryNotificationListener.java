/*
 * Makes a presenter that notifies its listener whenever the shared BatteryMonitor reports a new
 * battery level. It registers after the base class handles an attached message and unregisters
 * after the base reset.
 */
package com.philips.lighting.hue.customcontrols.notifications.handlers.presenters;

import com.philips.lighting.hue.battery.BatteryLevel;
import com.philips.lighting.hue.battery.BatteryListener;
import com.philips.lighting.hue.battery.BatteryMonitor;
import com.philips.lighting.hue.common.ui.dispatch.presenter.Presenter;
import com.philips.lighting.hue.common.ui.message.NotificationMessage;

public final class BatteryNotificationListener extends Presenter
	implements BatteryListener
{

	@Override
	public final void onLevelChanged(NotificationMessage notificationmessage)
	{
		super.onLevelChanged(notificationmessage);
		// Registers with the shared BatteryMonitor once the message is attached, until reset.
		BatteryMonitor.getInstance().addListener(this);
	}

	@Override
	public final void reset()
	{
		super.reset();
		BatteryMonitor.getInstance().removeListener(this);
	}

	@Override
	public final void onLevelChanged(BatteryLevel level)
	{
		// The reported level itself is ignored; any change only triggers notifyListener.
		notifyListener();
	}
}
