/*
 * Main screen: it hosts the navigation drawer and the hue_content fragment container, wires
 * notification routing, location, battery and cache listeners in onCreate, and removes them in
 * onDestroy. showFragment records history and commits a replace; onFragmentStackChanged then
 * re-reads the visible fragment and updates background, visibility and drawer selection. UI work
 * goes through runOnUiThreadSafely, which parks it in pendingRunnable while paused until onResume
 * posts a PendingRunnableRunner. AppBackground methods delegate to an AppBackgroundManager created
 * in onCreate.
 */
package com.philips.lighting.hue;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentManager.BackStackEntry;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout.DrawerListener;
import android.view.Menu;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.philips.lighting.hue.activity.actionbar.DrawerActionBarHelper;
import com.philips.lighting.hue.activity.actionbar.EmptyMenuHandler;
import com.philips.lighting.hue.activity.actionbar.ActionBarMenu;
import com.philips.lighting.hue.activity.navigation.SettingsNavigator;
import com.philips.lighting.hue.activity.picture.ContentActivityFactory;
import com.philips.lighting.hue.battery.BatteryLevelReceiver;
import com.philips.lighting.hue.battery.BatteryMonitor;
import com.philips.lighting.hue.common.activity.ResultListenerProvider;
import com.philips.lighting.hue.common.bridge.AppAnalytics;
import com.philips.lighting.hue.common.bridge.BridgeMigrationManager;
import com.philips.lighting.hue.common.bridge.DatabaseManager;
import com.philips.lighting.hue.common.bridge.EventHandler;
import com.philips.lighting.hue.common.bridge.LightCacheManager;
import com.philips.lighting.hue.common.callbacks.empty.EmptyDefaults;
import com.philips.lighting.hue.common.portal.SceneSharingController;
import com.philips.lighting.hue.common.helpers.ReceiverUtils;
import com.philips.lighting.hue.common.helpers.SdkVersion;
import com.philips.lighting.hue.common.helpers.TypefaceHelper;
import com.philips.lighting.hue.common.helpers.UsernameMigrationTask;
import com.philips.lighting.hue.common.helpers.geofence.GeofenceHelper;
import com.philips.lighting.hue.common.callback.IntListener;
import com.philips.lighting.hue.common.notification.NotificationDispatcher;
import com.philips.lighting.hue.common.notification.NotificationServiceHolder;
import com.philips.lighting.hue.common.ui.dispatch.FilteredItemListener;
import com.philips.lighting.hue.common.ui.dispatch.ItemListener;
import com.philips.lighting.hue.common.ui.filter.BridgeIdFilter;
import com.philips.lighting.hue.common.pojos.ObjectMetadata;
import com.philips.lighting.hue.common.rules.SensorRuleManager;
import com.philips.lighting.hue.common.services.HueServiceManager;
import com.philips.lighting.hue.common.services.location.ProviderListener;
import com.philips.lighting.hue.common.settings.AppSettingsProvider;
import com.philips.lighting.hue.common.tasks.BackgroundTask;
import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.hue.customcontrols.appbackground.AppBackground;
import com.philips.lighting.hue.customcontrols.appbackground.AppBackgroundManager;
import com.philips.lighting.hue.customcontrols.appbackground.source.BackgroundSource;
import com.philips.lighting.hue.customcontrols.appbackground.key.BackgroundKey;
import com.philips.lighting.hue.customcontrols.notifications.builders.NotificationRegistry;
import com.philips.lighting.hue.customcontrols.notifications.filter.BridgeNotificationFilter;
import com.philips.lighting.hue.customcontrols.notifications.filter.ByoNotificationFilter;
import com.philips.lighting.hue.customcontrols.notifications.filter.FeatureBridgeNotificationFilter;
import com.philips.lighting.hue.customcontrols.notifications.filter.HudNotificationFilter;
import com.philips.lighting.hue.customcontrols.notifications.filter.PowerUpNotificationFilter;
import com.philips.lighting.hue.customcontrols.notifications.handlers.BatteryLevelListener;
import com.philips.lighting.hue.customcontrols.notifications.handlers.BlockingPopupListener;
import com.philips.lighting.hue.customcontrols.notifications.handlers.BridgeNotificationHandler;
import com.philips.lighting.hue.customcontrols.notifications.handlers.HudNotifier;
import com.philips.lighting.hue.customcontrols.notifications.handlers.NotificationHandlerWrapper;
import com.philips.lighting.hue.customcontrols.notifications.handlers.ToastNotifier;
import com.philips.lighting.hue.customcontrols.picker.colormath.gridcache.GridLoader;
import com.philips.lighting.hue.dialogs.DialogFactory;
import com.philips.lighting.hue.fragments.ContentPanel;
import com.philips.lighting.hue.fragments.HueBaseFragment;
import com.philips.lighting.hue.fragments.LoginFragment;
import com.philips.lighting.hue.fragments.NavigationHost;
import com.philips.lighting.hue.navigation.NavigationHistory;
import com.philips.lighting.hue.navigation.NavigationRules;
import com.philips.lighting.hue.navigation.PopupManager;
import com.philips.lighting.hue.pushlink.BridgeIdRegistry;
import com.philips.lighting.hue.pushlink.ConnectionPresenter;
import com.philips.lighting.hue.views.navigation.HueDrawerLayout;
import com.philips.lighting.hue.views.navigation.NavigationController;
import com.philips.lighting.hue.views.navigation.NavigationDrawerToggle;
import com.philips.lighting.hue.views.navigation.NavigationSection;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

