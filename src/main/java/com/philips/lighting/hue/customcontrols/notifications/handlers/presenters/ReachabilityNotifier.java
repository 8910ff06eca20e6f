package com.philips.lighting.hue.customcontrols.notifications.handlers.presenters;

import com.philips.lighting.hue.common.bridge.LightCacheManager;
import com.philips.lighting.hue.common.bridge.events.AuthenticationListener;
import com.philips.lighting.hue.common.ui.dispatch.presenter.Presenter;
import com.philips.lighting.hue.common.ui.message.NotificationMessage;

/**
 * Reacts only to reachability changes and updates. Authentication callbacks are accepted but
 * ignored.
 */
public class ReachabilityNotifier extends Presenter
	implements AuthenticationListener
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
	public final void onAuthenticationStarted()
	{
	}

	@Override
	public final void onAuthenticated()
	{
	}

	@Override
	public final void onReachabilityChanged()
	{
		// Reachability changes notify without inspecting any state.
		notifyListener();
	}

	@Override
	public final void onAuthenticationFailed()
	{
	}

	@Override
	public void onUpdate()
	{
		// Unlike the other callbacks this is not final, so a subclass may change what an update
		// does.
		notifyListener();
	}

	@Override
	public final void onAuthenticationCancelled()
	{
	}
}
