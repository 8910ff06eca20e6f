/*
 * Main settings page: it keeps an OpenSettingsMode from its arguments or saved state, and on
 * resume registers with LightCacheManager for configuration and connection changes, then performs
 * the requested navigation once through its ControlListener. Configuration loads refresh the view
 * through a main-thread runnable, connection state changes reload it, and back presses unwind the
 * host's back stack unless the light cache is still loading. The listeners registered in onResume
 * are removed in onPause.
 */
package com.philips.lighting.hue.fragments.settings;

import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.philips.lighting.hue.HueBaseFragmentActivity;
import com.philips.lighting.hue.HueContentActivity;
import com.philips.lighting.hue.R;
import com.philips.lighting.hue.activity.actionbar.ActionBarMenu;
import com.philips.lighting.hue.activity.actionbar.DrawerActionBarHelper;
import com.philips.lighting.hue.activity.actionbar.DrawerSaveRefreshDeleteActionBarHelper;
import com.philips.lighting.hue.actions.UpdateChecker;
import com.philips.lighting.hue.common.bridge.LightCacheManager;
import com.philips.lighting.hue.common.bridge.listeners2.BridgeConfigurationListener;
import com.philips.lighting.hue.common.bridge.listeners2.ConnectionState;
import com.philips.lighting.hue.common.bridge.listeners2.ConnectionStateListener;
import com.philips.lighting.hue.common.helpers.MainThreadHelper;
import com.philips.lighting.hue.common.pojos.BridgeConfiguration;
import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.hue.listeners.ControlListener;
import com.philips.lighting.hue.fragments.NavigationHost;
import com.philips.lighting.hue.views.navigation.NavigationController;
import com.philips.lighting.hue.views.navigation.NavigationSection;
import com.philips.lighting.hue.views.navigation.drawer.DrawerListenerHolder;
import com.philips.lighting.hue.views.settings.SettingsMainView;
import com.philips.lighting.hue.views.settings.enums.OpenSettingsMode;

public class SettingsMainFragment extends SettingsBaseFragment implements BridgeConfigurationListener, ConnectionStateListener, NavigationHost {
    static final String TAG;
    SettingsMainView mainView;
    /**
     * Consumed by onResume, after which it is NO_ACTION; onSaveInstanceState stores the current
     * value.
     */
    private OpenSettingsMode openMode;
    private DrawerSaveRefreshDeleteActionBarHelper activityRouter;
    /**
     * SettingsNavigator built for this fragment; onResume maps each open mode to one of its calls.
     */
    private final ControlListener configurationListener;
    /**
     * Given to the action bar only in debug-signed builds, through updateTitle.
     */
    private final Runnable startupRunnable;

    static {
        TAG = SettingsMainFragment.class.getSimpleName();
    }

    /**
     * Stores the mode under "openSettingsMode", the key also used for saved state.
     */
    public static SettingsMainFragment newInstance(final OpenSettingsMode openMode) {
        SettingsMainFragment mainFragment = new SettingsMainFragment();
        Bundle args = new Bundle();
        args.putParcelable("openSettingsMode", openMode);
        mainFragment.setArguments(args);
        return mainFragment;
    }