/**
 * The main content activity of the Hue app.
 * <p>
 * The activity shows the navigation drawer and displays and manages all fragments. It also manages the menu.
 * </p>
 */
public class HueContentActivity extends HueBaseFragmentActivity implements EventHandler, ItemListener, AppBackground
{
  /**
   * Set by each onCreate, so it names the most recently created activity; see the matching checks
   * in onDestroy.
   */
  private static HueContentActivity instance = null;
  
  /**
   * Length of the Bitmap array passed as execute params to GridLoader in onCreate.
   */
  private static final int BACKGROUND_GENERATION_TIMES = 0;
  
  /**
   * Package-private because DrawerStateForwarder reads it; may be null after hideCurrentFragment
   * or onDestroy, or when the container is empty.
   */
  HueBaseFragment currentFragment;
  private NavigationController drawerHelper;
  private ProviderListener locationListener;
  private NavigationDrawerToggle drawerToggle;
  private HueDrawerLayout drawerLayout;
  private ContentPanel fragmentInfo;
  private AppBackgroundManager appBackground;
  private SettingsNavigator activityHelper;
  private BroadcastReceiver batteryReceiver;
  /**
   * Set through setPermissionCallback and invoked from onRequestPermissionsResult; it stays set
   * after use.
   */
  private IntListener permissionCallback;
  
  private final ItemListener sensorListener = new NotificationHandlerWrapper(this);
  /**
   * Created while the activity is constructed on the main thread, so runnables posted to it from
   * onResume run there after onResume returns.
   */
  private final Handler handler = new Handler();
  
  /**
   * Runnable that is run once this content activity is resumed.
   */
  Runnable pendingRunnable = EmptyDefaults.emptyRunnable;
  /**
   * Unlike the single pendingRunnable slot, entries added through addPendingRunnable accumulate;
   * PendingRunnableRunner runs and empties both when resumed.
   */
  List pendingRunnables = new LinkedList<>();

  /**
   * Tags passed to showFragment, kept until removeFragmentTag; lets isFragmentShown answer true
   * before an asynchronous commit has added the fragment.
   */
  private final Set fragmentTags = new HashSet<>();
  
  /**
   * True between onResume and onPause; decides whether runOnUiThreadSafely runs work now or defers
   * it.
   */
  boolean resumed = false;
  /**
   * One-shot flag from markSkipBackStackCheck; the next onFragmentStackChanged clears it and skips
   * reloading the background state.
   */
  private boolean skipBackStackCheck = false;

  @Override
  public final void refresh()
  {
    super.refresh();
    // Only the field changes, and no transaction is committed here; onCreate shows a non-null
    // field as soon as it reaches its fragment check.
    currentFragment = NavigationRules.createStartFragment(this);
  }

