/*
 * Settings page for locating a bridge: the view's search request starts a bridge search reported
 * to BridgeSearchCallback, and text accepted by the view goes to BridgeNameListener to connect by
 * IP address.
 */
package com.philips.lighting.hue.fragments.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.philips.lighting.hue.HueContentActivity;
import com.philips.lighting.hue.R;
import com.philips.lighting.hue.common.bridge.listeners2.ListUpdateListener;
import com.philips.lighting.hue.navigation.StringCallback;
import com.philips.lighting.hue.views.settings.FindNewBridgeView;

public class FindBridgeFragment extends SettingsBaseFragment {
    FindNewBridgeView findBridgeView;
    /**
     * Shared with BridgeSearchCallback, which sets it on the first search-started callback and
     * clears it when falling back to manual IP entry.
     */
    boolean searching;
    StringCallback connectionListener;
    /**
     * One callback instance per fragment, passed to every startBridgeSearch call from both
     * SearchStartListener and SearchRestartRunnable.
     */
    final ListUpdateListener searchCallback;

    public static FindBridgeFragment newInstance() {
        return new FindBridgeFragment();
    }

    public FindBridgeFragment() {
        searching = false;
        connectionListener = new BridgeNameListener(this);
        searchCallback = new BridgeSearchCallback(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        findBridgeView = new FindNewBridgeView(getActivity());
        findBridgeView.setOnInputSuccessListener(connectionListener);
        findBridgeView.setOnSearchRequestListener(new SearchStartListener(this));
        return findBridgeView;
    }

    @Override
    protected final void updateTitle() {
        super.updateTitle();
        showTitle(R.string.TXT_Settings_FindBridge);
    }

    @Override
    public final boolean isTopLevel() {
        return true;
    }

    @Override
    public final int getTitleResId() {
        return R.string.TXT_Settings_FindBridge;
    }

    @Override
    public final boolean isNavigable() {
        return false;
    }

    /**
     * When a host attaches, the back stack is unwound to the settings tag once the activity is
     * resumed.
     */
    @Override
    public final void onHostAttached(HueContentActivity activity) {
        activity.runWhenResumed(new NavigateToSettingsRunnable(this, activity));
    }
}
