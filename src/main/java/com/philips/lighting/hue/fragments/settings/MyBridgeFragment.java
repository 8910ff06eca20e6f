/*
 * Shows details of the active bridge and routes the view's actions to MyBridgeEventsListener. The
 * factory stores a flag that makes the first resume open the timezone screen once. The fragment
 * listens for cache refreshes from view creation to view destruction. It listens for configuration
 * state only between resume and pause. Both refresh paths re-read the active bridge before
 * redrawing.
 */
package com.philips.lighting.hue.fragments.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.philips.lighting.hue.R;
import com.philips.lighting.hue.common.bridge.LightCacheManager;
import com.philips.lighting.hue.common.bridge.listeners2.BridgeConfigurationListener;
import com.philips.lighting.hue.common.bridge.listeners2.RefreshListener;
import com.philips.lighting.hue.common.pojos.Bridge;
import com.philips.lighting.hue.common.pojos.BridgeConfiguration;
import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.hue.listeners.TextListener;
import com.philips.lighting.hue.views.settings.MyBridgeView;

public class MyBridgeFragment extends SettingsBaseFragment implements BridgeConfigurationListener, RefreshListener {

    @SuppressWarnings("unused")
    private static final String TAG = MyBridgeFragment.class.getSimpleName();

    /**
     * Bundle key for the one-shot timezone flag.
     */
    private static final String OPEN_TIMEZONES = "openTimezones";

    private MyBridgeView myBridgeView;
    private final TextListener eventsListener = new MyBridgeEventsListener(this);
    private boolean openTimezones;

    /**
     * Factory for a new instance, whatever the name suggests.
     */
    public static MyBridgeFragment onChanged(boolean openTimezones) {
        final MyBridgeFragment fragment = new MyBridgeFragment();
        final Bundle args = new Bundle();

        args.putBoolean(OPEN_TIMEZONES, openTimezones);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A non-null saved state is read instead of the arguments. If that bundle lacks the key,
        // the default false applies, so a recreated fragment does not reopen the timezone screen.
        final Bundle args = savedInstanceState != null ? savedInstanceState : getArguments();

        openTimezones = args.getBoolean(OPEN_TIMEZONES, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view;

        myBridgeView = new MyBridgeView(getActivity());
        view = myBridgeView;

        // Paired with the removal in onDestroyView, so refresh callbacks only arrive while
        // myBridgeView belongs to a live view.
        LightCacheManager.getInstance().addRefreshListener(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LightCacheManager.getInstance().removeRefreshListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Initial fill. Later fills come from onRefresh.
        refreshBridge();
    }

    private void refreshBridge() {
        final Bridge bridge = LightCacheManager.getInstance().getActiveBridge();

        // With a placeholder bridge the view stays unfilled and gets no events listener until a
        // refresh brings a real bridge.
        if (bridge.isNotPlaceholder()) {
            myBridgeView.setMyBridge(bridge);
            myBridgeView.setMyBridgeEventsListener(eventsListener);
        }
    }

    @Override
    protected final void updateTitle() {
        super.updateTitle();
        showTitle(R.string.TXT_Settings_MyBridge);
    }

    @Override
    public void onResume() {
        super.onResume();
        hideKeyboard();

        // Configuration callbacks only reach the view while the fragment is resumed.
        LightCacheManager.getInstance().addStateListener(this);

        if (openTimezones) {
            // Reset first so the timezone screen is only opened once.
            openTimezones = false;
            // onStart on the events listener opens the timezone screen.
            eventsListener.onStart();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removed under the configuration listener type, matching the registration in onResume.
        LightCacheManager.getInstance().removeStateListener((BridgeConfigurationListener) this);
    }

    @Override
    public final void onConfigurationLoaded(BridgeConfiguration configuration) {
        ViewUtils.noOpD();
        // The loaded configuration is pushed into the view before the bridge info is redrawn from
        // it.
        myBridgeView.setMyBridgeConfiguration(configuration);
        myBridgeView.refreshBridgeInfo();
    }

    @Override
    public final void onConfigurationChanged(BridgeConfiguration configuration) {
        ViewUtils.noOpD();
    }

    @Override
    public final boolean isTopLevel() {
        return true;
    }

    @Override
    public final int getTitleResId() {
        return R.string.TXT_Settings_MyBridge;
    }

    @Override
    public final boolean onBackPressed() {
        hideKeyboard();
        return super.onBackPressed();
    }

    @Override
    public final void onRefresh() {
        // Rebinds the bridge first, so the redraws below use the cache's current active bridge.
        refreshBridge();
        myBridgeView.refresh();
        myBridgeView.refreshBridgeInfo();
    }

    @Override
    public final boolean isNavigable() {
        return false;
    }
}
