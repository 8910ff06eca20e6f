/*
 * Drives the dashboard's overflow menu. The layout and offered items depend on ColorUtils.isLux()
 * and on whether the dashboard is editing, and item tints and visibility depend on the bridge
 * connection and software. A selection goes first to the base drawer helper, then to adding a
 * scene, opening photo or light-recipe creation, copying the database and refreshing, or renaming
 * the page. Bridge-dependent actions pass through runIfLocal or showAddFragment, which show the
 * local-only notification instead of acting when there is no local connection. The helper
 * runnables and the rename callback reach back through the package-visible doneAction and
 * dashboardAdapter fields.
 */
package com.philips.lighting.hue.activity.actionbar;

import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;

import com.philips.lighting.hue.HueBaseFragmentActivity;
import com.philips.lighting.hue.HueContentActivity;
import com.philips.lighting.hue.R;
import com.philips.lighting.hue.common.settings.AppSettingsProvider;
import com.philips.lighting.hue.common.bridge.AppAnalytics;
import com.philips.lighting.hue.common.bridge.LightCacheManager;
import com.philips.lighting.hue.common.callbacks.empty.EmptyDefaults;
import com.philips.lighting.hue.common.notification.NotificationFacade;
import com.philips.lighting.hue.common.ui.message.NotificationType;
import com.philips.lighting.hue.common.utilities.ColorUtils;
import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.hue.common.utilities.base.DirectoryResolver;
import com.philips.lighting.hue.fragments.GalleryFragment;
import com.philips.lighting.hue.fragments.HueBaseFragment;
import com.philips.lighting.hue.fragments.SceneRecipeFragment;
import com.philips.lighting.hue.fragments.ThemeSource;
import com.philips.lighting.hue.navigation.PopupManager;
import com.philips.lighting.hue.views.dashboard.DashboardHost;
import com.philips.lighting.hue.views.dashboard.DashboardView;

import java.io.File;
import java.util.Map;

/**
 * Implements the overflow menu for the dashboard item and page sections.
 */
public final class DashboardMenuHandler extends DrawerActionBarHelper {

    /**
     * Both runnables keep this handler and read its package-visible fields when they run.
     */
    private final Runnable createSceneAction = new CreateSceneRunnable(this);
    private final Runnable refreshAction = new HideDashboardRunnable(this);

    private final DashboardView dashboardView;

    /**
     * Never null after construction, because a null argument is replaced by the empty runnable, so
     * CreateSceneRunnable can call it without checking.
     */
    Runnable doneAction;
    final DashboardHost dashboardAdapter;

    /**
     * Creates the action bar.
     * @param activity The base fragment activity the action bar belongs to
     * @param dashboardView The containing dashboard view
     * @param dashboardAdapter The dashboard pager adapter
     * @param doneAction The action that is run when a scene should be created
     */
    public DashboardMenuHandler(HueBaseFragmentActivity activity, DashboardView dashboardView,
            DashboardHost dashboardAdapter, Runnable doneAction) {
        super(activity);
        this.dashboardView = dashboardView;
        this.dashboardAdapter = dashboardAdapter;
        this.doneAction = (doneAction == null ? EmptyDefaults.emptyRunnable : doneAction);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // While the menu is suppressed, every item is reported as handled, and nothing reaches the
        // base helper or the switch.
        if (menuSuppressed) {
            return true;
        }

        boolean validMenu = super.onOptionsItemSelected(item);

        if (!validMenu) {
            int itemId = item.getItemId();

            switch (itemId) {
                case R.id.action_add_preset:
                    // isNewSoftwareRequired is true when the active bridge has the required
                    // software; without it, the new-software notification is shown instead of
                    // creating anything.
                    if (isNewSoftwareRequired()) {
                        // With isLux() set, the photo flow is opened before the scene-creation
                        // runnable; showAddFragment does its own connection check.
                        if (ColorUtils.isLux()) {
                            showAddFragment(R.id.action_photo);
                        }
                        DashboardMenuHandler.runIfLocal(createSceneAction);
                    } else {
                        NotificationFacade.show(NotificationType.FB_NEW_SOFTWARE_REQUIRED);
                    }
                    break;
                // Both creation items share showAddFragment, which chooses the fragment by id.
                case R.id.action_photo:
                case R.id.action_light_recipe:
                    showAddFragment(itemId);
                    validMenu = true;
                    break;
                case R.id.action_edit:
                    // Only when the activity is debug-signed, the app database file is copied into
                    // the resolved directory before the dashboard refresh.
                    if (ViewUtils.isDebugSigned(activity)) {
                        File database = activity.getDatabasePath(AppSettingsProvider.getDatabaseName());
                        File target = DirectoryResolver.resolveDirectory(activity, AppSettingsProvider.getDatabaseName());
                        FileCopier.copyDirectory(database, target);
                    }
                    DashboardMenuHandler.runIfLocal(refreshAction);
                    validMenu = true;
                    break;
                case R.id.page_rename:
                    // The rename popup starts from the current page title; its result goes through
                    // AddPhotoCallback to dashboardAdapter.showMessage.
                    PopupManager.getInstance().showRenamePage(dashboardAdapter.getTitle(),
                            new AddPhotoCallback(this));
                    break;
                default:
                    validMenu = false;
                    break;
            }
        }

        return validMenu;
    }

