/*
 * Moves a HueContentActivity between settings, bridge, light and scene screens. Most public
 * methods wrap their work in one of this package's Runnables and pass it to
 * activity.runWhenResumed rather than changing fragments directly. Those Runnables call back into
 * the package-private activity field and the static helpers here. Settings screens are built by
 * FragmentNavigator.createSettingsFragment for an OpenSettingsMode, given a PendingAction and
 * shown through ShowFragmentRunnable. popBackIfTop, onBridgeEvent, showMainScreen and
 * showUpdateDialog act on the activity immediately instead.
 */
package com.philips.lighting.hue.activity.navigation;

import com.philips.lighting.hue.HueContentActivity;
import com.philips.lighting.hue.common.bridge.AppAnalytics;
import com.philips.lighting.hue.common.bridge.BridgeDataRepository;
import com.philips.lighting.hue.common.helpers.MainThreadHelper;
import com.philips.lighting.hue.common.notification.NotificationFacade;
import com.philips.lighting.hue.common.ui.message.NotificationType;
import com.philips.lighting.hue.common.pojos.BridgeEvent;
import com.philips.lighting.hue.common.schedule.EventType;
import com.philips.lighting.hue.common.utilities.ColorUtils;
import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.hue.fragments.HueBaseFragment;
import com.philips.lighting.hue.fragments.IntroFragment;
import com.philips.lighting.hue.fragments.MigrationFragment;
import com.philips.lighting.hue.fragments.PendingAction;
import com.philips.lighting.hue.fragments.SceneCreationFragment;
import com.philips.lighting.hue.fragments.SceneRecipeFragment;
import com.philips.lighting.hue.fragments.SplashFragment;
import com.philips.lighting.hue.fragments.DashboardFragment;
import com.philips.lighting.hue.fragments.events.BridgeEventFragment;
import com.philips.lighting.hue.fragments.devices.DevicesFragment;
import com.philips.lighting.hue.fragments.devices.FindNewLightsFragment;
import com.philips.lighting.hue.imaging.DisplayUtils;
import com.philips.lighting.hue.navigation.BridgeEventDialog;
import com.philips.lighting.hue.navigation.FragmentNavigator;
import com.philips.lighting.hue.prefs.AppSettings;
import com.philips.lighting.hue.views.settings.enums.OpenSettingsMode;

import java.util.List;
import java.util.Map;

public class SettingsNavigator
{
    static final String TAG;
    /**
     * Package-private so the Runnables in this package can reach the activity's fragment and
     * back-stack methods.
     */
    final HueContentActivity activity;
    
    static {
        TAG = SettingsNavigator.class.getSimpleName();
    }
    
    /**
     * Static route that lets the Runnables reach the private showSettingsMode.
     */
    static void openSettingsMode(final SettingsNavigator navigator, final OpenSettingsMode openSettingsMode) {
        navigator.showSettingsMode(openSettingsMode);
    }
    
    // Returns to the first screen and opens the bridge search; a non-empty list is shown once the search screen is done.
    static void showFindNewBridgeForList(final SettingsNavigator navigator, final List list) {
        // The pop happens at once on the calling thread, while opening the find-bridge screen is
        // posted through MainThreadHelper; a null list, like an empty one, becomes
        // PendingAction.noOp.
        navigator.activity.popBackStackToFirst();
        final PendingAction pendingAction = list != null && list.size() > 0 ? new BackStackCallback(navigator, list) : PendingAction.noOp;
        MainThreadHelper.post(new OpenFindBridgeRunnable(navigator, pendingAction));
    }
    
    static boolean isStartupScreenShown(final SettingsNavigator navigator) {
        // Matches fragments by class name, so either the splash or the intro screen counts as a
        // startup screen.
        return navigator.activity.isFragmentShown(ViewUtils.getClassName(SplashFragment.class)) || navigator.activity.isFragmentShown(ViewUtils.getClassName(IntroFragment.class));
    }
    
    public SettingsNavigator(final HueContentActivity activity) {
        this.activity = activity;
    }
    
    public final void showBridgeList(final List list) {
        this.activity.runWhenResumed(new BridgeSelectRunnable(this, list));
    }
    
    public final void showDefaultScreen() {
        this.activity.runWhenResumed(new ShowDefaultScreenRunnable(this));
    }
    
    public final void showLightsWithSearch() {
        this.showLightsScreen(true);
    }
    
    /**
     * b is passed on as withSearch: true opens lights settings with search, false without.
     */
    public final void showLightsScreen(final boolean b) {
        this.activity.runWhenResumed(new OpenLightsRunnable(this, b));
    }
    
    public final void showLightsFragment() {
        this.showFragment(SceneCreationFragment.newInstance());
    }
    
    public final void showLightRecipes() {
        this.showFragment(SceneRecipeFragment.newInstance());
    }
    
    /**
     * The string is passed to MigrationFragment.newInstance; no fragment is looked up by it.
     */
    public final void showFragmentByTag(final String s) {
        this.showFragment(MigrationFragment.newInstance(s));
    }
    
    public final void showTimezoneSettings() {
        this.showSettingsMode(OpenSettingsMode.OPEN_TIMEZONES);
    }
    
    public final void showDefaultSettings() {
        // With no rules, whether null or an empty list, the scene creation screen is shown;
        // otherwise the dashboard is shown.
        if (BridgeDataRepository.getInstance().getRules() == null || BridgeDataRepository.getInstance().getRules().isEmpty()) {
            this.showFragment(SceneCreationFragment.newInstance());
        }
        else {
            this.showFragment(DashboardFragment.newInstance());
        }
    }
    
