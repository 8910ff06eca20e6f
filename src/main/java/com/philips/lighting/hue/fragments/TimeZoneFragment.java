/*
 * Settings screen for choosing the bridge's time zone. onCreate builds a SettingsTimeZoneView,
 * preselects the active bridge's configured zone when it has one, and asks BridgeManager for the
 * supported list through TimezonesLoadCallback, which puts it into the view. Picking an item runs
 * TimezoneSaveListener, which sends the selection to the bridge along with an ActivityFinisher
 * that presses back.
 */
package com.philips.lighting.hue.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.philips.lighting.hue.R;
import com.philips.lighting.hue.actions.Action;
import com.philips.lighting.hue.common.bridge.BridgeManager;
import com.philips.lighting.hue.common.bridge.LightCacheManager;
import com.philips.lighting.hue.common.bridge.listeners2.StringListListener;
import com.philips.lighting.hue.common.pojos.Bridge;
import com.philips.lighting.hue.common.pojos.BridgeConfiguration;
import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.hue.fragments.settings.SettingsBaseFragment;
import com.philips.lighting.hue.views.settings.SettingsTimeZoneView;

public class TimeZoneFragment extends SettingsBaseFragment
{
    static final String TAG = TimeZoneFragment.class.getSimpleName();
    private Action itemSelectListener = new TimezoneSaveListener(this);
    /**
     * Package-visible so TimezonesLoadCallback and TimezoneSaveListener can fill and read it; it
     * is created in onCreate, so neither can work before that.
     */
    SettingsTimeZoneView timeZoneView;
    private final StringListListener bridgeCallback = new TimezonesLoadCallback(this);

    public static TimeZoneFragment newInstance() {
        return new TimeZoneFragment();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The view is built here rather than in onCreateView, so it exists before requestIds is
        // called below and its callback writes into it; onCreateView only returns it.
        this.timeZoneView = new SettingsTimeZoneView(getActivity());
        this.timeZoneView.setOnItemSelectListener(this.itemSelectListener);
        Bridge activeBridge = LightCacheManager.getInstance().getActiveBridge();
        BridgeConfiguration bridgeConfiguration = activeBridge.configuration;
        // Without a configured time zone nothing is preselected.
        if (bridgeConfiguration.hasTimeZone()) {
            this.timeZoneView.setSelectedTimeZone(bridgeConfiguration.timeZoneId);
        }
        StringListListener callback = this.bridgeCallback;
        BridgeManager.getInstance();
        if (!BridgeManager.requestIds(callback)) {
            ViewUtils.noOp();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        return this.timeZoneView;
    }

    @Override
    protected final void updateTitle() {
        super.updateTitle();
        showTitle(R.string.TXT_Settings_MyBridge_Timezone_Caption);
    }

    @Override
    public final int getTitleResId() {
        return R.string.TXT_Settings_MyBridge_Timezone_Caption;
    }
}
