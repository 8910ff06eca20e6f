/*
 * Reacts to bridge connection events for the content activity: access point events go to a
 * PushLinkHandler, connection-lost popups go through a PopupCoordinator, and forced or automatic
 * connection changes pick the screen to show. Firmware update feedback is decided when a bridge
 * connection is set; popups needing the user are parked in pendingUpdate, shown on resume and
 * dropped on pause. The connectionLost flag, set when a state is cleared, is read and reset by
 * ConnectionRunnable to skip one connecting HUD.
 */
package com.philips.lighting.hue.pushlink;

import android.content.Context;

import com.philips.lighting.hue.HueContentActivity;
import com.philips.lighting.hue.actions.BridgeResetHandler;
import com.philips.lighting.hue.bridgesearch.BridgeSearchController;
import com.philips.lighting.hue.common.bridge.listeners2.BridgeStateCallback;
import com.philips.lighting.hue.common.bridge.AppAnalytics;
import com.philips.lighting.hue.common.bridge.LightCacheManager;
import com.philips.lighting.hue.common.bridge.listeners2.ConnectionCallbacks;
import com.philips.lighting.hue.common.bridge.listeners2.ConnectionState;
import com.philips.lighting.hue.common.bridge.listeners2.ListCallback;
import com.philips.lighting.hue.common.bridge.cache.BridgeEventCache;
import com.philips.lighting.hue.common.callback.StartStopCallback;
import com.philips.lighting.hue.common.ui.message.NotificationType;
import com.philips.lighting.hue.common.notification.NotificationFacade;
import com.philips.lighting.hue.common.notification.NotificationServiceHolder;
import com.philips.lighting.hue.common.pojos.AccessPoint;
import com.philips.lighting.hue.common.pojos.Bridge;
import com.philips.lighting.hue.common.pojos.BridgeConfiguration;
import com.philips.lighting.hue.common.pojos.UpdateState;
import com.philips.lighting.hue.common.support.FirmwareUpdateTrigger;
import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.hue.fragments.HueBaseFragment;
import com.philips.lighting.hue.fragments.MigrationFragment;
import com.philips.lighting.hue.navigation.NotificationDialogs;
import com.philips.lighting.hue.navigation.NavigationHistory;
import com.philips.lighting.hue.navigation.PopupManager;
import com.philips.lighting.hue.navigation.PopupType;
import com.philips.lighting.hue.pushlink.notifications.HotfixNotifier;
import com.philips.lighting.hue.prefs.AppSettings;
import com.philips.lighting.hue.store.Marker;
import com.philips.lighting.hue.store.StateHolder;
import com.philips.lighting.hue.store.ValueStore;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ConnectionPresenter implements ConnectionCallbacks {
	static final String TAG = ConnectionPresenter.class.getSimpleName();
	/**
	 * Set by onStateCleared for local or portal-only states; ConnectionRunnable reads it on the UI
	 * thread, skips the connecting HUD once and resets it to false.
	 */
	boolean connectionLost = false;
	/**
	 * Popup deferred until the next onResume, NONE meaning nothing is pending; it is set only when
	 * the bridge's auto-update is off.
	 */
	private PopupType pendingUpdate = PopupType.NONE;
	private final BridgeResetHandler bridgeStore = new BridgeResetHandler();
	private final Context appContext;
	private final PushLinkHandler bridgeMonitor;
	private final PopupCoordinator dialogs;
	final HueContentActivity activity;

	public ConnectionPresenter(HueContentActivity activity) {
		this.activity = activity;
		appContext = activity.getApplicationContext();
		dialogs = new PopupCoordinator(activity);
		bridgeMonitor = new PushLinkHandler(activity);
	}

	/**
	 * Access point events are forwarded to the push-link handler: adding starts push-linking,
	 * removal reports it as failed, and onStart cancels it.
	 */
	@Override
	public final void onAccessPointAdded(AccessPoint accessPoint) {
		bridgeMonitor.startPushLink(accessPoint);
	}

	@Override
	public final void onStart() {
		bridgeMonitor.cancelPushLink();
	}

	@Override
	public final void onAccessPointRemoved(AccessPoint accessPoint) {
		bridgeMonitor.onPushLinkFailed(accessPoint);
	}

	@Override
	public final void onListChanged(ListCallback callback) {
		bridgeMonitor.setAccessPointSearch(callback);
	}

	/**
	 * Reports connecting only while no push-link is in progress and no retry is allowed; either
	 * one makes it false.
	 */
	@Override
	public final boolean isConnecting() {
		return !bridgeMonitor.isPushLinkInProgress() && !bridgeMonitor.isRetryAllowed();
	}

	@Override
	public final void onBridgeAdded(Bridge bridge) {
		bridgeStore.transform(bridge);
	}

	@Override
	public final void onStateSet(ConnectionState type) {
		// The HUD decision is posted with runOnUiThread so connectionLost is read and the
		// notification shown on the UI thread.
		activity.runOnUiThread(new ConnectionRunnable(this, type));
	}

	private void resetDialogs() {
		dialogs.clearRetryDone();
		dialogs.clearPopupShown();
	}

	/**
	 * Auto-dismisses whichever connection-lost popup matches a local or portal-only state, logging
	 * the automatic dismissal, and sets connectionLost so the next connecting HUD is skipped;
	 * other states reach only the HUD step at the end.
	 */
	@Override
	public final void onStateCleared(ConnectionState state) {
		resetDialogs();
		boolean dismiss = state.hasLocalConnection();
		if (dismiss) {
			boolean shown = PopupManager.getInstance().isConnectionLostShowing();
			if (shown) {
				AppAnalytics.getInstance().logSingleParamEvent("App_ConnectionLostPopupDismissed", "how", "automatic");
				PopupManager.getInstance().dismiss();
			} 
			connectionLost = true;
		} else {
			boolean portal = state.isPortalOnly();
			if (portal) {
				connectionLost = true;
				boolean shown = PopupManager.getInstance().isPortalConnectionLostShowing();
				if (shown) {
					AppAnalytics.getInstance().logSingleParamEvent("App_ConnectionLostPopupDismissed", "how", "automatic");
					PopupManager.getInstance().dismiss();
				}
			}
		}
		// Hide the toast "Connecting"
		boolean shown = PopupManager.getInstance().isShowing();
		// The connecting HUD is hidden only when some popup is still showing after the dismissals
		// above.
		if(shown) {
			NotificationFacade.hide(NotificationType.HUD_CONNECTING);
		}
	}

	/**
	 * Informs the push-link handler, resets the popup flags and picks the screen; the hotfix
	 * notification and event-cache refresh at the end run in every case, even when the block is
	 * left early.
	 */
	@Override
	public final void onForcedStateChanged(boolean forced, ConnectionState state) {
		bridgeMonitor.onBridgeConnected(state);
		resetDialogs();
		block: {
			// When isSetupComplete is true, the screen changes only if the stored splash flag is a
			// Boolean true; a missing or non-Boolean value counts as false and jumps past the
			// block.
			if (isSetupComplete()) {
				Marker splashMarker = new StateHolder().marker;
				Boolean fallback = false;
				Object applied = ValueStore.getInstance().get("ByoConnectBridgeSplashApplied");
				if (!(Boolean) (applied instanceof Boolean ? applied : fallback))
					break block;
			}

			HueBaseFragment fragment = activity.getCurrentFragment();
			// A forced change stays near the current screen: restore saved navigation for a portal
			// connection, re-attach a non-navigable fragment, or else refresh the top screen.
			if (forced) {
				if (ConnectionState.PORTAL_CONNECTION.equals(state)
						&& NavigationHistory.getInstance().hasSavedState()) {
					NavigationHistory.getInstance().restoreSavedState();
				} else if (fragment != null && !fragment.isNavigable()) {
					fragment.onHostAttached(activity);
				} else {
					activity.getActivityHelper().refreshTopScreen();
				}
			} else {
				// Unforced changes go to the default screen, and with a local connection the
				// splash notification is also shown.
				boolean remote = state.hasLocalConnection();
				if (remote) {
					activity.getActivityHelper().showDefaultScreen();
					NotificationFacade.show(NotificationType.BYO_OPEN_LIGHTS_SPLASH);
				} else {
					activity.getActivityHelper().showDefaultScreen();
				}
			}
		}
		final HotfixNotifier notifier = new HotfixNotifier(activity.getApplicationContext());
		notifier.showHotfixNotification();

		final BridgeEventCache bridgeEventCache = BridgeEventCache.getInstance();
		bridgeEventCache.refresh();
	}

	/**
	 * While isSetupComplete is false, stopping starts a bridge search whose results go to
	 * ConnectionCallback.
	 */
	@Override
	public final void onStop() {
		final boolean complete = isSetupComplete();
		if (!complete) {
			final ConnectionCallback search = new ConnectionCallback(this);
			final BridgeSearchController controller = new BridgeSearchController(activity, search);
			controller.startSearch();
		}
	}

	@Override
	public final boolean isActive() {
		final boolean complete = isSetupComplete();

		return (!complete);
	}

	/**
	 * Returns AppSettings.isIntroNeeded() for the application context; onStop, isActive,
	 * onForcedStateChanged and ConnectionRunnable all branch on it.
	 */
	final boolean isSetupComplete() {
		AppSettings settings = AppSettings.getInstance(activity.getApplicationContext());
		return settings.isIntroNeeded();
	}

	@Override
	public final void onBridgeRemoved(Bridge b) {
		// A non-null bridge that is not up to date shows the sideload notification; a null or
		// up-to-date bridge hides it and clears the shown flag.
		if (b != null && !b.isUpToDate()) {
			NotificationFacade.show(NotificationType.SBM_SIDELOAD_NEEDED);
		} else {
			NotificationFacade.hide(NotificationType.SBM_SIDELOAD_NEEDED);
			final AppSettings settings = AppSettings.getInstance(activity);
			settings.setFirmwareUpdateNotificationShown(false);
		}
	}

	/**
	 * Nothing happens while an updating HUD, a ready-to-upgrade popup or a software-updated popup
	 * is already showing.
	 */
	@Override
	public final void onBridgeConnectionSet(Bridge bridge, boolean forced) {
		boolean existing = PopupManager.getInstance().isTypeShowing(PopupType.HUD_UPDATING)
				|| PopupManager.getInstance().isTypeShowing(PopupType.PU_SOFTWARE_READY_TO_UPGRADE)
				|| PopupManager.getInstance().isTypeShowing(PopupType.PU_SOFTWARE_UPDATED);
		boolean upToDate = bridge.isUpToDate();
		BridgeConfiguration configuration = bridge.configuration;
		UpdateState state = bridge.configuration.updateState;
		if (!existing) {
			if (forced) {
				// A forced check on an outdated bridge starts the update task as user-initiated
				// and forced.
				if (!upToDate) {
					applyBridgeUpdate(bridge, true, true);
				} else {
					// Up-to-date bridges branch on the update state; with auto-update off the
					// popup is parked in pendingUpdate for onResume instead of being shown now.
					switch (state) {
						case NO_UPDATE :
							AppAnalytics.getInstance().logSingleParamEvent("Settings_NewSoftwareChecked", "status", "not found");
							if (bridge.configuration.isAutoUpdate) {
								NotificationFacade.show(NotificationType.FB_NO_UPDATE_AVAILABLE);
							} else {
								pendingUpdate = PopupType.PU_SOFTWARE_UP_TO_DATE;
							}
							break;
						case UPDATE_DOWNLOADING :
							AppAnalytics.getInstance().logSingleParamEvent("Settings_NewSoftwareChecked", "status", "busy");
							if (bridge.configuration.isAutoUpdate) {
								PopupManager.getInstance().showSoftwareDownloading();
							} else {
								pendingUpdate = PopupType.PU_SOFTWARE_UPDATE_BEING_DOWNLOADED;
							}
							break;
						case UPDATE_READY_FOR_INSTALL :
							AppAnalytics.getInstance().logSingleParamEvent("Settings_NewSoftwareChecked", "status", "found");
							applyBridgeUpdate(bridge, true, false);
							break;
						default :
							break;
					}
					// Runs after the switch for every state, so a finished update is processed
					// even when a case above also acted.
					if (configuration.updateFinished) {
						AppAnalytics.getInstance().logSingleParamEvent("Settings_NewSoftwareChecked", "status", "not found");
						handleBridgeUpdate(bridge);
					}
				}
			} else {
				com.philips.lighting.hue.common.settings2.AppSettings.getInstance(activity.getApplicationContext());
				// The postponement has passed when the stored time is below the current time;
				// applyBridgeUpdate stores -1, so after that every later check counts as passed.
				boolean smaller = com.philips.lighting.hue.common.settings2.AppSettings.store.getLong("PostponedDateDueOn")
						< System.currentTimeMillis();
				// Only a ready-to-install update starts the task here, as neither user-initiated
				// nor forced; otherwise a finished update is still processed.
				if (smaller) {
					if (state.equals(UpdateState.UPDATE_READY_FOR_INSTALL)) {
						applyBridgeUpdate(bridge, false, false);
					} else {
						if (configuration.updateFinished) {
							handleBridgeUpdate(bridge);
						}
					}
				} else {
					if (configuration.updateFinished) {
						handleBridgeUpdate(bridge);
					}
				}
			}
		}

	}

	/**
	 * Placeholder bridges skip clearing the sideload notification and flag, but every bridge is
	 * passed to the light cache's onBridgeUpdated.
	 */
	private void handleBridgeUpdate(Bridge bridge) {
		if (bridge.isNotPlaceholder()) {
			NotificationServiceHolder.getInstance().getService().hide(NotificationType.SBM_SIDELOAD_NEEDED);
			final AppSettings settings = AppSettings.getInstance(activity);
			settings.setFirmwareUpdateNotificationShown(false);
		}
		LightCacheManager lightCacheManager = LightCacheManager.getInstance();
		lightCacheManager.onBridgeUpdated(bridge);
	}

	/**
	 * For a real bridge with auto-update on, starts the update task and resets the postponement to
	 * -1; with auto-update off it parks the ready-to-upgrade popup for onResume. Placeholder
	 * bridges are ignored.
	 */
	private void applyBridgeUpdate(Bridge b, boolean user, boolean force) {
		boolean notPlaceholder = b.isNotPlaceholder();
		if (notPlaceholder) {
			boolean update = b.configuration.isAutoUpdate;
			if (update) {
				startUpdateTask(user, force);
				// For a run that is not user-initiated, with both sideload and new-firmware
				// notifications active, the new-firmware one is hidden unless its dialog is
				// currently showing.
				if (!user
						&& NotificationFacade.isActive(NotificationType.SBM_SIDELOAD_NEEDED)
						&& NotificationFacade.isActive(NotificationType.SBM_NEW_FIRMWARE)) {
					boolean shown = NotificationDialogs.isShowingType(NotificationType.SBM_NEW_FIRMWARE);
					if (!shown) {
						NotificationFacade.hide(NotificationType.SBM_NEW_FIRMWARE);
					} else {
						ViewUtils.noOpD();
					}
				}
				com.philips.lighting.hue.common.settings2.AppSettings.getInstance(appContext);
				com.philips.lighting.hue.common.settings2.AppSettings.setPostponedDateDueOn(Long.valueOf(-1L));
			} else {
				pendingUpdate = PopupType.PU_SOFTWARE_READY_TO_UPGRADE;
			}
		} else {
			ViewUtils.noOpD();
		}
	}

	@Override
	public final void onResume() {
		// Acts on the parked popup once and then clears it; ready-to-upgrade starts a non-user,
		// non-forced update task and resets the postponement to -1, as applyBridgeUpdate does with
		// auto-update on.
		if (pendingUpdate != PopupType.NONE) {
			switch (pendingUpdate) {
				case PU_SOFTWARE_READY_TO_UPGRADE :
					boolean user = false, force = false;
					startUpdateTask(user, force);
					com.philips.lighting.hue.common.settings2.AppSettings.getInstance(appContext);
					com.philips.lighting.hue.common.settings2.AppSettings.setPostponedDateDueOn(Long.valueOf(-1L));
					break;
				case PU_SOFTWARE_UP_TO_DATE :
					NotificationFacade.show(NotificationType.FB_NO_UPDATE_AVAILABLE);
					break;
				case PU_SOFTWARE_UPDATE_BEING_DOWNLOADED :
					PopupManager.getInstance().showSoftwareDownloading();
					break;
				default :
					break;
			}
			pendingUpdate = PopupType.NONE;
		}

	}

	@Override
	public final void onPause() {
		// Drops any parked popup, so the next onResume shows only one parked after the last pause.
		if (pendingUpdate != PopupType.NONE)
			pendingUpdate = PopupType.NONE;
	}

	@Override
	public final void onStateRestored(ConnectionState state) {
		// A restored local or portal-only connection dismisses the current popup unless the
		// software-updated popup is showing; portal-only also starts scene sharing off the UI
		// thread.
		boolean local = state.hasLocalConnection();

		if (local) {
			boolean restored = PopupManager.getInstance().isTypeShowing(PopupType.PU_SOFTWARE_UPDATED);
			if (!restored) {
				String message = "connectToBridge: dismissing dialogs. ConnectionType = " + state.name();
				ViewUtils.noOpD();
				PopupManager.getInstance().dismiss();
			} else {
				ViewUtils.noOpD();
			}
			
		} else if (state.isPortalOnly()) {
			boolean update = PopupManager.getInstance().isTypeShowing(PopupType.PU_SOFTWARE_UPDATED);
			if (!update) {
				ViewUtils.noOpD();
				PopupManager.getInstance().dismiss();
				// A single-thread executor runs the refresh; calling shutdown right after execute
				// still lets the submitted task finish but accepts no more.
				ExecutorService refreshExecutor = Executors.newSingleThreadExecutor();
				refreshExecutor.execute(new DatabaseRefreshRunnable(this));
				refreshExecutor.shutdown();
			} else {
				ViewUtils.noOpD();
			}
		}

	}

	@Override
	public final void onRefresh() {
		NotificationFacade.show(NotificationType.SBM_ACCOUNT_WITHOUT_BRIDGE);
		NotificationFacade.hide(NotificationType.HUD_CONNECTING);
	}

	private static void startUpdateTask(boolean user, boolean force) {
		FirmwareUpdateTrigger trigger = new FirmwareUpdateTrigger(user, force);
		trigger.trigger();
	}

	@Override
	public final void onReset() {
		dialogs.showConnectionDialogs();
	}

	public final boolean isPopupShown() {
		return dialogs.isPopupShown();
	}

	@Override
	public final StartStopCallback getBridgeState() {
		return new com.philips.lighting.hue.reset.BridgeResetHandler(appContext);
	}

	public final PushLinkHandler getBridgeMonitor() {
		return bridgeMonitor;
	}

	@Override
	public final boolean isReady() {
		HueBaseFragment fragment = activity.getCurrentFragment();
		return !(fragment instanceof MigrationFragment);
	}
}
