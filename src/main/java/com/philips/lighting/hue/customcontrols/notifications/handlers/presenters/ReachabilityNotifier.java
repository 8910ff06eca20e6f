package com.philips.lighting.hue.customcontrols.notifications.handlers.presenters;

import com.philips.lighting.hue.common.bridge.LightCacheManager;
import com.philips.lighting.hue.common.bridge.listeners2.AdListener;
import com.philips.lighting.hue.common.ui.dispatch.presenter.Presenter;
import com.philips.lighting.hue.common.ui.message.NotificationMessage;

/**
 * Reacts only to a changed bridge and a lost connection. The other connection callbacks are
 * accepted but ignored.
 */
public class ReachabilityNotifier extends Presenter
	implements AdListener
{

	@Override
	public final void onLevelChanged(NotificationMessage notificationmessage)
	{
		super.onLevelChanged(notificationmessage);
		// Stays registered until reset removes the listener.
		LightCacheManager.getInstance().addAuthenticationListener(this);
	}

	@Override
	public final void reset()
	{
		super.reset();
		LightCacheManager.getInstance().removeAuthenticationListener(this);
	}

	@Override
	public final void onConnecting()
	{
	}

	@Override
	public final void onConnected()
	{
	}

	@Override
	public final void onBridgeChanged()
	{
		// A changed bridge notifies without inspecting any state.
		notifyListener();
	}

	@Override
	public final void onConnectionFailed()
	{
	}

	@Override
	public void onConnectionLost()
	{
		// Unlike the other callbacks this is not final, so a subclass may change what an update
		// does.
		notifyListener();
	}

	@Override
	public final void onAuthenticationRequired()
	{
	}
}
