/*
 * Hosts the geofence arriving or leaving editor. A GeoFencingFragment helper built in onAttach
 * owns the model, map and content view, and this fragment forwards lifecycle and data callbacks to
 * it. Order matters: onAttach creates sceneEvent from the arriving argument, onCreate starts a
 * GeofenceController with the attached activity, onCreateView wires the title and save action into
 * one lazily created SaveActionsMenuHandler, and onDestroy removes the map and stops the
 * controller. GeofenceStateListener and GeofenceDialogRunnable read sceneEvent and activity
 * through package-private fields.
 */
package com.philips.lighting.hue.fragments.geofence;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.philips.lighting.hue.HueBaseFragmentActivity;
import com.philips.lighting.hue.HueContentActivity;
import com.philips.lighting.hue.activity.actionbar.ActionBarMenu;
import com.philips.lighting.hue.activity.actionbar.SaveActionsMenuHandler;
import com.philips.lighting.hue.common.bridge.AppAnalytics;
import com.philips.lighting.hue.common.pojos.LightCollection;
import com.philips.lighting.hue.customcontrols.sceneevent.GeoFencingFragment;
import com.philips.lighting.hue.fragments.HueBaseFragment;
import com.philips.lighting.hue.fragments.PojoCallback;
import com.philips.lighting.hue.fragments.TimezoneListCallback;
import com.philips.lighting.hue.fragments.events.RefreshListener;

import java.util.List;
import java.util.Map;

public class GeofenceFragment extends HueBaseFragment implements TimezoneListCallback, PojoCallback
{
    private static boolean arriving;
    GeoFencingFragment sceneEvent;

    private View contentView;

    private SaveActionsMenuHandler menuController;

    private Runnable dialogRunnable = new GeofenceDialogRunnable(this);

    HueContentActivity activity;

    private final RefreshListener stateListener = new GeofenceStateListener(this);

    private GeofenceController geofenceController;

    public static GeofenceFragment newInstance(boolean _arriving)
    {
        Bundle args = new Bundle();
        // The flag travels in the arguments bundle, where onAttach and onBackPressed read it, so
        // all three places must use the same key.
        args.putBoolean("GEO_FENCING_ARRIVING_ARG", _arriving);
        GeofenceFragment fragment = new GeofenceFragment();
        fragment.setArguments(args);
        arriving = _arriving;
        return fragment;
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        this.activity = (HueContentActivity) activity;
        // getArguments() is set only on instances made by newInstance. The provider lets the
        // helper use this fragment's child fragment manager.
        this.sceneEvent = new GeoFencingFragment(getArguments().getBoolean("GEO_FENCING_ARRIVING_ARG"), this.activity, stateListener, new ChildFragmentManagerProvider(this));
        this.sceneEvent.setClickListener(new GeofenceSettingsCallbacks(sceneEvent.model));
        this.sceneEvent.addMapFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // This uses the activity stored in onAttach, which Android calls before onCreate.
        geofenceController = new GeofenceController(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The title and the save action go to the same handler that createPresenter returns,
        // because getOrCreateMenuController builds it only once.
        this.getOrCreateMenuController(activity).setTitle(sceneEvent.title);
        contentView = sceneEvent.getContentView();
        getOrCreateMenuController(activity).saveAction = dialogRunnable;
        return contentView;
    }

    @Override
    public void onStart()
    {
        super.onStart();
        sceneEvent.showLocalizingHud();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        this.sceneEvent.reloadModel();
    }

    @Override
    public void onPause()
    {
        super.onPause();
        this.sceneEvent.stopLocationUpdates();
    }

    @Override
    protected final View getRootView()
    {
        return contentView;
    }

    @Override
    public final ActionBarMenu createPresenter(HueBaseFragmentActivity activity)
    {
        return getOrCreateMenuController(activity);
    }

    public final SaveActionsMenuHandler getOrCreateMenuController(HueBaseFragmentActivity activity)
    {
        // The handler keeps the activity from the first call, and later calls ignore their
        // argument.
        if (menuController == null)
        {
            menuController = new SaveActionsMenuHandler(activity);
        }

        return menuController;
    }

    @Override
    public final void onListReceived(List _timezones)
    {
        // Lists that arrive before onAttach has built the helper are dropped.
        if (sceneEvent != null)
        {
            this.sceneEvent.onListReceived(_timezones);
        }
    }

    @Override
    public final void onPojoReceived(LightCollection pojo)
    {
        // Scene data that arrives before the helper exists is dropped in the same way.
        if (sceneEvent != null)
        {
            this.sceneEvent.onPojoReceived(pojo);
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // The map is removed before the controller stops. After stop, the controller no longer
        // listens or posts notices.
        this.sceneEvent.removeMapFragment();
        geofenceController.stop();
    }

    @Override
    public final boolean onBackPressed()
    {
        // Cancellation is logged only when the map is not shown. The event name follows this
        // instance's arriving argument.
        if (!sceneEvent.mapShown)
        {
            if (getArguments().getBoolean("GEO_FENCING_ARRIVING_ARG"))
            {
                AppAnalytics.getInstance().logEvent("Geo_ArrivingCancelled", (Map) null);
            }
            else
            {
                AppAnalytics.getInstance().logEvent("Geo_LeavingCancelled", (Map) null);
            }
        }
        return super.onBackPressed();
    }
}
