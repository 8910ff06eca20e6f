/*
 * Settings page listing the access points handed to newInstance: the list goes from the arguments
 * to both the connect task and the view adapter, and the refresh action asks a
 * BridgeSearchController, created on attach, to search again, with results shown through
 * FoundBridgesListener.
 */
package com.philips.lighting.hue.fragments.settings;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.philips.lighting.hue.HueBaseFragmentActivity;
import com.philips.lighting.hue.HueContentActivity;
import com.philips.lighting.hue.R;
import com.philips.lighting.hue.activity.actionbar.ActionBarMenu;
import com.philips.lighting.hue.connection.ConnectToAccessPointTask;
import com.philips.lighting.hue.bridgesearch.BridgeSearchController;
import com.philips.lighting.hue.bridgesearch.SearchView2;
import com.philips.lighting.hue.views.navigation.NavigationSection;
import com.philips.lighting.hue.views.settings.FoundNewBridgeView;

import java.util.ArrayList;

public class FoundBridgesFragment extends SettingsBaseFragment {
    FoundNewBridgeView foundBridgesView;
    BridgeSearchController connectionHandler;
    /**
     * Created with the fragment rather than with its view; onDestroy cancels it.
     */
    private final ConnectToAccessPointTask connectTask;
    private final SearchView2 bridgesListener;
    private final Runnable refreshRunnable;

    /**
     * The list is stored under the key "accessPoints", which onViewCreated reads back; creating
     * the fragment without this factory leaves getArguments() null there.
     */
    public static FoundBridgesFragment newInstance(ArrayList accessPoints) {
        FoundBridgesFragment foundBridgesFragment = new FoundBridgesFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("accessPoints", accessPoints);
        foundBridgesFragment.setArguments(bundle);
        return foundBridgesFragment;
    }

    public FoundBridgesFragment() {
        connectTask = new ConnectToAccessPointTask(null);
        bridgesListener = new FoundBridgesListener(this);
        refreshRunnable = new RefreshBridgesRunnable(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        foundBridgesView = new FoundNewBridgeView(getActivity());
        foundBridgesView.setOnConnectToAccessPointTask(connectTask);
        return foundBridgesView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ArrayList accessPoints = getArguments().getParcelableArrayList("accessPoints");
        // The task and the adapter receive the same list object read from the arguments.
        connectTask.setAccessPoints(accessPoints);
        foundBridgesView.setAdapter(accessPoints);
    }

    @Override
    protected final void updateTitle() {
        super.updateTitle();
        // Registers refreshRunnable for the refresh menu; it uses connectionHandler, so it relies
        // on onAttach having run.
        addActionRes(refreshRunnable, R.menu.refresh, R.string.TXT_MultipleBridges_Caption);
    }

    @Override 
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Rebuilt on every attach with the current activity, which must be a HueContentActivity or
        // the cast fails.
        connectionHandler = new BridgeSearchController((HueContentActivity) activity, bridgesListener);
    }

    @Override 
    public void onDetach() {
        super.onDetach();
        getActionBarHelper((HueBaseFragmentActivity) getActivity()).onValueSelected(-1);
    }

    @Override 
    public void onDestroy() {
        super.onDestroy();
        this.connectTask.cancel();
    }

    @Override
    public final int getTitleResId() {
        return R.string.TXT_MultipleBridges_Caption;
    }

    @Override
    public final ActionBarMenu createPresenter(HueBaseFragmentActivity activity) {
        return super.createPresenter(activity);
    }

    @Override
    public final NavigationSection getNavigationItem() {
        return NavigationSection.Settings;
    }

    @Override
    public final boolean isNavigable() {
        return false;
    }

    @Override
    public final void onHostAttached(HueContentActivity activity) {
        activity.getActivityHelper().refreshTopScreen();
    }
}