    public final void showScenes() {
        this.showFragment(DashboardFragment.newInstance());
    }
    
    /**
     * Static, so it uses the HueContentActivity singleton rather than a navigator's activity;
     * without an active bridge it shows the FB_NEW_SOFTWARE_REQUIRED notification instead of
     * starting a search.
     */
    public static void startManualLightSearch() {
        if (DisplayUtils.hasActiveBridge()) {
            AppAnalytics.getInstance().logEvent("Settings_ManualLightSearchStarted", (Map) null);
            final FindNewLightsFragment instance = FindNewLightsFragment.newInstance();
            FragmentNavigator.showFragment(HueContentActivity.getInstance(), instance, true);
        }
        else {
            NotificationFacade.show(NotificationType.FB_NEW_SOFTWARE_REQUIRED);
        }
    }
    
    public final void showStartupSettings() {
        final HueBaseFragment currentFragment = this.activity.getCurrentFragment();
        // Resets through ResetToNoActionRunnable when the splash is current, or the intro is
        // current and still needed; an intro that is no longer needed falls through to opening
        // settings in NO_ACTION mode directly.
        if (currentFragment instanceof SplashFragment || (currentFragment instanceof IntroFragment && AppSettings.getInstance(this.activity.getApplicationContext()).isIntroNeeded())) {
            ViewUtils.noOpD();
            this.activity.runWhenResumed(new ResetToNoActionRunnable(this));
            return;
        }
        ViewUtils.noOpD();
        this.showSettingsMode(OpenSettingsMode.NO_ACTION);
    }
    
    final void showSettingsModeWithCallback(final OpenSettingsMode openSettingsMode, final PendingAction pendingAction) {
        final HueBaseFragment settingsFragment = FragmentNavigator.createSettingsFragment(openSettingsMode, this.activity.getResources());
        // The pending action is attached before the fragment is queued, so it is in place whenever
        // the fragment is shown.
        settingsFragment.setPendingAction(pendingAction);
        this.showFragment(settingsFragment);
    }
    
    private void showSettingsMode(final OpenSettingsMode openSettingsMode) {
        this.showSettingsModeWithCallback(openSettingsMode, PendingAction.noOp);
    }
    
    /**
     * All settings screens built in this class reach the activity here; the duplicate check and
     * back-stack trimming live in ShowFragmentRunnable.
     */
    public final void showFragment(final HueBaseFragment hueBaseFragment) {
        this.activity.runWhenResumed(new ShowFragmentRunnable(this, hueBaseFragment));
    }
    
    public final void showFindNewBridge() {
        this.postSettingsMode(OpenSettingsMode.OPEN_FIND_NEW_BRIDGE);
    }
    
    /**
     * Unlike showSettingsMode, this path first pops to the first back-stack entry through
     * OpenModeRunnable.
     */
    private void postSettingsMode(final OpenSettingsMode openSettingsMode) {
        this.activity.runWhenResumed(new OpenModeRunnable(this, openSettingsMode));
    }
    
    public final void showMyBridge() {
        this.postSettingsMode(OpenSettingsMode.OPEN_MY_BRIDGE);
    }
    
    public final void showBridgeListIfNeeded(final List list) {
        this.activity.runWhenResumed(new OpenBridgeListRunnable(this, list));
    }
    
    public final void popBackIfTop(final String s) {
        // Dereferences the current fragment, so one must exist; back is pressed only when the
        // given tag is non-null and equals the top fragment's tag.
        final String tag = this.activity.getCurrentFragment().getTag();
        if (s != null && s.equals(tag)) {
            this.activity.onBackPressed();
        }
    }
    
    public final void onBridgeEvent(final EventType eventType) {
        final BridgeEvent bridgeEvent = new BridgeEvent();
        bridgeEvent.setEventKind(eventType);
        // Phones show the event as a fragment added to the back stack, skipped if newInstance
        // returns null; tablets show it through BridgeEventDialog.
        if (!ViewUtils.isTablet(this.activity.getResources())) {
            final BridgeEventFragment instance = BridgeEventFragment.newInstance(bridgeEvent);
            if (instance != null) {
                this.activity.replaceFragment(instance, true);
            }
        }
        else {
            BridgeEventDialog.showBridgeEvent(bridgeEvent);
        }
    }
    
    public final void showMainScreen() {
        // The dashboard pop and drawer update run immediately, while the settings screen from
        // showStartupSettings is queued through runWhenResumed.
        this.activity.popBackStackTo(ViewUtils.getClassName(DashboardFragment.class), 0);
        this.showStartupSettings();
        this.activity.updateDrawer();
    }
    
    public final void refreshTopScreen() {
        // The restore of the last active main screen runs in TabRestoreRunnable.
        this.activity.runWhenResumed(new TabRestoreRunnable(this));
    }
    
    public final void showUpdateDialog() {
        // Does nothing while the activity is null or finishing; tablet layouts put a new
        // DevicesFragment in the right pane, while phones pop back to an existing DevicesFragment
        // instead of creating one.
        if (this.activity != null && !this.activity.isFinishing()) {
            if (FragmentNavigator.isTabletLayout(this.activity.getResources())) {
                FragmentNavigator.showOnRight(DevicesFragment.newInstance(false, 1), this.activity, true);
            }
            else {
                this.activity.popBackStackTo(ViewUtils.getClassName(DevicesFragment.class), 0);
            }
        }
    }
}
