/*
 * Scene dashboard screen that builds one DashboardView and keeps it, with its container, across
 * view re-creation, wiring it to the DatabaseCache, a DashboardPresenter, a menu handler and a
 * broadcast receiver. onCreate registers for connection changes and readies the cache's save
 * handler. onCreateView does the one-time wiring and sets up the page adapter either at once or,
 * when the service manager is not yet initialized, after a background retry. onStart builds the
 * page holder whose poller onResume starts and onStop stops, and onDestroy unregisters listeners,
 * releases the view and nulls the fields.
 */
package com.philips.lighting.hue.fragments;

import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.philips.lighting.hue.HueApplication;
import com.philips.lighting.hue.HueBaseFragmentActivity;
import com.philips.lighting.hue.HueContentActivity;
import com.philips.lighting.hue.R;
import com.philips.lighting.hue.actions.UpdateChecker;
import com.philips.lighting.hue.activity.actionbar.ActionBarMenu;
import com.philips.lighting.hue.activity.actionbar.DashboardMenuHandler;
import com.philips.lighting.hue.activity.actionbar.DrawerActionBarHelper;
import com.philips.lighting.hue.common.tasks.BackgroundTask;
import com.philips.lighting.hue.common.bridge.LightCacheManager;
import com.philips.lighting.hue.common.bridge.listeners2.ConnectionState;
import com.philips.lighting.hue.common.bridge.listeners2.ConnectionStateListener;
import com.philips.lighting.hue.common.database.cache.CacheSaveHandler;
import com.philips.lighting.hue.common.database.cache.DatabaseCache;
import com.philips.lighting.hue.common.database.cache2.FlagListener;
import com.philips.lighting.hue.common.pojos.Bridge;
import com.philips.lighting.hue.common.services.HueServiceManager;
import com.philips.lighting.hue.common.settings2.AppSettings;
import com.philips.lighting.hue.common.settings2.ConnectionListeners;
import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.hue.customcontrols.ScenePopupDialog;
import com.philips.lighting.hue.customcontrols.picker.colormath.gridcache.RetryingCondition;
import com.philips.lighting.hue.helpers.ConditionalRunnable;
import com.philips.lighting.hue.helpers.ServiceCallable;
import com.philips.lighting.hue.views.dashboard.CachedPageAdapter;
import com.philips.lighting.hue.views.dashboard.DashboardBroadcastReceiver;
import com.philips.lighting.hue.views.dashboard.DashboardEventHandler;
import com.philips.lighting.hue.views.dashboard.DashboardHost;
import com.philips.lighting.hue.views.dashboard.DashboardPresenter;
import com.philips.lighting.hue.views.dashboard.DashboardView;
import com.philips.lighting.hue.views.dashboard.DatabaseSyncListener;
import com.philips.lighting.hue.views.dashboard.EditingState;
import com.philips.lighting.hue.views.dashboard.PageChangeForwarder;
import com.philips.lighting.hue.views.dashboard.PendingActionQueue;
import com.philips.lighting.hue.views.dashboard.SceneListProvider;
import com.philips.lighting.hue.views.dashboard.polling.PagePoller;
import com.philips.lighting.hue.views.dashboard.polling.PagerHolder;
import com.philips.lighting.hue.views.navigation.NavigationController;
import com.philips.lighting.hue.views.navigation.NavigationPresenter;
import com.philips.lighting.hue.views.navigation.NavigationSection;