    public SettingsMainFragment() {
        configurationListener = new SettingsNavigator(this);
        startupRunnable = new RefreshRunnable(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The update check runs on every creation and requires the activity to be a
        // HueContentActivity.
        new UpdateChecker((HueContentActivity) getActivity()).run();
        // Saved state wins over the arguments, so a recreated fragment uses the mode stored by
        // onSaveInstanceState, which is NO_ACTION once a resume has run.
        Bundle args = savedInstanceState != null ? savedInstanceState : getArguments();
        openMode = args.getParcelable("openSettingsMode");
        if (openMode == null) {
            openMode = OpenSettingsMode.NO_ACTION;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainView = new SettingsMainView(getActivity());
        return mainView;
    }

    @Override
    protected final void updateTitle() {
        super.updateTitle();
        if (ViewUtils.isDebugSigned(getActivity())) {
            addActionRes(startupRunnable, R.menu.portal_actions, R.string.TXT_SideBar_Settings);
        } else {
            showTitle(R.string.TXT_SideBar_Settings);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener is attached before the switch below invokes it.
        mainView.setConfigurationViewListener(configurationListener);
        mainView.refresh();
        // Registering here and removing in onPause limits these callbacks to the time the page is
        // resumed.
        LightCacheManager.getInstance().addStateListener(this);
        LightCacheManager.getInstance().addConnectionTypeListener(this);

        // Example: opened with OPEN_TIMEZONES, the first resume calls onVisibilityChanged(true),
        // while OPEN_MY_BRIDGE would pass false; NO_ACTION and any unlisted mode do nothing.
        switch (openMode) {
            case OPEN_LIGHTS:
                configurationListener.onSelected(true);
                break;

            case OPEN_LIGHTS_NO_SEARCH:
                configurationListener.onSelected(false);
                break;

            case OPEN_FIND_NEW_LIGHTS:
                configurationListener.onOpen();
                break;

            case OPEN_MY_BRIDGE:
                configurationListener.onVisibilityChanged(false);
                break;

            case OPEN_TIMEZONES:
                configurationListener.onVisibilityChanged(true);
                break;

            case OPEN_FIND_NEW_BRIDGE:
                configurationListener.onShow();
                break;

            default:
                break;
        }
        // Clearing the mode makes the navigation happen once, so coming back from a child page
        // resumes without repeating it.
        openMode = OpenSettingsMode.NO_ACTION;
    }

    public final OpenSettingsMode getOpenMode() {
        return openMode;
    }

    @Override
    public void onPause() {
        super.onPause();
        LightCacheManager.getInstance().removeStateListener(this);
        LightCacheManager.getInstance().removeConnectionTypeListener(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("openSettingsMode", openMode);
    }

    @Override
    public final void onConfigurationLoaded(BridgeConfiguration bridgeConfiguration) {
        // The view refresh is posted through MainThreadHelper, so the view is only touched on the
        // main thread whichever thread delivers this callback.
        MainThreadHelper.runOnMainThread(new ReloadSettingsRunnable(this));
    }

    /**
     * Configuration changes are ignored; only loads trigger a refresh.
     */
    @Override
    public final void onConfigurationChanged(BridgeConfiguration bridgeConfiguration) {
    }

    @Override
    public final void onStateChanged(ConnectionState connectionState) {
        // Every state reloads the view; only LOCAL_CONNECTION, BOTH and PORTAL_CONNECTION also
        // refresh it, and any other state returns after the reload.
        mainView.reload();
        switch (connectionState) {
            default:
                return;

            case LOCAL_CONNECTION:
            case BOTH:
            case PORTAL_CONNECTION:
                mainView.refresh();
                return;
        }
    }

    @Override
    public final boolean onBackPressed() {
        // While the light cache is loading the back stack is left alone, but the superclass
        // handler still runs and its result is returned.
        if (!LightCacheManager.getInstance().isLoadingCache()) {
            hostActivity.popBackStackToFirst();
        }
        return super.onBackPressed();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Uses the same lazily created helper as createPresenter, building one if none exists yet.
        getRouter((HueBaseFragmentActivity) getActivity()).menuResId = -1;
    }

    @Override
    public final ActionBarMenu createPresenter(HueBaseFragmentActivity activity) {
        return getRouter(activity);
    }

    /**
     * Created on first use with the activity passed then, and reused by createPresenter,
     * getPresenterForBase and onDetach.
     */
    private DrawerSaveRefreshDeleteActionBarHelper getRouter(HueBaseFragmentActivity activity) {
        if (activityRouter == null) {
            activityRouter = new DrawerSaveRefreshDeleteActionBarHelper(activity);
        }
        return activityRouter;
    }

    @Override
    public final DrawerActionBarHelper getPresenterForBase(HueBaseFragmentActivity activity) {
        return getRouter(activity);
    }

    public final boolean usesDrawerHelper() {
        return true;
    }

    @Override
    public final DrawerLayout.DrawerListener getDrawerListener() {
        return DrawerListenerHolder.LISTENER;
    }

    @Override
    public final void setNavigationController(NavigationController navigationController) {
    }

    @Override
    public final NavigationSection getNavigationItem() {
        return NavigationSection.Settings;
    }

    @Override
    public final int getTitleResId() {
        return R.string.TXT_SideBar_Settings;
    }
}