  @Override
  protected void onCreate(final Bundle savedInstanceState)
  {
    // Published first, so getInstance returns this activity while the singletons below are being
    // set up.
    instance = this;

    final NotificationDispatcher notificationDispatcher = NotificationDispatcher.getInstance();
    
    NotificationRegistry.getInstance(this);


    DatabaseManager.getInstance().addListener(notificationDispatcher);
    
    BridgeIdFilter bridgeFilter = BridgeNotificationFilter.getInstance();
    // A null bridge filter falls back to BridgeIdFilter.EMPTY, so the dispatcher never gets a null
    // routing policy.
    notificationDispatcher.routingPolicy = bridgeFilter != null ? bridgeFilter : BridgeIdFilter.EMPTY;

    // Each FilteredItemListener wraps one handler in one filter: toasts, bridge notifications, HUD
    // and blocking popups.
    notificationDispatcher.addListener(new FilteredItemListener(FeatureBridgeNotificationFilter
                                                                    .getInstance(getApplicationContext()),
        new ToastNotifier(getApplicationContext())));
    notificationDispatcher.addListener(new FilteredItemListener(PowerUpNotificationFilter.getInstance(),
        new BridgeNotificationHandler(this)));
    notificationDispatcher.addListener(new FilteredItemListener(HudNotificationFilter.getInstance(),
        new HudNotifier()));
    notificationDispatcher.addListener(new FilteredItemListener(ByoNotificationFilter.getInstance(),
        new BlockingPopupListener()));
    BatteryMonitor.getInstance().addListener(new BatteryLevelListener());

    NotificationServiceHolder.getInstance().setService(notificationDispatcher);

    activityHelper = new SettingsNavigator(this);
    AppSettingsProvider.loadSettings(getApplicationContext());

    LightCacheManager.getInstance().setConnectionListener(new ConnectionPresenter(this));
    
    new UsernameMigrationTask(getApplicationContext()).run();
    
    // super.onCreate runs only after the dispatcher, settings, connection presenter and username
    // migration above are set up.
    super.onCreate(savedInstanceState);
    
    PopupManager.getInstance().setActivity(this);
    BridgeMigrationManager.getInstance().setActivity(this);

    this.setContentView(R.layout.hue_main_layout);
    drawerLayout = (HueDrawerLayout)findViewById(R.id.drawer_layout);

    // The drawer controller starts on NavigationSection.Unknown and is then used as the location
    // listener's target and as connection, authentication, cache, cache-event and refresh
    // listener.
    drawerHelper = new NavigationController(drawerLayout, this, NavigationSection.Unknown);

    locationListener = new ProviderListener(drawerHelper);

    LocationManager locationManager = (LocationManager)this.getSystemService(Context.LOCATION_SERVICE);
    try
    {
      if (GeofenceHelper.hasLocationPermission(this.getApplicationContext()))
      {
        // Network-provider updates at least 2 * 60 * 1000 = 120000 ms (two minutes) and 25 m
        // apart, delivered on the main looper; they are requested only when location permission is
        // held.
        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 2 * 60 * 1000, 25, locationListener,
            getMainLooper());
      }
    }
    catch (Exception e)
    {
      // Any failure while requesting updates, such as a SecurityException, is logged and creation
      // continues without location updates.
      e.getMessage();
      ViewUtils.logError();
    }

    LightCacheManager.getInstance().addConnectionTypeListener(drawerHelper);
    LightCacheManager.getInstance().addAuthenticationListener(drawerHelper);
    LightCacheManager.getInstance().addCacheListener(drawerHelper);
    LightCacheManager.getInstance().addCacheEventListener(drawerHelper);
    LightCacheManager.getInstance().addRefreshListener(drawerHelper);
    
    // A null field adopts whatever fragment already sits in hue_content, such as one the fragment
    // manager restored; a non-null field, for example one set by refresh, is shown and added to
    // the back stack.
    if (currentFragment == null)
    {
      currentFragment = (HueBaseFragment)getSupportFragmentManager().findFragmentById(R.id.hue_content);
    }
    else
    {
      showFragment(currentFragment, true);
    }
    
    // With no current fragment the toggle gets EmptyMenuHandler.EMPTY instead of a fragment
    // presenter.
    final ActionBarMenu menuHelper = (currentFragment != null) ? currentFragment.createPresenter(this) : EmptyMenuHandler.EMPTY;
    
    drawerToggle = new NavigationDrawerToggle(menuHelper, this, drawerLayout);
    drawerToggle.setNavigationPanel(drawerHelper.getNavigationPanel());
    // drawerListener is set by the field initialisers when the activity is constructed, so it is
    // non-null here even though it is declared further down.
    drawerToggle.setDrawerListener(drawerListener);
    // The toggle becomes the drawer layout's listener; the DrawerStateForwarder is given to the
    // toggle, not to the layout.
    drawerLayout.setDrawerListener(drawerToggle);
    
