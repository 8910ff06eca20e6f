package com.philips.lighting.hue.activity.dashboardaction;

import com.philips.lighting.hue.common.database.cache.DatabaseCache;
import com.philips.lighting.hue.common.notification.NotificationFacade;
import com.philips.lighting.hue.common.ui.message.NotificationType;
import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.hue.views.dashboard.DashboardCallbacks;

/**
 * Callback implementation that deletes the scene from the dashboard.
 */
public class DashboardDeleteHandler {

    private static final String logTag = DashboardDeleteHandler.class.getSimpleName();

    private final long itemId;
    private final boolean loginRequired;
    /**
     * Only chooses which notification is shown; removal does not depend on it.
     */
    private final boolean deleted;

    private boolean initialized = false;

    private DashboardCallbacks dashboardController;
    private DatabaseCache database;

    /**
     * Creates a new delete callback.
     * @param itemId The ID of the item to delete.
     * @param loginRequired True if the login-required notification should be shown, false otherwise.
     */
    public DashboardDeleteHandler(long itemId, boolean loginRequired, boolean deleted) {
        this.itemId = itemId;
        this.loginRequired = loginRequired;
        this.deleted = deleted;
    }

    /**
     * Must be called before onDelete; until then onDelete does nothing.
     */
    public final void initialize(DashboardCallbacks dashboardController, DatabaseCache database) {
        this.dashboardController = dashboardController;
        this.database = database;
        initialized = true;
    }

    /**
     * Shows the matching notification and removes the scene from the dashboard.
     */
    public final void onDelete() {
        if (initialized) {
            int page = DatabaseCache.indexOf(itemId);
            int index = DatabaseCache.indexOfData(itemId);

            // A required login takes precedence, so at most one notification is shown.
            if (loginRequired) {
                NotificationFacade.show(NotificationType.FB_LOGIN_REQUIRED);
            } else if (deleted) {
                ViewUtils.logDebug();
                NotificationFacade.show(NotificationType.PU_SCENE_DELETED);
            }

            // -1 from either lookup means the item is not on the dashboard; the removal is
            // independent of the notification flags.
            if (page != -1 && index != -1) {
                dashboardController.refreshSlot(page, index);
            }
        }
    }

}