public class DashboardFragment extends HueBaseFragment implements ConnectionStateListener, NavigationHost
{
    /**
     * Created lazily by createDashboardView and shared by the presenter, the menu handler, the
     * receiver and the page adapter; null before the first onCreateView and after onDestroy.
     */
    DashboardView dashboardView;
    /**
     * Passed to the view as its vetoable drag listener, so every drag on the dashboard goes
     * through this single instance.
     */
    private final EditingState editingState = new EditingState();
    private DashboardMenuHandler presenter;
    private ViewGroup container;
    DatabaseCache bridgeDatabase;
    /**
     * Created with the fragment but only wired to the view, activity, menu handler and cache
     * during the first onCreateView call.
     */
    DashboardPresenter dashboardState = new DashboardPresenter();
    /**
     * Set when a fresh DashboardView is created, so the next getPresenterFor call rebuilds the
     * menu handler around that view instead of returning one bound to an older view.
     */
    private boolean needsNewPresenter = false;
    private PageChangeForwarder bridgeListener;
    private DashboardBroadcastReceiver receiver;
    /**
     * Replaced on every onStart; its poller field is filled by onResume and cleared by onStop.
     */
    private PagerHolder refreshTask;
    /**
     * Stays null until setupAdapter runs, which may be later than onCreateView when the service
     * manager is not yet initialized.
     */
    private NavigationPresenter navigationPresenter;
    public static DashboardFragment newInstance() {
        return new DashboardFragment();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        new UpdateChecker((HueContentActivity)this.getActivity()).run();
        // Registers for connection-state changes; onDestroy removes the registration, and
        // onStateChanged refreshes the menu on each change.
        LightCacheManager.getInstance().addConnectionTypeListener(this);
        // The cache is only fetched when none is set yet, so one already present on this instance
        // is kept.
        if (this.bridgeDatabase == null) {
            this.bridgeDatabase = DatabaseCache.getInstance(this.getActivity().getApplicationContext());
        }
        final DatabaseCache bridgeDatabase = this.bridgeDatabase;
        // The save handler lives on the cache itself and is created only when the cache has none,
        // so repeated onCreate calls reuse the existing handler.
        if (bridgeDatabase.handler == null) {
            bridgeDatabase.handler = new CacheSaveHandler(bridgeDatabase);
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The one-time setup runs only while no container exists; after onDestroyView the kept
        // container is reused and only the view is attached again below.
        if (this.container == null) {
            this.container = (ViewGroup)layoutInflater.inflate(R.layout.dashboard_fragment_layout, null);
            // This call builds the view with the activity context and sets needsNewPresenter,
            // which the getPresenterFor call a few lines down consumes.
            this.createDashboardView(this.getActivity()).setPageTitleChangeListener(new SearchTextListener(this));
            this.dashboardView.attachFragmentManager(this.getChildFragmentManager());
            // Routes the cache's save notifications to the view; onDestroy swaps this for
            // FlagListener.NO_OP.
            this.bridgeDatabase.saver = new DatabaseSyncListener(this.dashboardView);
            this.bridgeListener = new PageChangeForwarder(this.dashboardView);
            ConnectionListeners.getInstance().addListener(this.bridgeListener);
            // Has to run before the presenter field is read below, because the dashboard state
            // takes that menu handler as its context menu.
            this.getPresenterFor(this.hostActivity);
            final DashboardPresenter dashboardState = this.dashboardState;
            final DashboardView dashboardView = this.dashboardView;
            final HueContentActivity activity = (HueContentActivity) this.getActivity();
            final DashboardMenuHandler presenter = this.presenter;
            final DatabaseCache bridgeDatabase = this.bridgeDatabase;
            dashboardState.dashboardView = dashboardView;
            dashboardState.activity = activity;
            dashboardState.contextMenu = presenter;
            dashboardState.sceneDatabase = bridgeDatabase;
            // The page delegate gets its scene list from the dashboard state itself through
            // SceneListProvider.
            dashboardState.pageDelegate = new PagerHolder(dashboardState.dashboardView, new SceneListProvider(dashboardState));
            dashboardState.pageController = new PendingActionQueue();
            // The popup dialog is told whether the device resources are tablet-sized.
            dashboardState.dialog = new ScenePopupDialog(dashboardState.activity, ViewUtils.isTablet(dashboardState.activity.getResources()));
            if (HueServiceManager.getInstance().isInitialized()) {
                this.setupAdapter();
            }
            else {
                // Retry until the service is initialized, then set up the adapter
                ViewUtils.noOpD();
                final HostRefreshRunnable hostRefreshRunnable = new HostRefreshRunnable(this);
                final ServiceCallable serviceCallable = new ServiceCallable();
                final RetryingCondition retryingCondition = new RetryingCondition(serviceCallable, 100L, 10);
                retryingCondition.setListener(new ConditionalRunnable(hostRefreshRunnable));
                retryingCondition.executeOnExecutor(BackgroundTask.threadPoolExecutor, new Void[0]);
            }
        }
        // After the setup above this returns the existing view, so the parent's context is only
        // used if no view exists yet.
        final DashboardView dashboardView2 = this.createDashboardView(viewGroup.getContext());
        // The view is added again each time because onDestroyView took it out of the container;
        // Android refuses to add a view that still has a parent, which is why that removal
        // matters.
        this.container.addView(dashboardView2);
        return this.container;
    }

    @Override
    public void onViewCreated(final View view, final Bundle bundle) {
        super.onViewCreated(view, bundle);
        // The receiver is created and registered once per fragment instance, even though
        // onViewCreated runs on every view re-creation.
        if (this.receiver == null) {
            this.receiver = new DashboardBroadcastReceiver(this.dashboardView, this.bridgeDatabase, this.dashboardState);
            // One receiver is registered for two actions; the single unregisterReceiver call in
            // onDestroy removes both filters.
            this.getActivity().registerReceiver(this.receiver, new IntentFilter("SCENE_CHANGES_BROADCAST"));
            this.getActivity().registerReceiver(this.receiver, new IntentFilter("HUE_ITEMS_INITIALIZED_BROADCAST"));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing goes through the static DashboardBroadcastReceiver.initialize. The poller keeps
        // running until onStop.
        DashboardBroadcastReceiver.initialize();
    }

    @Override
    public void onResume() {
        super.onResume();
        final PagerHolder refreshTask = this.refreshTask;
        // onStop discards the poller, so a new one is made and executed here when missing; resume
        // is then called on every onResume, new poller or not.
        if (refreshTask.poller == null) {
            refreshTask.poller = new PagePoller(refreshTask.pager, refreshTask.source);
            refreshTask.poller.execute();
        }
        refreshTask.poller.resume();
        this.receiver.refreshIfPending();
        final Bridge activeBridge = LightCacheManager.getInstance().getActiveBridge();
        boolean defaultPositionsSet = false;
        // A refresh happens only for a non-placeholder bridge whose gateway has default scene
        // positions recorded in AppSettings; a placeholder bridge never triggers it.
        if (activeBridge.isNotPlaceholder()) {
            AppSettings.getInstance(this.hostActivity);
            if (AppSettings.isDefaultScenePositionsSet(activeBridge.configuration.gateway)) {
                defaultPositionsSet = true;
            }
        }
        if (defaultPositionsSet) {
            this.dashboardView.refreshDashboard();
        }
        this.presenter.showActions();
        // Passes the application's current configuration, so changes made while the fragment was
        // paused reach the view.
        this.dashboardView.updateConfiguration(HueApplication.getAppContext().getResources().getConfiguration());
        HueServiceManager.getInstance().refreshIfNeeded();
        this.dashboardView.invalidateIfNeeded();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching the view from the container and the container from its parent lets
        // onCreateView attach both again on the next view creation.
        if (this.container != null && this.container.getParent() != null) {
            this.container.removeView(this.dashboardView);
            ((ViewGroup)this.container.getParent()).removeView(this.container);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LightCacheManager.getInstance().removeConnectionTypeListener(this);
        ConnectionListeners.getInstance().removeListener(this.bridgeListener);
        // The receiver is null when the view was never created, so unregistering is skipped in
        // that case.
        if (this.receiver != null) {
            this.getActivity().unregisterReceiver(this.receiver);
            this.receiver.release();
        }
        if (this.dashboardView != null) {
            this.dashboardView.release();
            this.dashboardView = null;
        }
        this.presenter = null;
        if (this.bridgeDatabase != null) {
            // The cache can outlive this fragment, so its saver is replaced with a no-op listener
            // rather than left holding the released view.
            this.bridgeDatabase.saver = FlagListener.NO_OP;
        }
        // After these assignments, any later callback that touches these fields meets null, which
        // is why onStop and onBackPressed check them.
        this.bridgeDatabase = null;
        this.dashboardState = null;
        this.container = null;
        this.refreshTask = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        // A fresh page holder on every start, fed by DatabaseItemsProvider; its poller is only
        // created in onResume.
        this.refreshTask = new PagerHolder(this.dashboardView, new DatabaseItemsProvider(this));
        // The cache is flushed on start only while the dashboard is not in edit mode.
        if (!this.dashboardView.isEditing()) {
            this.bridgeDatabase.flush();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Both dashboardState and refreshTask are null-checked here because onDestroy clears them.
        if (this.dashboardState != null) {
            final DashboardPresenter dashboardState = this.dashboardState;
            dashboardState.dialog.onStop();
            if (dashboardState.dashboardView != null && dashboardState.dashboardView.isEditing()) {
                dashboardState.setEditable(true);
            }
        }
        if (this.refreshTask != null) {
            final PagerHolder refreshTask = this.refreshTask;
            if (refreshTask.poller != null) {
                // Stopping and dropping the poller makes the next onResume create and execute a
                // new one.
                refreshTask.poller.stop();
                refreshTask.poller = null;
            }
        }
    }

    @Override
    public final boolean onBackPressed() {
        // Returns false only when back left edit mode. Otherwise it returns true after notifying
        // the scene popup dialog, if one is set.
        boolean b = true;
        if (this.dashboardView != null && this.dashboardState != null && this.dashboardView.isEditing()) {
            this.dashboardState.setEditable(false);
            b = false;
        }
        else if (this.dashboardState != null) {
            final DashboardPresenter dashboardState = this.dashboardState;
            if (dashboardState.dialog != null) {
                dashboardState.dialog.onBackPressed();
            }
        }
        return b;
    }

    @Override
    public final ActionBarMenu createPresenter(final HueBaseFragmentActivity hueBaseFragmentActivity) {
        return this.getPresenterFor(hueBaseFragmentActivity);
    }

    public final DashboardView getDashboardView() {
        return this.dashboardView;
    }

    public final DashboardHost getDashboardState() {
        return this.dashboardState;
    }

    public final DatabaseCache getBridgeDatabase() {
        return this.bridgeDatabase;
    }

    /**
     * Can run after onCreateView through the retry path, so it first checks that the view still
     * exists; the navigation presenter it makes is handed to the dashboard state now and to
     * setNavigationController later.
     */
    final void setupAdapter() {
        if (this.dashboardView != null) {
            this.navigationPresenter = new NavigationPresenter(new DashboardEventHandler(this.bridgeDatabase, this.dashboardState));
            this.dashboardState.setDashboardListener(this.navigationPresenter);
            this.dashboardView.setDashboardAdapter(new CachedPageAdapter(this.bridgeDatabase, this.getActivity().getApplicationContext()));
        }
    }

    /**
     * Returns the existing view when there is one and ignores the given context; only the creating
     * call sets 10 dp of content padding, the drag listener and needsNewPresenter.
     */
    private DashboardView createDashboardView(final Context context) {
        if (this.dashboardView == null) {
            this.dashboardView = new DashboardView(context);
            this.dashboardView.setDashboardContentPadding(ViewUtils.dipToPx(context, 10));
            this.dashboardView.setVetoableDragListener(this.editingState);
            this.needsNewPresenter = true;
        }
        return this.dashboardView;
    }

    /**
     * Returns the cached menu handler unless none exists or a new view was made since it was
     * built. For example, the first onCreateView creates the view, so this builds a handler and
     * clears the flag; a later onStateChanged call then gets that same handler back.
     */
    final DashboardMenuHandler getPresenterFor(final HueBaseFragmentActivity hueBaseFragmentActivity) {
        if (this.presenter == null || this.needsNewPresenter) {
            this.needsNewPresenter = false;
            this.presenter = new DashboardMenuHandler(hueBaseFragmentActivity, this.createDashboardView((Context)hueBaseFragmentActivity), this.dashboardState, this.refreshRunnable);
        }
        return this.presenter;
    }

    @Override
    public final DrawerActionBarHelper getPresenterForBase(final HueBaseFragmentActivity hueBaseFragmentActivity) {
        return this.getPresenterFor(hueBaseFragmentActivity);
    }

    @Override
    public final boolean isNavigable() {
        return true;
    }

    @Override
    public final DrawerLayout.DrawerListener getDrawerListener() {
        return this.drawerListener;
    }

    @Override
    public void onConfigurationChanged(final Configuration configuration) {
        super.onConfigurationChanged(configuration);
        final DashboardPresenter dashboardState = this.dashboardState;
        // Only a visible dialog is dismissed and then told to reposition on its next layout.
        if (dashboardState.dialog.isShowing()) {
            dashboardState.dialog.dismiss();
            dashboardState.dialog.repositionOnLayout();
        }
    }

    @Override
    public final void setNavigationController(final NavigationController navigationController) {
        // Calls that arrive before setupAdapter has run are dropped, because no navigation
        // presenter exists yet.
        if (this.navigationPresenter != null) {
            this.navigationPresenter.setNavigationController(navigationController);
        }
    }

    @Override
    public final NavigationSection getNavigationItem() {
        return NavigationSection.Scenes;
    }

    @Override
    public final void onStateChanged(final ConnectionState connectionState) {
        // Each connection change goes through getPresenterFor, so it also rebuilds the handler if
        // a new view was made.
        this.getPresenterFor(this.hostActivity).refreshMenu();
    }

    /**
     * Field initializers run at construction whatever their position, so refreshRunnable already
     * exists when getPresenterFor passes it to the menu handler.
     */
    private final DrawerLayout.DrawerListener drawerListener = new DrawerStateListener(this);

    private final Runnable refreshRunnable = new DialogDismissRunnable(this);
}