    drawerHelper.refreshItems();
    
    // Load the background
    final RelativeLayout appView = (RelativeLayout)findViewById(R.id.dashboard_root);
    // Must exist before onFragmentStackChanged, onSaveInstanceState, onDestroy or any
    // AppBackground method runs, since each of them dereferences appBackground.
    appBackground = new AppBackgroundManager(this, appView);
    
    // Listen for dispatched notifications
    NotificationDispatcher.getInstance().addListener(sensorListener);
    
    /* Listen on the battery level */
    batteryReceiver = new BatteryLevelReceiver();
    // Battery-changed broadcasts, which are sticky, reach BatteryLevelReceiver until onDestroy
    // unregisters it.
    registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    
    GridLoader gridLoader = new GridLoader(getResources());
    // Runs on the shared BackgroundTask thread pool rather than AsyncTask's default serial
    // executor.
    gridLoader.executeOnExecutor(BackgroundTask.threadPoolExecutor, new Bitmap[ BACKGROUND_GENERATION_TIMES ]);
    
    SceneSharingController.getInstance(getApplicationContext()).ensureTimerRunning();
    
    //orientation
    if (ViewUtils.isTablet(this.getResources())){
    	AppAnalytics.getInstance();
    	AppAnalytics.logSingleParamEvent("Init_iPadOrientation", "orientation", AppAnalytics.getOrientationName(this.getResources().getConfiguration().orientation));
    }

