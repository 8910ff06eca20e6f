/*
 * Coordinates the dashboard screen by owning the view, the scene cache, the popup dialog, the
 * editing state and the context menu, and by answering DashboardEventHandler through
 * DashboardHost. A tap reaches placeView, which recalls the scene and, for regular scenes and
 * recipes, opens the brightness popover and logs analytics. A long press reaches showFragment,
 * which opens the edit action sheet with a new SceneDeletionHandler. Edit-mode switches are held
 * in pendingRunnable while a drag runs, and page selection runs page actions queued in
 * pageController. The public fields are used without null checks, so the creator must assign them
 * before callbacks arrive.
 */
package com.philips.lighting.hue.views.dashboard;

import android.app.Activity;
import android.view.View;

import com.philips.lighting.hue.HueContentActivity;
import com.philips.lighting.hue.activity.actionbar.DashboardMenuHandler;
import com.philips.lighting.hue.activity.scenepopup.SceneEditController;
import com.philips.lighting.hue.common.bridge.AppAnalytics;
import com.philips.lighting.hue.common.bridge.LightCacheManager;
import com.philips.lighting.hue.common.callbacks.empty.EmptyDefaults;
import com.philips.lighting.hue.common.callback.Transformer;
import com.philips.lighting.hue.common.database.cache.DatabaseCache;
import com.philips.lighting.hue.common.helpers.MainThreadHelper;
import com.philips.lighting.hue.common.notification.NotificationFacade;
import com.philips.lighting.hue.common.ui.message.NotificationType;
import com.philips.lighting.hue.common.pojos.AllOffScene;
import com.philips.lighting.hue.common.pojos.EventKey;
import com.philips.lighting.hue.common.pojos.Light;
import com.philips.lighting.hue.common.pojos.LightCollection;
import com.philips.lighting.hue.common.pojos.LightRecipe;
import com.philips.lighting.hue.common.pojos.SceneType;
import com.philips.lighting.hue.common.services.HueServiceManager;
import com.philips.lighting.hue.common.utilities.SceneThumbnails;
import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.hue.customcontrols.ScenePopupDialog;
import com.philips.lighting.hue.customcontrols.appbackground.source.BackgroundFactory;
import com.philips.lighting.hue.customcontrols.appbackground.source.BackgroundSource;
import com.philips.lighting.hue.helpers.ViewClickableToggler;
import com.philips.lighting.hue.dialogs.EditSceneProvider;
import com.philips.lighting.hue.listeners.IdListener;
import com.philips.lighting.hue.fragments.ActionSheetCallbacks;
import com.philips.lighting.hue.fragments.ActionSheetDialogFragment;
import com.philips.lighting.hue.fragments.SceneCreationFragment;
import com.philips.lighting.hue.fragments.SceneRecipeFragment;
import com.philips.lighting.hue.fragments.SlidingContentsFragment;
import com.philips.lighting.hue.fragments.scenes.menu.SceneMenuListener;
import com.philips.lighting.hue.navigation.SceneListBuilder;
import com.philips.lighting.hue.scene.EditAction;
import com.philips.lighting.hue.views.dashboard.polling.PagerHolder;

import java.util.Map;

public final class DashboardPresenter implements DashboardHost {

    // FIELDS
    public DashboardView dashboardView;
    /**
     * Queue of page-bound actions. addItem enqueues them and selectPage hands the chosen index to
     * runAndRemove.
     */
    public PendingActionQueue pageController;
    /**
     * Wrapper handed to the view. setDashboardListener fills its delegate, and clicks go to that
     * delegate first and then run pendingRunnable.
     */
    private DelegatingDashboardListener dashboardCallback;
    /**
     * Its clickable flag gates showFragment; while it is false no action sheet opens.
     */
    private final ViewClickableToggler dashboardState;
    public PagerHolder pageDelegate;
    public HueContentActivity activity;
    public DatabaseCache sceneDatabase;
    public DashboardMenuHandler contextMenu;
    private final EditingState pageScroller;

    public ScenePopupDialog dialog;
    public IdListener sceneDeleteListener;

    /**
     * Edit-mode switch waiting for a drag to end. DismissAnimationListener runs it on the next
     * item click, and ToggleDashboardTask resets it to the empty runnable once applied.
     */
    Runnable pendingRunnable;

    public DashboardPresenter() {
        this.pageScroller = new EditingState();
        this.dashboardState = new ViewClickableToggler();
        this.pendingRunnable = EmptyDefaults.emptyRunnable;
        this.dialog = null;
        // The click wrapper is created once here; setDashboardListener later supplies its delegate
        // and registers it with the view.
        this.dashboardCallback = new DismissAnimationListener(this);
    }

