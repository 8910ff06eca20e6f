/*
 * Base activity that forwards lifecycle callbacks to an ActivityLifecycleManager, to an inspector
 * hook on debug-signed builds, and to an action-bar menu helper. onCreate stores the display size
 * in static fields, shows the up arrow and routes back-stack changes to onFragmentStackChanged. A
 * tracker shared by all instances records window focus, and onBackPressed marks it so the next
 * focus loss takes a different path. Subclasses extend it through configureMenu, updateContent,
 * onFragmentStackChanged and refresh.
 */
package com.philips.lighting.hue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.philips.lighting.hue.activity.actionbar.ActionBarMenu;
import com.philips.lighting.hue.activity.actionbar.ActionBarHelper2;
import com.philips.lighting.hue.activity.navigation.ActivityLifecycleManager;
import com.philips.lighting.hue.activity.dashboardaction.ActivityCallbacks;
import com.philips.lighting.hue.app.events.ScheduleMigrator;
import com.philips.lighting.hue.common.activity.ActivityHost;
import com.philips.lighting.hue.common.activity.ActivityTracker;
import com.philips.lighting.hue.common.activity.ResultListenerProvider;
import com.philips.lighting.hue.common.bridge.AppAnalytics;
import com.philips.lighting.hue.common.helpers.SdkVersion;
import com.philips.lighting.hue.common.services.HueServiceManager;
import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.hue.debug.InspectorHelper;
import com.philips.lighting.hue.imaging.DisplayUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class HueBaseFragmentActivity extends ActionBarActivity implements ActivityHost
{
    /**
     * Static so getScreenHeight and getScreenWidth work without an instance; both stay 0 until the
     * first onCreate, and each later onCreate overwrites them.
     */
    private static int screenHeight;
    private static int screenWidth;
    protected Context appContext;
    private ActivityLifecycleManager lifecycleHelper;
    private Menu optionsMenu;
    /**
     * One tracker for the whole process, assigned in the static block; every instance reads and
     * changes the same flags.
     */
    private static ActivityTracker windowFocusState;
    /**
     * A CopyOnWriteArrayList can be iterated while other code changes it; onDestroy clears it.
     */
    private List listeners;
    
    public HueBaseFragmentActivity() {
        this.appContext = null;
        this.lifecycleHelper = new ActivityLifecycleManager(this);
        this.listeners = new CopyOnWriteArrayList();
    }
    
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Neither task object is kept, so whatever they do happens in their constructors.
        new ActivityBackgroundTask(this);
        new ActivityAsyncTask(this);
        this.lifecycleHelper.onCreate();
        // appContext is null until this assignment, so updateScreenSize and isDebugSigned must run
        // after it.
        this.appContext = this.getApplicationContext();
        this.updateScreenSize();
        if (ViewUtils.isDebugSigned(this.appContext)) {
            InspectorHelper.getInstance((Context)this).onActivityCreated(this);
        }
        this.getMenuHelper().showHomeAsUp();
        // Posted: this support library reports a pushed entry before the fragments change, so the stack is read once they have.
        this.getSupportFragmentManager().addOnBackStackChangedListener(() -> new android.os.Handler(android.os.Looper.getMainLooper()).post(this::onFragmentStackChanged));
    }
    
    @Override
    protected void onPostCreate(final Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // onPostCreate runs after the whole onCreate, including subclass code, and after any state
        // restore, so the drawer state is synced against the finished layout.
        this.getMenuHelper().syncDrawerState();
    }
    
    public final void updateScreenSize() {
        // The point's x is the width and y the height; a 1080 by 1920 display stores width 1080
        // and height 1920.
        final Point displaySize = DisplayUtils.getDisplaySize(this.appContext);
        HueBaseFragmentActivity.screenHeight = displaySize.y;
        HueBaseFragmentActivity.screenWidth = displaySize.x;
    }
    
    public static int getScreenHeight() {
        return HueBaseFragmentActivity.screenHeight;
    }
    
    public static int getScreenWidth() {
        return HueBaseFragmentActivity.screenWidth;
    }
    
    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        this.getMenuHelper().onConfigurationChanged(newConfig);
        // Registered listeners are iterated without being notified.
        for (Object listener : this.listeners) {
        }
        AppAnalytics.getInstance();
        // The numeric orientation is turned into a name before it is logged as the event
        // parameter.
        AppAnalytics.logSingleParamEvent("App_iPadOrientationChanged", "orientation", AppAnalytics.getOrientationName(newConfig.orientation));
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        final HueServiceManager instance = HueServiceManager.getInstance();
        // Short-circuit: initialize is called only when the manager is not yet initialized, and
        // stopConnection runs only if that call returns true.
        if (!instance.isInitialized() && instance.initialize(this.appContext)) {
            instance.stopConnection(this.appContext);
        }
        this.lifecycleHelper.onResume();
        if (ViewUtils.isDebugSigned(this.appContext)) {
            InspectorHelper.getInstance((Context)this).onActivityResumed(this);
        }
        ScheduleMigrator.showMigrationHudIfRunning();
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.lifecycleHelper.onDestroy();
        this.listeners.clear();
        if (ViewUtils.isDebugSigned(this.appContext)) {
            InspectorHelper.getInstance((Context)this).onActivityDestroyed(this);
        }
    }
    
    @Override
    protected void onPause() {
        // The manager is notified before super in onPause and onStart, but after super in onStop.
        this.lifecycleHelper.onPause();
        super.onPause();
    }
    
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Every result goes to the listener for requestCode; super.onActivityResult also
        // dispatches it to fragments.
        super.onActivityResult(requestCode, resultCode, data);
        new ActivityCallbacks(this).callbacks.getResultProvider().getResultListener(requestCode).onActivityResult(resultCode, data);
    }
    
    @Override
    protected void onStart() {
        this.lifecycleHelper.onStart();
        super.onStart();
    }
    
    @Override
    protected void onStop() {
        super.onStop();
        this.lifecycleHelper.onStop();
    }
    
    @Override
    public void onWindowFocusChanged(final boolean hasFocus) {
        final ActivityTracker windowFocusState = HueBaseFragmentActivity.windowFocusState;
        final String context = "onWindowFocusChanged: " + this.getClass().getSimpleName() + " hasFocus: " + hasFocus;
        ViewUtils.noOpD();
        // suspended first copies the focus flag, so gaining focus sets it true and losing focus
        // sets it false.
        windowFocusState.suspended = hasFocus;
        // After a back press, a focus loss clears disabled and sets suspended to true, which sends
        // it down the stop branch below.
        if (windowFocusState.disabled && !hasFocus) {
            windowFocusState.disabled = false;
            windowFocusState.suspended = true;
            ViewUtils.noOpD();
        }
        // Start and stop transitions are driven from focus only on API 21 and above; on older
        // versions only the flags change.
        if (SdkVersion.isApiAtLeast21()) {
            // For example, losing focus with no back press while started is false and detached is
            // true calls activityStarted; gaining focus while started is true sets started to
            // false and calls activityStopped.
            if (!windowFocusState.suspended && !windowFocusState.started && windowFocusState.detached) {
                ViewUtils.noOpD();
                windowFocusState.activityStarted(this);
            }
            else if (windowFocusState.suspended && windowFocusState.started) {
                ViewUtils.noOpD();
                if (windowFocusState.started) {
                    windowFocusState.started = false;
                    windowFocusState.activityStopped();
                }
            }
        }
        super.onWindowFocusChanged(hasFocus);
    }
    
    @Override
    public void onBackPressed() {
        // Setting disabled makes the next focus loss count as suspended, and that loss clears the
        // flag again.
        HueBaseFragmentActivity.windowFocusState.disabled = true;
        super.onBackPressed();
    }
    
    @Override
    public void finish() {
        super.finish();
        final String tag = "finish: " + this.getClass().getSimpleName();
        ViewUtils.noOpD();
    }
    
    @Override
    public boolean canRestartApp() {
        return false;
    }
    
    @Override
    public ResultListenerProvider getResultProvider() {
        // The default provider; subclasses override it to supply real result listeners.
        return ResultListenerProvider.NULL_PROVIDER;
    }
    
    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // The menu is kept so refreshMenu can inflate it again; until this runs, optionsMenu is
        // null and refreshMenu only shows the up arrow.
        this.optionsMenu = menu;
        this.inflateMenu(menu);
        this.getMenuHelper().onMenuCreated(menu);
        return super.onCreateOptionsMenu(menu);
    }
    
    private void inflateMenu(final Menu menu) {
        // Clearing first means a later inflation from refreshMenu replaces the items instead of
        // adding them a second time.
        menu.clear();
        this.getMenuInflater().inflate(this.getMenuHelper().getMenuResource(), menu);
        // configureMenu runs after every inflation, so subclass changes are applied again whenever
        // the menu is rebuilt.
        this.configureMenu(menu);
    }
    
    protected void configureMenu(final Menu menu) {
    }
    
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        return this.getMenuHelper().onOptionsItemSelected(item);
    }
    
    @Override
    public void onPanelClosed(final int featureId, final Menu menu) {
        // Called each time a menu panel closes.
        this.getMenuHelper().populateMenu(menu);
    }
    
    public ActionBarMenu getMenuHelper() {
        // Each call builds a new ActionBarHelper2, so onCreate, onPostCreate and every menu and
        // configuration callback each work on a different helper object; subclasses may override
        // this to return another helper.
        return new ActionBarHelper2(this);
    }
    
    @Override
    public final Activity getActivity() {
        return this;
    }
    
    /**
     * b true inflates the stored menu again; when a menu exists the helper then refreshes it, and
     * the up arrow is shown in every case.
     */
    public void refreshMenu(final boolean b) {
        if (this.optionsMenu != null) {
            if (b) {
                this.inflateMenu(this.optionsMenu);
            }
            this.getMenuHelper().refreshMenu();
        }
        this.getMenuHelper().showHomeAsUp();
    }
    
    public void updateContent() {
    }
    
    /**
     * Called after each change of the fragment back stack.
     */
    public void onFragmentStackChanged() {
    }
    
    @Override
    public void refresh() {
    }
    
    public final Menu getOptionsMenu() {
        return this.optionsMenu;
    }
    
    static {
        HueBaseFragmentActivity.screenHeight = 0;
        HueBaseFragmentActivity.screenWidth = 0;
        // Fetched once, when the class loads, and shared by every activity built on this class.
        HueBaseFragmentActivity.windowFocusState = ActivityTracker.getInstance();
    }
}