    // Turn on remote debugging of WebViews on debug builds and on KitKat or higher
    if (ViewUtils.isDebugSigned(getApplicationContext()) && SdkVersion.isApiAtLeast19())
    {
      WebView.setWebContentsDebuggingEnabled(true);
    }
  }

    /* (non-Javadoc)
     * @see android.support.v4.app.FragmentActivity#onSaveInstanceState(android.os.Bundle)
     */
    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        // After the framework saves state, background settings are persisted and a showing HUD
        // popup is dismissed.
        super.onSaveInstanceState(outState);
        appBackground.saveSettings();

        PopupManager popupManager = PopupManager.getInstance();
        if(popupManager.isHudShowing()){
            popupManager.dismiss();
        }
    }

    @Override
  protected void onDestroy()
  {
    super.onDestroy();
    // Only the registered instance clears the connection listener, so an older activity destroyed
    // after a newer onCreate leaves the newer presenter in place.
    if (this == instance)
    {
      LightCacheManager.getInstance().setConnectionListener(null);
    }
    SceneSharingController.getInstance(this.getApplicationContext()).stopTimer();
    PopupManager.getInstance().setActivity(null);
    
    NotificationDispatcher.getInstance().removeListener(sensorListener);
    LightCacheManager.getInstance().removeConnectionTypeListener(drawerHelper);
    LightCacheManager.getInstance().removeAuthenticationListener(drawerHelper);
    LightCacheManager.getInstance().removeCacheListener(drawerHelper);
    LightCacheManager.getInstance().removeRefreshListener(drawerHelper);
    LightCacheManager.getInstance().removeCacheEventListener(drawerHelper);
    
    LocationManager locationManager = (LocationManager)this.getSystemService(Context.LOCATION_SERVICE);
    locationManager.removeUpdates(locationListener);
    
    ReceiverUtils.unregisterReceiverSafely(batteryReceiver, this);
    
    AppBackgroundManager background = appBackground;
    // The background manager's receivers are unregistered against its own activity reference.
    ReceiverUtils.unregisterReceiverSafely(background.itemsInitializedReceiver, background.activity);
    ReceiverUtils.unregisterReceiverSafely(background.sceneDeletedReceiver, background.activity);
    
    drawerHelper.release();

    // Clears every dispatcher listener, including the filtered handlers added in onCreate; the
    // next onCreate registers them again.
    NotificationDispatcher.getInstance().listeners.clear();
    
    // Deferred work is dropped, so runnables queued while paused never run for this instance.
    pendingRunnable = EmptyDefaults.emptyRunnable;
    pendingRunnables.clear();
    NotificationRegistry.reset();
    DialogFactory.clearInputs();
    
    if (this == instance)
    {
      instance = null;
    }

    SensorRuleManager.getInstance().reset();
    NavigationHistory.getInstance();
    NavigationHistory.releaseInstance();
    
    BridgeIdRegistry.getInstance().clear();
    BridgeMigrationManager.getInstance().setActivity(null);
    
    currentFragment = null;
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig)
  {
    super.onConfigurationChanged(newConfig);
    // Forwards the new configuration to the background manager through the AppBackground method.
    onConfigurationChanged2(newConfig);
  }
  
  @Override
  protected void onResume()
  {
    super.onResume();
    // Set before the runner is posted, because the runner does nothing unless this is true when it
    // runs.
    resumed = true;
    PopupManager.getInstance().setActivity(this);
    if (!AppAnalytics.getInstance().isSessionActive()) {
      // A session starts only when none is active, and it is started for the registered instance.
      AppAnalytics.getInstance().startSession(instance);
    }
    // Hands the resume on to the connection presenter, which shows the bridge update it deferred.
    LightCacheManager.getInstance().getConnectionListener().onResume();

    // Posted rather than run inline, so deferred runnables execute after onResume returns.
    handler.post(new PendingRunnableRunner(this));
  }

  @Override
  protected void onPause()
  {
    super.onPause();
    resumed = false;

    if( AppAnalytics.getInstance() != null ) {
          // The session is ended here and again in onStop.
          AppAnalytics.getInstance().endSession(instance);
      }
    
  }

  @Override
  protected void onStop(){
      super.onStop();

      if( AppAnalytics.getInstance() != null ) {
          AppAnalytics.getInstance().endSession(instance);
      }
  }

  /**
   * Work added here accumulates, unlike runOnUiThreadSafely, which keeps only its latest runnable.
   */
  public final void addPendingRunnable(Runnable pendingRunnable) {
    this.pendingRunnables.add(pendingRunnable);
  }

  public final NavigationDrawerToggle getDrawerToggle()
  {
    return drawerToggle;
  }

  /**
   * NavigationHost fragments get the drawer controller and, when they supply a presenter, have it
   * wired to the drawer toggle; any other fragment disables drawer navigation.
   */
  public final void setCurrentFragment(HueBaseFragment fragment)
  {
    if (fragment instanceof NavigationHost)
    {
      NavigationHost navigationHost = (NavigationHost)fragment;
      
      navigationHost.setNavigationController(drawerHelper);
      
      DrawerActionBarHelper actionBarHelper = navigationHost.getPresenterForBase(this);
      if (actionBarHelper != null)
      {
        // Linked both ways: the presenter gets the toggle as its navigation view, and the toggle
        // gets the presenter once the toggle exists.
        actionBarHelper.navigationView = drawerToggle;

        if (drawerToggle != null)
        {
          drawerToggle.setActionBarHelper(actionBarHelper);
        }
      }
      
      if (isCurrentFragmentNavigable())
      {
        drawerHelper.enableNavigation();
      }
      
    }
    else
    {
      drawerHelper.disableNavigation();
    }
  }

  /**
   * initFlag goes to popBackStackImmediate: 0 stops at the named entry, and 1
   * (FragmentManager.POP_BACK_STACK_INCLUSIVE) also removes it. Popping to the scenes tag also
   * clears the current history entry and, when navigation is enabled, shows the scenes fragment if
   * it was hidden.
   */
  public final void popBackStackTo(String fragmentName, int initFlag)
  {
    popBackStackWithManager(fragmentName, initFlag, this.getSupportFragmentManager());

    if (NavigationRules.getScenesTag().equals(fragmentName))
    {
      NavigationHistory.getInstance().clearCurrent();
      if (NavigationRules.isNavigationEnabled())
      {
        showFragmentByTag(fragmentName);
      }
    }
  }
  
  public static void popBackStackWithManager(String fragmentName, int initFlag, FragmentManager fragmentManager)
  {
    // The static flag is true only during the synchronous popBackStackImmediate, so fragments that
    // read it during that pop see animations disabled.
    HueBaseFragment.animationsDisabled = true;
    fragmentManager.popBackStackImmediate(fragmentName, initFlag);
    HueBaseFragment.animationsDisabled = false;
  }

  /**
   * Pops inclusively to the first entry, which empties the stack: with entries A, B, C, entry 0 is
   * A and all three are removed. An empty stack is left as it is.
   */
  public final void popBackStackToFirst()
  {
    BackStackEntry ent = null;
    
    if( getSupportFragmentManager().getBackStackEntryCount() > 0 )
    {
      ent = getSupportFragmentManager().getBackStackEntryAt(0);
    }
    
    if( ent != null ) {
      popBackStackTo(ent.getName(), 1);
    }
  }

  public final void updateDrawer()
  {
      drawerHelper.refreshItems();
  }

  /**
   * Goes through runOnUiThreadSafely, so while paused the replacement waits for onResume and
   * displaces any earlier deferred runnable.
   */
  public final void replaceFragment(final HueBaseFragment fragment, final boolean addToBackStack)
  {
    runOnUiThreadSafely(new FragmentReplacer(this, fragment, addToBackStack));
  }

  /**
   * Behaves the same as runOnUiThreadSafely: the runnable runs now when resumed and otherwise
   * waits for the next onResume.
   */
  public final void runWhenResumed(final Runnable r)
  {
    runOnUiThreadSafely(r);
  }

  /**
   * When paused, r overwrites the single pendingRunnable slot, so of two calls made while paused
   * only the second runs. When resumed, runOnUiThread runs r at once on the UI thread or posts it
   * from any other thread.
   */
  public final void runOnUiThreadSafely(final Runnable r)
  {
    if (!resumed)
    {
      pendingRunnable = r;
    }
    else
    {
      super.runOnUiThread(r);
    }
  }

  /**
   * Sets currentFragment and records it in NavigationHistory before the commit, flagging login
   * fragments. The tag from ViewUtils.getFragmentName serves both as fragment tag and as
   * back-stack entry name, which popBackStackTo looks up. commit is asynchronous, so the fragment
   * is not yet added when this returns.
   */
  public final void showFragment(HueBaseFragment fragment, boolean addToBackStack)
  {
    String fragmentName = ViewUtils.getFragmentName(fragment);
    currentFragment = fragment;
    NavigationHistory.getInstance().recordFragment(currentFragment, currentFragment instanceof LoginFragment);
    
    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
    
    transaction.replace(R.id.hue_content, currentFragment, fragmentName);
    if (addToBackStack)
    {
      transaction.addToBackStack(fragmentName);
    }
    transaction.commit();
    
    // Recorded now so isFragmentShown reports true before the commit executes.
    fragmentTags.add(fragmentName);
  }

  public final void removeFragmentTag(String tag)
  {
    fragmentTags.remove(tag);
  }

  public final boolean isFragmentShown(String tag)
  {
    final Fragment f = getSupportFragmentManager().findFragmentByTag(tag);
    // True if the manager holds an added fragment with this tag, or if the tag was shown through
    // showFragment and not removed since; a hidden fragment still counts as added.
    return (f != null && f.isAdded()) || fragmentTags.contains(tag);
  }
  
  /**
   * Only a scenes fragment is hidden, not removed, so showFragmentByTag can reveal it later.
   * currentFragment becomes null, so getMenuHelper falls back to the base helper, whose actions
   * are then hidden.
   */
  public final void hideCurrentFragment()
  {
    if (currentFragment != null && NavigationRules.isScenesFragment(currentFragment))
    {
      FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
      transaction.hide(currentFragment);
      transaction.commit();
      currentFragment = null;
      
      getMenuHelper().hideActions();
    }
  }
  
  /**
   * Acts only on a fragment that exists and is hidden; it becomes currentFragment through a cast,
   * so it must be a HueBaseFragment.
   */
  public final void showFragmentByTag(String tag)
  {
    final Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
    if (fragment != null && fragment.isHidden())
    {
      FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
      transaction.show(fragment);
      currentFragment = (HueBaseFragment)fragment;
      transaction.commit();
    }
  }
  
  /**
   * Returns null when no fragment has the tag, and throws ClassCastException if the tagged
   * fragment is not a HueBaseFragment.
   */
  public final HueBaseFragment findFragmentByTag(final String tag)
  {
    return (HueBaseFragment)getSupportFragmentManager().findFragmentByTag(tag);
  }
  
  /**
   * Asks the current fragment for its presenter on each call, or uses the base class helper when
   * there is no current fragment.
   */
  @Override
  public final ActionBarMenu getMenuHelper()
  {
      if (currentFragment != null )
      {
          return currentFragment.createPresenter(this);
      } else {
          return super.getMenuHelper();
      }
  }

  @Override
  public final void refreshMenu(boolean actionBarNavigation)
  {
    // A non-navigable current fragment locks the drawer and hides its indicator. The title is
    // refreshed only once DatabaseManager reports ready; none of this happens before onCreate
    // creates the toggle and controller.
    super.refreshMenu(actionBarNavigation);
    
    if (drawerToggle != null && drawerHelper != null)
    {
      boolean isCurrentFragmentNavigable = isCurrentFragmentNavigable();
      drawerHelper.setLocked(!isCurrentFragmentNavigable);
      
      drawerToggle.setDrawerIndicatorEnabled(isCurrentFragmentNavigable);
      
      DatabaseManager dbManager = DatabaseManager.getInstance();
      if (dbManager.isReady() == true)
      {
        updateTitle();
      }
    }
  }

  final boolean isCurrentFragmentNavigable()
  {
    // False for null and for fragments that are not a NavigationHost.
    return ( currentFragment instanceof NavigationHost && ((NavigationHost)currentFragment).isNavigable() );
  }

  @Override
  public final void onFragmentStackChanged()
  {
    super.onFragmentStackChanged();

    // Re-reads the visible fragment from hue_content, since a pop or commit may have changed it;
    // the result can be null.
    currentFragment = (HueBaseFragment)getSupportFragmentManager().findFragmentById(R.id.hue_content);
    
    // The background state is reloaded unless the skip flag was set, which clears it, or the
    // fragment is a tab fragment. Example: after markSkipBackStackCheck, of two stack changes only
    // the second reloads, provided it is not a tab fragment.
    if (skipBackStackCheck)
    {
      skipBackStackCheck = false;
    }
    else if (!NavigationRules.isTabFragment(currentFragment))
    {
      setState(appBackground.loadState(), false);
    }
    // The background is visible only for stacked fragments.
    setVisible(NavigationRules.isStackedFragment(currentFragment));

    if (currentFragment != null) {
        drawerHelper.selectItem( currentFragment.getNavigationItem());
    }
  }

  /**
   * The current fragment's onBackPressed must return true before anything is popped. With more
   * than one entry it pops non-inclusively to the second entry from the top: for A, B, C it pops
   * to B, leaving A, B. With one entry the inclusive pop empties the stack. An empty stack then
   * saves settings and finishes, except under monkey tests; super.onBackPressed is never called.
   */
  @Override
  public void onBackPressed()
  {
    ViewUtils.logDebug();

    final FragmentManager fragManager = getSupportFragmentManager();

    final boolean canRemoveFragment = currentFragment != null && currentFragment.onBackPressed();
    
    final boolean areWeGoingToLeaveActivity;
    if (canRemoveFragment)
    {
      int numBackStackEntries = fragManager.getBackStackEntryCount();
      if (numBackStackEntries > 1)
      {
        BackStackEntry backStackEntry = fragManager.getBackStackEntryAt(numBackStackEntries - 2);
        popBackStackTo(backStackEntry.getName(), 0);
      }
      else
      {
        popBackStackToFirst();
      }  
    }
    
    areWeGoingToLeaveActivity = fragManager.getBackStackEntryCount() == 0;
    
    if( canRemoveFragment && areWeGoingToLeaveActivity && !ActivityManager.isUserAMonkey() )
    {
      // Save the background settings.
      appBackground.saveSettings();

      ViewUtils.logDebug();

      finish();
    }
      
  } // onBackPressed
  
  public final ContentPanel getFragmentInfo()
  {
    return fragmentInfo;
  }

  public final void setFragmentInfo(final ContentPanel fragmentInfo)
  {
    this.fragmentInfo = fragmentInfo;
  }

  @Override
  public final ResultListenerProvider getResultProvider()
  {
    return new ContentActivityFactory(this);
  }
  
  public final HueBaseFragment getCurrentFragment()
  {
    return currentFragment;
  }

  @Override
  public final void onUpdate()
  {
    updateTitle();
  }

  /**
   * Posts updateTitleRunnable through runOnUiThread, so the listener callbacks below can be
   * invoked from any thread.
   */
  private void updateTitle()
  {
    this.runOnUiThread(updateTitleRunnable);
  }

  public final SettingsNavigator getActivityHelper()
  {
    return activityHelper;
  }

  @Override
  public final void onSelected(ObjectMetadata item)
  {
    updateTitle();
  }

  @Override
  public final void onSelectedChanged(ObjectMetadata item, boolean selected)
  {
    updateTitle();
  }

  @Override
  public final void onDeselected(ObjectMetadata item)
  {
    updateTitle();
  }
    
  /**
   * Shuts down HueServiceManager before finishing, including when onBackPressed finishes the
   * activity.
   */
  @Override
  public void finish()
  {
      HueServiceManager.getInstance().shutdown();
      
      super.finish();
  }
  
  @Override
  public final boolean canRestartApp()
  {
    return true;
  }

  /**
   * From here the AppBackground methods delegate to appBackground, which stays null until
   * onCreate, so none of them may be called before it.
   */
  @Override
  public final void setState(final BackgroundSource source, final boolean freshStart)
  {
    appBackground.setState(source, freshStart);
  }

  @Override
  public final Drawable getDrawable()
  {
    return appBackground.getDrawable();
  }

  @Override
  public final BackgroundKey getCurrentState()
  {
    return appBackground.getCurrentState();
  }

  @Override
  public final void onConfigurationChanged2(Configuration newConfig)
  {
    appBackground.onConfigurationChanged2(newConfig);
  }

  /**
   * This also overrides Activity.setVisible, so any call to that method sets the background
   * manager's visibility.
   */
  @Override
  public final void setVisible(final boolean visible)
  {
    appBackground.setVisible(visible);
  }

  @Override
  public final boolean isVisible()
  {
    return appBackground.isVisible();
  }

  public static int getDashboardRootId()
  {
    return R.id.dashboard_root;
  }
  
  private final DrawerListener drawerListener = new DrawerStateForwarder(this);
  
  private final Runnable updateTitleRunnable = new ActionBarBadgeUpdater(this);
  
  public final boolean isNotResumed()
  {
    return !resumed;
  }

  /**
   * Applies the light typeface to the title view before setting the text. getIdentifier returns 0
   * when the platform has no action_bar_title id, and in that case the app's own
   * R.id.action_bar_title is looked up in the window.
   */
  @Override
  public void setTitle(CharSequence title)
  {
    int titleTextViewId = getResources().getIdentifier("action_bar_title", "id", "android");
    
    if (titleTextViewId == 0)
    {
      titleTextViewId = R.id.action_bar_title;
    }
    
    if (titleTextViewId != 0)
    {
      TextView actionBarTitleView = (TextView)getWindow().findViewById(titleTextViewId);
      
      if (actionBarTitleView != null)
      {
        Typeface fontFace = TypefaceHelper.getLightTypeface(getApplicationContext());
        actionBarTitleView.setTypeface(fontFace);
      }
    }
    
    this.getSupportActionBar().setTitle(title);
  }
  
  @Override
  protected final void configureMenu(Menu menu)
  {
    super.configureMenu(menu);

    if( this.currentFragment != null )
    {
      this.currentFragment.configureMenu(menu);
    }
  }

  /**
   * May be null before any onCreate or after the registered instance is destroyed.
   */
  public static HueContentActivity getInstance()
  {
    return instance;
  }
  
  public final boolean hasDrawerItem(Class<?> clazz)
  {
    return drawerHelper.hasItem(clazz);
  }

  public final void markSkipBackStackCheck()
  {
    skipBackStackCheck = true;
  }

	/**
	 * Calls the callback once with the request code if at least one result is granted: for
	 * grantResults DENIED, GRANTED it fires once, on the second. An empty result array, as from a
	 * cancelled request, or a null callback does nothing.
	 */
	@Override
    public void onRequestPermissionsResult(int requestCode,
    		String permissions[], int[] grantResults) {
        if (permissionCallback != null) {
        	for (int grantResult : grantResults) {
        		if (grantResult == PackageManager.PERMISSION_GRANTED) {
        			permissionCallback.onSelected(requestCode);
        			return;
        		}
        	}
        }
    }

/**
 * Replaces any earlier callback; the new one applies to every later request code.
 */
public final void setPermissionCallback(IntListener permissionCallback) {
	this.permissionCallback = permissionCallback;
}
  
}
