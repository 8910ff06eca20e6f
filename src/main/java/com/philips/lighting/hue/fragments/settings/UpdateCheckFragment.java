/*
 * Screen that asks the user to agree to bridge updates and closes itself once the bridge reports
 * auto-update. It subscribes to configuration state from onCreate until onDestroy. On each loaded
 * or changed configuration, handleConfiguration checks the auto-update flag. When the flag is set,
 * it hides the progress, pops this screen if it is on top and unsubscribes. The view is built once
 * and reused across view recreation.
 */
package com.philips.lighting.hue.fragments.settings;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.philips.lighting.hue.HueContentActivity;
import com.philips.lighting.hue.R;
import com.philips.lighting.hue.common.bridge.LightCacheManager;
import com.philips.lighting.hue.common.bridge.listeners2.BridgeConfigurationListener;
import com.philips.lighting.hue.common.pojos.Bridge;
import com.philips.lighting.hue.common.pojos.BridgeConfiguration;
import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.hue.views.settings.AgreeToUpdatesView;
import com.philips.lighting.hue.views.settings.listeners.bridge.BridgeSettingsListener;

public class UpdateCheckFragment extends SettingsBaseFragment implements BridgeConfigurationListener {

    private static final String TAG = UpdateCheckFragment.class.getSimpleName();

    /**
     * Kept across onCreateView calls, so a returning fragment shows the same view and state.
     */
    private AgreeToUpdatesView updateView = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate rather than onResume, so the fragment keeps listening while it
        // sits stopped in the back stack.
        LightCacheManager.getInstance().addStateListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LightCacheManager.getInstance().removeStateListener((BridgeConfigurationListener) this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (updateView == null) {
            final Bridge bridge = LightCacheManager.getInstance().getActiveBridge();
            final HueContentActivity activity = hostActivity;

            if (bridge.isNotPlaceholder()) {
                bridge.configuration.isPortalConnected.booleanValue();
            }
            
            updateView = new AgreeToUpdatesView(activity);
            // Each new view gets its own BridgeSettingsListener to handle the agree actions.
            updateView.setAgreeToUpdatesListener(new BridgeSettingsListener());
        }
        return updateView;
    }

    @Override
    protected final View getRootView() {
        return updateView;
    }

    @Override
    public final int getTitleResId() {
        return R.string.TXT_Settings_MyBridge_CheckForUpdate_Caption;
    }

    public static UpdateCheckFragment newInstance() {
        return new UpdateCheckFragment();
    }

    @Override
    protected final void updateTitle() {
        super.updateTitle();
        showTitle(R.string.TXT_Settings_MyBridge_CheckForUpdate_Caption);
    }

    @Override
    public final void onConfigurationLoaded(BridgeConfiguration configuration) {
        handleConfiguration(configuration);
    }

    private void handleConfiguration(BridgeConfiguration configuration) {
        {
            // Callbacks that arrive before the view exists are ignored.
            if (updateView != null) {

                if (configuration != null) {
                    final boolean autoUpdate = configuration.isAutoUpdate;

                    // For example, isAutoUpdate true hides the progress, pops the screen only if
                    // its tag is on top, and unsubscribes so later callbacks cannot pop again.
                    // False leaves the screen waiting for the next callback.
                    if (autoUpdate) {
                        updateView.hideAcceptProgress();
                        hostActivity.getActivityHelper().popBackIfTop(getTag());
                        LightCacheManager.getInstance().removeStateListener(this);
                    } else {
                        ViewUtils.noOpD();
                    }
                } else {
                    Log.getStackTraceString(new RuntimeException());
                    ViewUtils.noOpA();
                }
            }
        }
    }

    @Override
    public final void onConfigurationChanged(BridgeConfiguration configuration) {
        if (updateView != null) {
            // The passed configuration is ignored; the active bridge's current configuration is
            // read from the cache instead.
            final Bridge bridge = LightCacheManager.getInstance().getActiveBridge();

            // With only a placeholder bridge, no configuration is handled.
            if (bridge.isNotPlaceholder()) {
                final BridgeConfiguration config = bridge.configuration;
                handleConfiguration(config);
            }
            else {
                Log.getStackTraceString(new RuntimeException());
                ViewUtils.noOpA();
            }
        }
    }
}
