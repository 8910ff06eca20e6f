/*
 * Makes a presenter that listens to LightCacheManager for connection-type changes between an
 * attached message and reset. On every state change it notifies its listener and logs an analytics
 * event.
 */
package com.philips.lighting.hue.customcontrols.notifications.handlers.presenters;

import com.philips.lighting.hue.common.bridge.AppAnalytics;
import com.philips.lighting.hue.common.bridge.LightCacheManager;
import com.philips.lighting.hue.common.bridge.listeners2.ConnectionState;
import com.philips.lighting.hue.common.bridge.listeners2.ConnectionStateListener;
import com.philips.lighting.hue.common.ui.dispatch.presenter.Presenter;
import com.philips.lighting.hue.common.ui.message.NotificationMessage;

public class ConnectionNotifier extends Presenter
	implements ConnectionStateListener
{

	@Override
	public void onLevelChanged(NotificationMessage notificationmessage)
	{
		super.onLevelChanged(notificationmessage);
		LightCacheManager.getInstance().addConnectionTypeListener(this);
	}

	@Override
	public void reset()
	{
		super.reset();
		LightCacheManager.getInstance().removeConnectionTypeListener(this);
	}

	@Override
	public void onStateChanged(ConnectionState state)
	{
		notifyListener();
		// The analytics value is built from two flags on the state, local connection and portal
		// connection, which together yield one connectivity name.
		AppAnalytics.getInstance().logSingleParamEvent("App_ConnectionChanged", "conn", AppAnalytics.getConnectivityName(state.hasLocalConnection(), state.hasPortalConnection()));
	}
}