    @Override
    public void refreshAll() {
        dashboardView.refreshPages();
        notifyChanged();
        // dialog starts as null in the constructor, so it must be assigned before refreshAll or
        // reloadData is called.
        dialog.dismiss();
    }

    @Override
    public String getTitle() {
        // Title of the cache entry whose id matches the view's current item.
        return sceneDatabase.findById(dashboardView.getCurrentItem()).title;
    }

    @Override
    public void showMessage(final String message) {
        // Renames the current page by logging the event and then changing the title on the cached
        // key in place.
        AppAnalytics.getInstance().logEvent("Dashboard_ScenePageRenamed", (Map) null);
        EventKey groupName = sceneDatabase.findById(dashboardView.getCurrentItem());
        groupName.title = message;
        // The new title is saved to the repository only for keys with an id; other keys keep the
        // change on the cached object alone.
        if (groupName.id != null) {
            HueServiceManager.getInstance().getDataRepository().save(groupName);
        }
        dashboardView.notifyCurrentPageTitle();
    }

    @Override
    public void notifyChanged() {
        if (contextMenu != null) {
            contextMenu.refreshMenu();
        }
    }

    @Override
    public void setEditable(final boolean editable) {
        // The task is stored before the check. With no drag in progress it runs at once. Otherwise
        // the drag is cancelled and the stored task waits for the next item click through
        // DismissAnimationListener.
        pendingRunnable = new ToggleDashboardTask(this, editable);
        if (!dashboardView.isDragInProgress()) {
            pendingRunnable.run();
        } else {
            dashboardView.cancelDrag();
        }
    }

    @Override
    public void reloadData() {
        dialog.dismiss();
    }

    @Override
    public void selectPage(final int idx) {
        PagerHolder pagerView = pageDelegate;
        // The current pager's poller, when one exists, is stopped before the page actions for the
        // new index run.
        if (pagerView.poller != null) {
            pagerView.poller.stop();
        }
        pageController.runAndRemove(idx);
    }

    @Override
    public DashboardView getDashboardView() {
        return dashboardView;
    }

    @Override
    public EditingState getLockState() {
        return pageScroller;
    }

    @Override
    public void showFragment(final ActionSheetCallbacks scrollLock, final int group, final int slot) {
        // The sheet opens only when tiles are clickable, the slot holds a scene, and no fragment
        // tagged EditSceneDialogFragment is already shown, so repeated long presses do not stack
        // sheets.
        if (dashboardState.clickable) {
            LightCollection scene = sceneDatabase.findByIndex(group, slot);
            if (scene != null) {
                boolean isDialogVisible = activity.getSupportFragmentManager().findFragmentByTag("EditSceneDialogFragment") != null;
                if (!isDialogVisible) {
                    ActionSheetDialogFragment sceneControl = ActionSheetDialogFragment.newInstance(new EditSceneProvider(EditAction.SCENE_EDIT));
                    // A fresh deletion handler is made for each sheet and kept in
                    // sceneDeleteListener. The menu listener gets it together with the scene's
                    // sequence number as the id.
                    sceneDeleteListener = new SceneDeletionHandler(sceneDatabase, dashboardView, this, activity);
                    sceneControl.setOptionListener(new SceneMenuListener(sceneDeleteListener, scene.getSequenceNumber().longValue()));
                    sceneControl.setCallbacks(scrollLock);
                    sceneControl.show(activity.getSupportFragmentManager(), "EditSceneDialogFragment");
                }
            }
        }
    }

    /**
     * Opens the editor that matches the scene type. Types other than LIGHT_RECIPE and NORMAL open
     * nothing. An id that loads no scene only shows a notice.
     */
    @Override
    public void setLastUpdate(long id) {
        HueServiceManager manager = HueServiceManager.getInstance();
        LightCollection collection = manager.loadById(id, LightCollection.class);
        if (collection == null) {
            NotificationFacade.show(NotificationType.FB_NOT_AVAILABLE);
            return;
        }
        SlidingContentsFragment slideFrag = null;
        switch (collection.getType()) {
            case LIGHT_RECIPE:
                slideFrag = SceneRecipeFragment.newInstanceForScene(id);
                break;

            case NORMAL:
                slideFrag = SceneCreationFragment.newInstanceForScene(id);
                break;

            default:
                break;
        }
        if (slideFrag != null) {
            if (dashboardView.isEditing()) {
                setEditable(true);
            }
            activity.replaceFragment(slideFrag, true);
        }
    }

    @Override
    public void setSlot(int section, int slot) {
        LightCollection collection = sceneDatabase.findByIndex(section, slot);
        if (collection != null) {
            // The app background is rebuilt from the scene at this slot; an empty slot leaves the
            // background unchanged.
            BackgroundSource appBackground = BackgroundFactory.createBackground(activity, collection);
            activity.setState(appBackground, true);
        }
    }

