/*
 * Shows the geofencing list screen in the navigation drawer. onCreate builds one GeofenceLayout
 * with a click listener that opens the arriving or leaving editor, plus a GeofenceController, and
 * registers this fragment as a sync callback on the geofencing DAO when it exists. onDestroy
 * undoes that registration and stops the controller. The same layout is returned from onCreateView
 * and getRootView, so the base class can detach it from its old parent before the view is created
 * again.
 */
package com.philips.lighting.hue.fragments;

import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.philips.lighting.hue.HueBaseFragmentActivity;
import com.philips.lighting.hue.R;
import com.philips.lighting.hue.activity.actionbar.ActionBarMenu;
import com.philips.lighting.hue.activity.actionbar.DrawerActionBarHelper;
import com.philips.lighting.hue.common.bridge.DatabaseManager;
import com.philips.lighting.hue.common.database.sync.SyncCallback;
import com.philips.lighting.hue.fragments.geofence.GeofenceController;
import com.philips.lighting.hue.views.geofence.GeofenceLayout;
import com.philips.lighting.hue.views.navigation.NavigationController;
import com.philips.lighting.hue.views.navigation.NavigationSection;
import com.philips.lighting.hue.views.navigation.drawer.DrawerListenerHolder;

public class GeofencingFragment
        extends HueBaseFragment
        implements SyncCallback, NavigationHost
{
    private GeofenceController geofencePresenter;

    private GeofenceLayout geofenceView;

    /**
     * Created at construction, so the layout built in onCreate already has a listener.
     */
    private View.OnClickListener clickListener = new GeofenceItemClickListener(this);

    private ActionBarMenu presenter;

    public GeofencingFragment()
    {

    }

    public static GeofencingFragment newInstance()
    {
        return new GeofencingFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The DAO may be absent, and the callback is only registered when it is present.
        if( DatabaseManager.getInstance().getGeoFencingDao() != null )
        {
            DatabaseManager.getInstance().getGeoFencingDao().addCallback(this);
        }

        geofenceView = new GeofenceLayout(getActivity(), clickListener);
        geofencePresenter = new GeofenceController(hostActivity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        getPresenter().setTitleResource(R.string.TXT_SideBar_Geofencing);
        // Returns the layout built in onCreate instead of inflating a new one; the base
        // onDestroyView removes it from its parent so it can be added again.
        return geofenceView;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        if( DatabaseManager.getInstance().getGeoFencingDao() != null )
        {
            // Unregisters so the DAO no longer calls back into a destroyed fragment.
            DatabaseManager.getInstance().getGeoFencingDao().removeCallback(this);
        }

        geofencePresenter.stop();
    }

    @Override
    protected final View getRootView()
    {
        return geofenceView;
    }

    @Override
    public final ActionBarMenu createPresenter(final HueBaseFragmentActivity aActivity)
    {
        // Created once and cached, so getPresenter keeps returning the same drawer helper.
        if( presenter == null )
        {
            presenter = new DrawerActionBarHelper(aActivity);
        }

        return presenter;
    }

    @Override
    public final void setNavigationController(NavigationController aActionScenery)
    {
    }

    /**
     * Returns null until createPresenter has run.
     */
    @Override
    public final DrawerActionBarHelper getPresenterForBase(final HueBaseFragmentActivity aActivity)
    {
        return (DrawerActionBarHelper) presenter;
    }

    /**
     * The list is refreshed both here and in onStop2.
     */
    @Override
    public final void onStart2()
    {
        geofenceView.refreshItems();
    }

    @Override
    public final void onStop2()
    {
        geofenceView.refreshItems();
    }

    @Override
    public final boolean isDrawerEnabled()
    {
        return true;
    }

    @Override
    public final DrawerLayout.DrawerListener getDrawerListener()
    {
        return DrawerListenerHolder.LISTENER;
    }

    @Override
    public final NavigationSection getNavigationItem()
    {
        return NavigationSection.Geofence;
    }
}
