/*
 * Places a chosen scene on the dashboard. A caller builds it with the scene id, must call
 * initialize with the view, cache and host, then calls onSceneSelected, which does nothing before
 * initialization. It asks SlotAllocator for a page and index from the current page, refreshes the
 * dashboard when that page is new, and loads the scene. It then builds and persists a SchedulePair
 * for the slot, clears the slot from the cache set and selects the page through PageTapHandler.
 * The login-required notification follows when requested, whether or not a scene was placed.
 */
package com.philips.lighting.hue.activity.dashboardaction;

import com.philips.lighting.hue.common.database.cache.DatabaseCache;
import com.philips.lighting.hue.common.notification.NotificationFacade;
import com.philips.lighting.hue.common.ui.message.NotificationType;
import com.philips.lighting.hue.common.pojos.EventKey;
import com.philips.lighting.hue.common.pojos.LightCollection;
import com.philips.lighting.hue.common.pojos.SchedulePair;
import com.philips.lighting.hue.common.services.HueServiceManager;
import com.philips.lighting.hue.common.support.SlotAllocator;
import com.philips.lighting.hue.common.utilities.ColorUtils;
import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.hue.views.dashboard.DashboardHost;
import com.philips.lighting.hue.views.dashboard.DashboardView;
import com.philips.lighting.hue.views.dashboard.touch.PageTapHandler;

/**
 * Places a scene into the next free slot of the dashboard.
 */
public class DashboardSceneSelector {

    private static final String logTag = DashboardSceneSelector.class.getSimpleName();

    private final boolean loginRequired;
    private final long sceneId;

    private boolean initialized = false;

    private DashboardView dashboardView;
    private DatabaseCache database;
    private DashboardHost dashboardAdapter;

    /**
     * Creates a new select scene callback.
     * @param sceneId The ID of the scene to select.
     * @param loginRequired True if the login-required notification should be shown, false otherwise.
     */
    public DashboardSceneSelector(long sceneId, boolean loginRequired) {
        this.loginRequired = loginRequired;
        this.sceneId = sceneId;
    }

    public final void initialize(DashboardView dashboardView, DatabaseCache database,
            DashboardHost dashboardAdapter) {
        this.dashboardView = dashboardView;
        this.database = database;
        this.dashboardAdapter = dashboardAdapter;
        initialized = true;
    }

    /**
     * Adds the scene to the dashboard.
     */
    public final void onSceneSelected() {
        if (initialized) {
            // An id of -1 means there is no scene to place; only the login notification can
            // follow.
            if (sceneId != -1) {
                long scene = sceneId;
                SlotAllocator allocator = new SlotAllocator(database);
                // positions holds the page, then the index; the slot is used unless both are -1.
                int[] positions = allocator.allocate(dashboardView.getCurrentItem());

                if (positions[0] != -1 || positions[1] != -1) {
                    int count = database.count();

                    // A page equal to the page count lies one past the last page. Example: count 3
                    // covers pages 0 to 2, so page 3 first needs a dashboard refresh.
                    if (positions[0] == count) {
                        dashboardView.refreshDashboard();
                    }

                    LightCollection item = HueServiceManager.getInstance().loadById(scene,
                            LightCollection.class);
                    DatabaseCache db = database;
                    int page = positions[0];
                    int index = positions[1];

                    // The page's event key supplies both the pair's state and, through resolveId,
                    // its state id.
                    EventKey schedule = db.findById(page);
                    long id = db.resolveId(schedule);

                    SchedulePair sp = new SchedulePair();
                    sp.index = index;
                    sp.setState(schedule);
                    sp.stateId = id;
                    sp.ownerId = item.getOwnerId();

                    ColorUtils.persistItem(item, sp);

                    // After the pair is persisted, the filled page and index are removed from the
                    // cache's set.
                    db.removeFromSet(page, index);

                    new PageTapHandler(dashboardAdapter, dashboardView, positions[0], positions[1]).selectPage();
                } else {
                    ViewUtils.logError();
                }
            }

            if (loginRequired) {
                NotificationFacade.show(NotificationType.FB_LOGIN_REQUIRED);
            }
        }
    }

}
