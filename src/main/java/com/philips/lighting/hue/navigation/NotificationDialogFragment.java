/*
 * Dialog presenter that shows one notification in a NotificationReviewView. The notification is
 * loaded either by id from the dispatcher history or from metadata passed in, and is turned into a
 * NotificationMessage. NotificationRefreshRunnable then pushes it to the view on the UI thread.
 * Between onStart and onResume2 the fragment listens to the notification dispatcher. A change to
 * the shown item reloads it, and deselecting it runs the review dialog's dismiss runnable.
 * NotificationActionProvider and NotificationDialogs read the notification field directly.
 */
package com.philips.lighting.hue.navigation;

import android.view.View;

import com.philips.lighting.hue.HueContentActivity;
import com.philips.lighting.hue.common.notification.NotificationDispatcher;
import com.philips.lighting.hue.common.ui.dispatch.ItemListener;
import com.philips.lighting.hue.common.ui.message.NotificationMessage;
import com.philips.lighting.hue.common.ui.message.NotificationType;
import com.philips.lighting.hue.common.pojos.ObjectMetadata;
import com.philips.lighting.hue.customcontrols.PopupContent;
import com.philips.lighting.hue.customcontrols.notifications.handlers.NotificationHandlerWrapper;
import com.philips.lighting.hue.customcontrols.notifications.view.NotificationReviewView;
import com.philips.lighting.hue.fragments.BaseSettingsPanel;
import com.philips.lighting.hue.fragments.review.ReviewDialogFragment;
import com.philips.lighting.hue.fragments.pagecallbacks.PageCallbacks;

final class NotificationDialogFragment extends BaseSettingsPanel implements ItemListener, PageCallbacks
{

	private HueContentActivity activity;
	NotificationReviewView reviewView;
	NotificationMessage notification;
	/**
	 * -1 means no id. The metadata constructor leaves it at -1, which makes loadNotification fall
	 * back to pendingNotification.
	 */
	private long notificationId;
	private final ItemListener eventListener;

	/**
	 * Used only while notificationId is -1 or lower; the id constructor leaves it null.
	 */
	private ObjectMetadata pendingNotification;

	/**
	 * One shared runnable, posted to the UI thread after every load.
	 */
	private final Runnable updateRunnable;

	NotificationDialogFragment(ObjectMetadata notification)
	{
		notificationId = -1L;
		activity = HueContentActivity.getInstance();
		eventListener = new NotificationHandlerWrapper(this);
		updateRunnable = new NotificationRefreshRunnable(this);
		this.pendingNotification = notification;
		// Called last because it uses activity and updateRunnable, which are assigned above.
		initialize();
	}

	NotificationDialogFragment(long notificationId)
	{
		this.notificationId = notificationId;
		activity = HueContentActivity.getInstance();
		eventListener = new NotificationHandlerWrapper(this);
		updateRunnable = new NotificationRefreshRunnable(this);
		initialize();
	}

	private void initialize()
	{

		// The view must exist before loadNotification, whose posted runnable writes into it.
		reviewView = new NotificationReviewView(activity);
		loadNotification();
		updateView();
	}

	private void updateView()
	{
		// Refreshes the activity's screen size before the static width and height are read.
		activity.updateScreenSize();
		reviewView.setContentWidth(HueContentActivity.getScreenWidth(), HueContentActivity.getScreenHeight());
	}

	@Override
	public final void onSelected(com.philips.lighting.hue.common.pojos.ObjectMetadata item)
	{
	}

	/**
	 * Clears the loaded notification and removes the listener that onStart added.
	 */
	@Override
	public final void onResume2()
	{
		if (notification != null)
		{
			notification.clear();
		}
		NotificationDispatcher.getInstance().removeListener(eventListener);
	}

	@Override
	public final void onStart()
	{
		// Registers for dispatcher events; onResume2 removes the listener again.
		NotificationDispatcher.getInstance().addListener(eventListener);
	}

	@Override
	public final PopupContent createToolbar()
	{
		return new NotificationActionProvider(this);
	}

	@Override
	public final void onDestroy()
	{
	}

	@Override
	public final void onDestroyView()
	{
	}

	@Override
	public final View getContentView()
	{
		return reviewView;
	}

	/**
	 * Save is offered only when a notification with bridge data is loaded and its status is one of
	 * the five listed types.
	 */
	@Override
	public final boolean isSaveEnabled()
	{
		return hasNotificationModel()
			&& (notification.bridge.status == NotificationType.SBM_BR2BR_MIGRATION
				|| notification.bridge.status == NotificationType.NEW_APP_AVAILABLE
				|| notification.bridge.status == NotificationType.SBM_SIDELOAD_NEEDED
				|| notification.bridge.status == NotificationType.BYO_NO_LIGHTS_FOUND || notification.bridge.status == NotificationType.BYO_OPEN_LIGHTS_SPLASH);
	}

	private boolean hasNotificationModel()
	{
		return notification != null && notification.bridge != null;
	}

	@Override
	public final boolean hasChanges()
	{
		// Reports changes only for a loaded SBM_BR2BR_MIGRATION notification.
		return hasNotificationModel() && notification.bridge.status == NotificationType.SBM_BR2BR_MIGRATION;
	}

	/**
	 * Picks the source in priority order. A non-negative id is looked up in the history; otherwise
	 * the pending metadata is used. For example, id 0 reads history, while id -1 with metadata
	 * uses the metadata. If neither yields data, the notification becomes null and the view still
	 * receives that null.
	 */
	private void loadNotification()
	{
		if (notification != null)
		{
			// The previous message is cleared before it is replaced.
			notification.clear();
		}
		ObjectMetadata data = null;
		if (notificationId > -1L)
		{
			data = NotificationDispatcher.getInstance().getHistory().findById(notificationId);
		}
		else if (pendingNotification != null)
		{
			data = pendingNotification;
		}
		if (data != null)
		{
			// Converts the metadata with the customcontrols NotificationDispatcher, not the common
			// one that holds the history.
			notification = new com.philips.lighting.hue.customcontrols.notifications.dispatch.NotificationDispatcher(activity, false).dispatch(data);
		}
		else
		{
			notification = null;
		}
		// Posted, not called directly, so the view is updated on the UI thread whichever thread
		// ran the load.
		activity.runOnUiThread(updateRunnable);
	}

	@Override
	public final void onHide()
	{
		// Re-applies the current screen size to the view.
		updateView();
	}

	@Override
	public final void onReset()
	{
	}

	@Override
	public final void onShow()
	{
	}

	@Override
	public final void onStop()
	{
		// Triggers the loaded notification's callback when the fragment stops.
		if (notification != null)
		{
			notification.notifyCallback();
		}
	}

	@Override
	public final void onSelectedChanged(ObjectMetadata metadata, boolean selected)
	{
		// With no loaded notification nothing is compared, since its bridge timestamp is needed. It
		// reloads only when the changed item is the one shown.
		if (hasNotificationModel() && metadata.timestamp.equals(notification.bridge.timestamp))
		{
			// Rebuilds the message and refreshes the view for the changed item.
			loadNotification();
		}
	}

	@Override
	public final void onDeselected(ObjectMetadata metadata)
	{

		// Metadata without a timestamp is ignored, because matching compares timestamps.
		if (metadata.timestamp != null)
		{

			if (hasNotificationModel() && metadata.timestamp.equals(notification.bridge.timestamp))
			{
				// Runs only when the deselected item has the same timestamp as the shown
				// notification.
				ReviewDialogFragment.getDismissRunnable().run();
			}
		}
	}
}
