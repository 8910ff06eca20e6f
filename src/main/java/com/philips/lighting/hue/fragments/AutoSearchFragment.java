/*
 * Settings screen that offers automatic or manual light search through a
 * SearchingTypeSelectionView and reacts to the choice. Choosing automatic logs an analytics event,
 * runs ClearSettingsAction.dismiss and presses back on the host activity, while choosing manual
 * hands off to SettingsNavigator.startManualLightSearch. The manual option is disabled when
 * DisplayUtils reports no active bridge at the time the view is created.
 */
package com.philips.lighting.hue.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.philips.lighting.hue.R;
import com.philips.lighting.hue.activity.navigation.SettingsNavigator;
import com.philips.lighting.hue.common.bridge.AppAnalytics;
import com.philips.lighting.hue.fragments.actions.ClearSettingsAction;
import com.philips.lighting.hue.fragments.settings.SettingsBaseFragment;
import com.philips.lighting.hue.imaging.DisplayUtils;
import com.philips.lighting.hue.views.SearchingTypeActions;
import com.philips.lighting.hue.views.SearchingTypeSelectionView;

import java.util.Map;

public final class AutoSearchFragment extends SettingsBaseFragment implements SearchingTypeActions
{
    private SearchingTypeSelectionView searchView;

    /**
     * The device type goes into the arguments bundle under "devicesTypeKey", so it survives
     * fragment re-creation; nothing in this class reads it back.
     */
    public static SettingsBaseFragment newInstance(int devicesType) {
        AutoSearchFragment baseFragment = new AutoSearchFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("devicesTypeKey", devicesType);
        baseFragment.setArguments(bundle);
        return baseFragment;
    }

    @Override
    public final int getTitleResId() {
        return R.string.TXT_Settings_MyLights_Connect;
    }

    @Override
    protected final void updateTitle() {
        super.updateTitle();
        showTitle(R.string.TXT_Settings_MyLights_Connect);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        // A new selection view is built on every onCreateView call, so the manual-search flag
        // reflects the bridge state at that moment rather than when the fragment was first made.
        this.searchView = new SearchingTypeSelectionView(this.hostActivity);
        this.searchView.setActionsListener(this);
        this.searchView.setManualSearchDisabled(!DisplayUtils.hasActiveBridge());
        return this.searchView;
    }

    @Override
    public final void onAutoSearch() {
        AppAnalytics.getInstance();
        AppAnalytics.logEvent("Settings_AutomaticLightSearchStarted", (Map) null);
        new ClearSettingsAction(this.hostActivity).dismiss();
        this.hostActivity.onBackPressed();
    }

    @Override
    public final void onManualSearch() {
        this.hostActivity.getActivityHelper();
        SettingsNavigator.startManualLightSearch();
    }
}