    @Override
    public void placeView(View cell, final int group, final int slot) {
        LightCollection db = sceneDatabase.findByIndex(group, slot);
        if (db != null) {
            // Only regular scenes and light recipes show the popover and are tracked
            boolean recallScene = false;
            switch (db.getType()) {
                case LIGHT_RECIPE:
                    LightCacheManager.getInstance();
                    // A recipe needs at least one reachable light. Without one, a notice is shown
                    // and the method returns before setActive and recall at the end.
                    if (!LightCacheManager.hasReachableLight()) {
                        NotificationFacade.show(NotificationType.FB_THERE_NO_LIGHTS_TO_SUPPORT_LIGHT_RECIPE);
                        return;
                    }
                    recallScene = true;
                    break;

                case NORMAL:
                    recallScene = true;
                    break;

                case ALL_OFF:
                    // ALL_OFF swaps the looked-up scene for a new AllOffScene. It skips the
                    // popover and analytics but is still recalled at the end.
                    db = new AllOffScene("dashboard");
                    break;

                default:
                    break;
            }

            if (recallScene) {
                // An empty scene only shows a notice; the popover, analytics and recall still go
                // ahead.
                if (SceneThumbnails.isSceneEmpty(db)) {
                    NotificationFacade.show(NotificationType.FB_SCENE_HAS_NO_LIGHTS);
                }

                // recallScene is set only for LIGHT_RECIPE and NORMAL, so every scene reaching
                // this test passes it.
                if (SceneType.ALL_OFF != db.getType()) {
                    // The controller is wired into the dialog, and brightness and seekbar state
                    // are set from the scene. The dialog is dismissed before PopoverTask shows it
                    // again at the tapped cell on the main thread.
                    final SceneEditController sceneEditController = new SceneEditController(this, dialog, group, slot);
                    dialog.setCallbacks(sceneEditController);
                    dialog.setBrightness(db.getBridgeId());
                    dialog.setSeekbarEnabled(db.hasLightOn());
                    dialog.dismiss();
                    MainThreadHelper.runOnMainThread(new PopoverTask(this, cell));
                    SceneListBuilder.getInstance().reset(db.getLights());
                }

                boolean isLightRecipe = db instanceof LightRecipe;
                // Mood text is only read for recipes; regular scenes send an empty string.
                final String colorMood = !isLightRecipe ? "" : ((LightRecipe) db).getMood().toString();
                // Any exception from the analytics calls is caught and logged, so it cannot stop
                // the recall that follows.
                try {
                    if (isLightRecipe) {
                        Map<String, String> params = AppAnalytics.buildGroupParams(null, true, colorMood, db.countLights());

                        AppAnalytics.getInstance().logEvent("Dashboard_LightRecipeRecalled", params);
                    } else {
                        AppAnalytics.logSingleParamEvent("Dashboard_SceneRecalled", "totalNrOfLamps", Integer.toString(db.countLights()));
                    }
                    // One per-lamp event for each reachable light; null lights and lights with
                    // unknown reachability are skipped.
                    for (int i = 0; i < db.getAllLights().size(); i++) {
                        Light light = (Light) db.getAllLights().get(i);
                        if (light != null && light.getReachable() != null && light.getReachable()) {
                            if (isLightRecipe) {
                                Map<String, String> params = AppAnalytics.buildGroupParams(light, true, colorMood, 0);

                                AppAnalytics.getInstance().logEvent("Dashboard_LightRecipeRecalledUsingLamp", params);
                            } else {
                                Map<String, String> params = AppAnalytics.buildGroupParams(light, false, "", 0);

                                AppAnalytics.getInstance().logEvent("Dashboard_SceneRecalledUsingLamp", params);
                            }
                        }
                    }
                } catch (final Exception e) {
                    ViewUtils.logStackTrace(e);
                }
            }
            // Every non-null scene reaching this point is marked inactive and recalled, including
            // ALL_OFF and types with no branch. Only a recipe with no reachable light returns
            // earlier.
            db.setActive(false);
            db.recall();
        }
    }

    public void setDashboardListener(final DashboardListener dashboardEventHandler) {
        // The same wrapper is registered with the view again on each call, now pointing at the new
        // delegate.
        dashboardCallback.delegate = dashboardEventHandler;
        dashboardView.setDashboardListener(dashboardCallback);
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    @Override
    public void addItem(final Transformer runnable, int index) {
        // The transformer is bound to its page index so it runs when selectPage is called for that
        // page.
        pageController.enqueue(new SelectableItem(runnable, index));
    }
}