    /**
     * Runs the given runnable if there is a local connection to the bridge. Otherwise,
     * {@link NotificationType#FB_LOCAL_ONLY FB_LOCAL_ONLY} is shown.
     * @param action The runnable.
     */
    private static void runIfLocal(Runnable action) {
        if (isLocalConnection()) {
            action.run();
        } else {
            NotificationFacade.show(NotificationType.FB_LOCAL_ONLY);
        }
    }

    @Override
    public final int[] getMenuItemIds() {
        // In edit mode only rename is offered; otherwise add and edit are offered.
        return dashboardView.isEditing() ? new int[] { R.id.page_rename }
                : new int[] { R.id.action_add_preset, R.id.action_edit };
    }

    @Override
    public final int getMenuResource() {
        // The isLux() layout has no photo or recipe submenu handling in populateMenu.
        return ColorUtils.isLux() ? R.menu.dashboard_actions_lux : R.menu.dashboard_actions;
    }

    @Override
    public final void populateMenu(Menu menu) {
        // Read once, so every tint below uses the same connection state.
        boolean localConnection = isLocalConnection();
        tintMenuItemIcon(menu, R.id.action_add_preset, localConnection);

        MenuItem addMenu = menu.findItem(R.id.action_add_preset);
        // True only with a local connection and a bridge that has the required software; it drives
        // the submenu visibility and the second tint of the add item.
        boolean newSoftware = localConnection && isNewSoftwareRequired();
        // Outside isLux(), the add item's submenu shows the photo and recipe entries only when
        // newSoftware is true; a missing item or submenu is skipped.
        if (addMenu != null && !ColorUtils.isLux()) {
            SubMenu subMenu = addMenu.getSubMenu();

            if (subMenu != null) {
                for (int item : new int[] { R.id.action_photo, R.id.action_light_recipe }) {
                    subMenu.findItem(item).setVisible(newSoftware);
                }
            }
        }
        tintMenuItemIcon(menu, R.id.action_edit, localConnection);
        tintMenuItemIcon(menu, R.id.action_add_preset, newSoftware);
        super.populateMenu(menu);
    }

    /**
     * Returns true when the active bridge reports the required software, so callers go ahead on
     * true.
     */
    private static boolean isNewSoftwareRequired() {
        return LightCacheManager.getInstance().getActiveBridge().hasRequiredSoftware();
    }

    private static boolean isLocalConnection() {
        return LightCacheManager.getInstance().getConnectionType().hasLocalConnection();
    }

    /**
     * An id other than photo or recipe leaves fragment null, so nothing is replaced.
     */
    private static void showAddFragment(int menuItem) {
        HueBaseFragment fragment = null;

        if (!isLocalConnection()) {
            NotificationFacade.show(NotificationType.FB_LOCAL_ONLY);
            return;
        }

        switch (menuItem) {
            case R.id.action_photo:
                AppAnalytics.getInstance().logEvent("Create_PhotoSourceSelected", (Map) null);
                fragment = GalleryFragment.newInstance(ThemeSource.Philips, true);
                break;
            case R.id.action_light_recipe:
                // The recipe flow needs at least one reachable light; without one, a notification
                // is shown and no fragment opens.
                if (LightCacheManager.getInstance().hasReachableLight()) {
                    AppAnalytics.getInstance().logEvent("Create_LightRecipeSelected", (Map) null);
                    fragment = SceneRecipeFragment.newInstance();
                } else {
                    NotificationFacade.show(NotificationType.FB_CANNOT_USE_LIGHT_RECIPE);
                    return;
                }
                break;
            default:
                // Not interested, see fragment is null.
                break;
        }

        if (fragment != null) {
            HueContentActivity.getInstance().replaceFragment(fragment, true);
        }
    }

}
