/*
 * Chooses which bridge-lost or local-connection-lost popup to show for the current connection type
 * and screen, giving each a callback that retries or navigates. Two flags gate it: retryDone, set
 * by BackPressAction's refresh, suppresses every popup, and popupShown, set by its close, is
 * reported through isPopupShown; ConnectionPresenter clears both on connection changes.
 */
package com.philips.lighting.hue.pushlink;

import com.philips.lighting.hue.HueContentActivity;
import com.philips.lighting.hue.common.bridge.BridgeConnectionManager;
import com.philips.lighting.hue.common.bridge.LightCacheManager;
import com.philips.lighting.hue.common.bridge.listeners2.ConnectionState;
import com.philips.lighting.hue.common.callback.LifecycleCallback;
import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.hue.fragments.HueBaseFragment;
import com.philips.lighting.hue.fragments.TimersAndAlarmsFragment;
import com.philips.lighting.hue.fragments.devices.SelectSceneFragment;
import com.philips.lighting.hue.fragments.events.BridgeEventFragment;
import com.philips.lighting.hue.fragments.review.ReviewDialogFragment;
import com.philips.lighting.hue.fragments.sceneschedule.ActionSettingsFragment;
import com.philips.lighting.hue.navigation.NavigationRules;
import com.philips.lighting.hue.navigation.PopupManager;

public class PopupCoordinator {

	final HueContentActivity activity;
	boolean popupShown = false;
	boolean retryDone = false;

	/**
	 * One shared back-press callback is reused for every plain bridge-lost popup.
	 */
	private final LifecycleCallback callback = new BackPressAction(this);

	public PopupCoordinator(HueContentActivity activity) {
		this.activity = activity;
	}

	public final void showConnectionDialogs() {
		boolean connects = false;
		if (!retryDone) {
			BridgeConnectionManager bm = BridgeConnectionManager.getInstance();
			boolean fake = bm.isPortalConnected();
			LightCacheManager cache = LightCacheManager.getInstance();
			ConnectionState type = cache.getConnectionType();
			boolean disconnected = type.isDisconnected();
			// A disconnected bridge that is still reachable through the portal shows nothing.
			if (disconnected && fake) {
				String tag = PopupCoordinator.class.getSimpleName();
				ViewUtils.noOpD();
			} else if (disconnected) {
				String tag = PopupCoordinator.class.getSimpleName();
				ViewUtils.noOpD();
				PopupManager.getInstance().showBridgeLost(callback, true);
				connects = true;
			} else {
				HueBaseFragment currentFragment = activity
						.getCurrentFragment();
				ReviewDialogFragment edit = ReviewDialogFragment
						.getCurrent();

				// The checks below are independent rather than else-if, so one call can request
				// several popups; a portal-only state on a non-navigable BridgeEventFragment would
				// request two.
				if (type.isPortalOnly()
						&& !NavigationRules
								.isNavigableFragment(currentFragment)) {
					PopupManager.getInstance().showBridgeLost(
							callback, false);
					connects = true;
				}

				// The bridge-event screen case applies for any connection type and passes a null
				// review dialog when none is current, making the retry action fall back to a back
				// press.
				if ((type.isPortalOnly() && edit != null && edit
						.getPresenter() instanceof ActionSettingsFragment)
						|| (currentFragment instanceof BridgeEventFragment)) {
					PopupManager.getInstance().showBridgeLost(
							new BackStackRetryAction(this, edit), false);
					connects = true;
				}

				if (type.isPortalOnly()
						&& (currentFragment instanceof TimersAndAlarmsFragment)) {
					TimersAndAlarmsFragment f = (TimersAndAlarmsFragment) currentFragment;
					// A timers screen gets the popup only when it has timer events.
					if (f.hasTimerEvents()) {
						PopupManager
								.getInstance()
								.showLocalConnectionLost(
										new FragmentRetryAction(this,
												currentFragment));
						connects = true;
					}
				}

				if (type.isPortalOnly()
						&& (currentFragment instanceof SelectSceneFragment)) {
					PopupManager.getInstance().showLocalConnectionLost(
							new BackStackUnwindAction(this));
					connects = true;
				}
			}
		}

		// Whenever a popup was requested, a pending review dialog is dismissed as well.
		if (connects) {
			final ReviewDialogFragment fragment = ReviewDialogFragment
					.getCurrent();
			if (fragment != null)
				fragment.dismissIfPending();
		}
	}

	public final boolean isPopupShown() {
		return this.popupShown;
	}

	public final void clearPopupShown() {
		this.popupShown = false;
	}

	public final void clearRetryDone() {
		this.retryDone = false;
	}
}
