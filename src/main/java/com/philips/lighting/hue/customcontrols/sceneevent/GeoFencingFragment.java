/*
 * Backs the geofence editing panel. The constructor loads the saved arriving or leaving geofence
 * event and copies its scene, ids and coordinates into a SceneColorState model, and getContentView
 * lazily builds a GeoFencingView over that model. addMapFragment inserts a map fragment through
 * the FragmentManagerProvider, resolves a location from the saved event or the device, and calls
 * refreshMap either at once or through FragmentMapReadyListener once the map exists. refreshMap
 * picks a position from saved coordinates, else device coordinates, else prompts to enable GPS
 * through LocationSettingsPrompt. Scene picks arrive through onPojoReceived and onListReceived,
 * and SaveActionItem enables saving only while isModelReady holds.
 */
package com.philips.lighting.hue.customcontrols.sceneevent;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.philips.lighting.hue.HueContentActivity;
import com.philips.lighting.hue.R;
import com.philips.lighting.hue.common.bridge.DatabaseManager;
import com.philips.lighting.hue.common.callback.LifecycleCallback;
import com.philips.lighting.hue.common.helpers.LocationClient;
import com.philips.lighting.hue.common.helpers.geofence.GeofenceHelper;
import com.philips.lighting.hue.common.notification.NotificationDispatcher;
import com.philips.lighting.hue.common.notification.NotificationFacade;
import com.philips.lighting.hue.common.ui.message.NotificationType;
import com.philips.lighting.hue.common.pojos.GeoFencingEvent;
import com.philips.lighting.hue.common.pojos.LightCollection;
import com.philips.lighting.hue.common.utilities.SceneThumbnails;
import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.hue.customcontrols.PopupContent;
import com.philips.lighting.hue.listeners.ToggleListener;
import com.philips.lighting.hue.fragments.BaseSettingsPanel;
import com.philips.lighting.hue.fragments.PojoCallback;
import com.philips.lighting.hue.fragments.TimezoneListCallback;
import com.philips.lighting.hue.fragments.events.RefreshListener;
import com.philips.lighting.hue.fragments.geofence.GeofenceFragment;
import com.philips.lighting.hue.navigation.PopupManager;
import com.philips.lighting.hue.navigation.SceneListBuilder;
import com.philips.lighting.hue.scenes.SceneColorState;
import com.philips.lighting.hue.views.GeoFencingView;

import java.util.List;

public final class GeoFencingFragment extends BaseSettingsPanel
        implements
            TimezoneListCallback,
            PojoCallback
{
    
    /**
     * Held as HueContentActivity; LocationSettingsPrompt and SaveActionRunnable reach it directly
     * through this package-private field.
     */
    final HueContentActivity activity;
    
    public SceneColorState model;
    
    /**
     * Null until addMapFragment creates it; refreshMap and FragmentMapReadyListener read it, so
     * addMapFragment must run first.
     */
    GeoFencingSupportMapFragment mapFragment;
    
    /**
     * Only ever set, by markMapShown; nothing in this class clears it.
     */
    public boolean mapShown;
    
    /**
     * Built lazily by getContentView and set back to null by removeMapFragment; onPojoReceived,
     * onListReceived and refreshMap call it directly, so they need a view to exist.
     */
    private GeoFencingView geoView;
    
    /**
     * Guards showLocalizingHud so the HUD is attempted once per fragment instance.
     */
    private boolean hudShown = false;
    
    /**
     * Shown as the footer text of SaveActionItem.
     */
    public String title;
    
    private GeoFencingEvent event;
    
    /**
     * Never null: setClickListener maps null to ToggleListener.EMPTY.
     */
    private ToggleListener clickListener = ToggleListener.EMPTY;
    
    private FragmentManagerProvider fragmentManagerProvider = FragmentManagerProvider.EMPTY_PROVIDER;
    
    /**
     * Handed to the no-GPS popup by both refreshMap and addMapFragment; the same instance is
     * reused for every prompt.
     */
    LifecycleCallback gpsPromptListener = new LocationSettingsPrompt(this);
    
    /**
     * parentActivity must be a HueContentActivity, or the cast throws ClassCastException.
     * repeating true selects the arriving event and title, false the leaving ones.
     */
    public GeoFencingFragment(final boolean repeating,
                              final FragmentActivity parentActivity,
                              final RefreshListener listener,
                              final FragmentManagerProvider fragmentProvider)
    {
        this.activity = (HueContentActivity) parentActivity;
        
        model = new SceneColorState();
        
        // A null listener leaves the model's own mode in place.
        if (listener != null)
            model.mode = listener;
        
        this.fragmentManagerProvider = fragmentProvider;
        
        model.repeating = repeating;
        
        model.mode.refresh();
        
        // The saved event for this direction; when it is null the model keeps its defaults apart
        // from the mode refresh above.
        event = GeofenceHelper.findEvent(repeating, activity.getApplicationContext());
        if (event != null && event.getEventId() != null)
        {
            long id = event.getEventId();
            // The extra id is reloaded from the event DAO by event id, replacing whatever the
            // event carried.
            event.setExtraId(DatabaseManager.getInstance()
                    .getHueItemEventDao()
                    .findExtraIdById(id));
            
        }
        
        if (event != null)
        {
            // The extra id seeds startTime so the scene lookups below use it.
            if (event.getExtraId() != null)
                model.setStartTime(event.getExtraId().longValue());
            
            if (model.repeating)
            {
                // startTime holds the extra id here. Example: extra id 7 loads scene 7; if its
                // cached group has sequence number 3, the model ends with startTime 3 and endTime
                // 7, or startTime -1 when no group is found.
                LightCollection collection = DatabaseManager.getInstance()
                        .getScene(model.startTime);
                collection = GeofenceHelper.findCachedGroup(collection);
                
                GeoFencingModel eventLabel = GeofenceHelper.getEventLabel(context, true);
                model.eventType = eventLabel;
                
                long time = -1;
                
                if (collection != null)
                    time = collection.getSequenceNumber();
                
                model.setStartTime(time);
                
                model.endTime = event.getExtraId() != null ? event.getExtraId() : -1;
                model.mode.refresh();
                
                // reversed mirrors the event's dwell flag.
                model.reversed = event.getOnDwell();
                
            }
            else
            {
                // Non-repeating: show the lights of the stored scene, or the scene list from
                // SceneListBuilder when it cannot be loaded; startTime then goes back to the extra
                // id.
                LightCollection collection = DatabaseManager
                        .getInstance()
                        .loadSceneWithLights(model.startTime);
                
                if (collection != null)
                    model.setItems(SceneThumbnails.getSceneLights(collection));
                else
                    model.setItems(SceneListBuilder.getInstance().buildResult().scenes);
                
                model.setStartTime(event.getExtraId());
                
            }
            // Latitude goes in endBrightness and longitude in startBrightness; refreshMap reads
            // them back in that order as a LatLng.
            model.endBrightness = event.getLatitude();
            model.startBrightness = event.getLongitude();
            
        }
        
        title = repeating ? activity.getResources().getString(R.string.TXT_Geo_Arriving) : activity
                .getResources().getString(R.string.TXT_Geo_Leaving);
        
    }
    
    /**
     * A null listener becomes ToggleListener.EMPTY. getContentView builds geoView when it is
     * missing, so the listener always reaches a live view.
     */
    public final void setClickListener(final ToggleListener listener)
    {
        this.clickListener = listener != null ? listener : ToggleListener.EMPTY;
        
        if (getContentView() != null)
            geoView.setGeoFencingClickListener(clickListener);
    }
    
    /**
     * Needs mapFragment with an available map. Position priority: saved event coordinates, with a
     * marker; then device coordinates from the temperature fields set by addMapFragment, with no
     * marker; with neither, a device with GPS off gets the no-GPS popup. Example: endBrightness
     * 52.1 and startBrightness 5.3 give LatLng(52.1, 5.3).
     */
    final void refreshMap()
    {
        GoogleMap googleMap = mapFragment.getMap();
        
        geoView.setGoogleMap(googleMap);
        
        geoView.setupMap();
        
        if (model != null)
        {
            boolean hasAddress = model.endBrightness != null && model.startBrightness != null;
            LatLng pos = null;
            
            if (hasAddress)
            {
                pos = new LatLng(model.endBrightness, model.startBrightness);
                
                googleMap.addMarker(new MarkerOptions().position(pos));
            }
            else if (model.hasTemperatures())
            {
                pos = new LatLng(model.endTemperature, model.startTemperature);
            }
            
            if (pos != null)
            {
                geoView.getGoogleMap().a(CameraUpdateFactory.newLatLng(pos));
            }
            else
            {
                // No position available; prompt if the GPS provider is disabled.
                LocationManager manager = (LocationManager) activity
                        .getSystemService(Context.LOCATION_SERVICE);
                
                if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER))
                    PopupManager.getInstance().showGpsNotEnabled(gpsPromptListener);
            }
        }
    }
    
    /**
     * hudShown is set even when Google Play services are missing and no HUD appears, so later
     * calls never retry.
     */
    public final void showLocalizingHud()
    {
        if (!hudShown)
        {
            final Context applicationContext = activity.getApplicationContext();
            
            if (GooglePlayServicesUtil.isGooglePlayServicesAvailable(applicationContext) == ConnectionResult.SUCCESS)
            {
                NotificationFacade.show(NotificationType.HUD_LOCALIZING);
            }
            hudShown = true;
        }
    }
    
    /**
     * Removes the map fragment if one was added. An IllegalStateException from the commit, as
     * after the activity state is saved, is logged instead of thrown. geoView is dropped so the
     * next getContentView builds a fresh view, and the localizing HUD is hidden in every case.
     */
    public final void removeMapFragment()
    {
        try
        {
            if (mapFragment != null)
            {
                fragmentManagerProvider.getFragmentManager().beginTransaction()
                        .remove(mapFragment)
                        .commit();
            }
        }
        catch (final IllegalStateException exception)
        {
            GeofenceFragment.class.getName();
            exception.getLocalizedMessage();
            ViewUtils.logException();
        }
        
        geoView = null;
        NotificationDispatcher.getInstance().hide(NotificationType.HUD_LOCALIZING);
    }
    
    /**
     * A picked scene becomes an inactive label taken from its description, and its sequence number
     * becomes startTime; needs geoView to exist.
     */
    @Override
    public final void onPojoReceived(final LightCollection result)
    {
        if (model != null && result != null)
        {
            model.eventType = new GeoFencingModel(result.description, false);
            model.setStartTime(result.getSequenceNumber());
            geoView.setModel(model);
        }
    }
    
    /**
     * Replaces the model's items with the received list and redraws; also needs geoView.
     */
    @Override
    public final void onListReceived(final List list)
    {
        if (model != null)
        {
            model.setItems(list);
            geoView.setModel(model);
        }
    }
    
    public final SceneColorState getModel()
    {
        return model;
    }
    
    /**
     * Ready needs a model that is timed and holds the coordinates kept in the temperature fields;
     * SaveActionItem.isEnabled returns this, which gates the save action.
     */
    public final boolean isModelReady()
    {
        return model != null && model.isTimed() && model.hasTemperatures();
    }
    
    public final GeoFencingEvent getEvent()
    {
        return event;
    }
    
    /**
     * Builds the view once, binding the current model and click listener, and returns the same
     * instance until removeMapFragment clears it.
     */
    @Override
    public final View getContentView()
    {
        if (geoView == null)
        {
            geoView = new GeoFencingView(activity);
            geoView.setModel(model);
            geoView.setGeoFencingClickListener(clickListener);
        }
        
        return geoView;
    }
    
    /**
     * Each call adds a fresh map fragment into R.id.mapview and overwrites mapFragment. With
     * Google Play services, the location comes from the saved geofence's coordinates, else from
     * the connected LocationClient's last known location, else from GeofenceHelper.getLocation
     * when GPS is on and both location permissions are granted; with GPS off the no-GPS popup is
     * shown instead. Any location found is stored as longitude in startTemperature and latitude in
     * endTemperature.
     */
    public final void addMapFragment()
    {
        mapFragment = GeoFencingSupportMapFragment.newInstance();
        
        FragmentManager fragmentManager = fragmentManagerProvider.getFragmentManager();
        
        fragmentManager.beginTransaction()
                .add(R.id.mapview, mapFragment)
                .commit();
        
        // Check Google Play services availability
        int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(activity.getApplicationContext());
        if (status == ConnectionResult.SUCCESS)
        {
            if (!LocationClient.getInstance(context).isConnected())
                LocationClient.getInstance(context).connect();
            
            if (model != null)
            {
                Location location = null;
                
                // A geofence id marks a saved fence, so its own coordinates win over the device's.
                if (event != null && (event.getGeofenceId() != null))
                {
                    location = new Location(""); //$NON-NLS-1$
                    location.setLongitude(event.getLongitude());
                    location.setLatitude(event.getLatitude());
                }
                else if (LocationClient.getInstance(context).isConnected())
                {
                    // Starts updates that stopLocationUpdates later removes.
                    LocationClient.getInstance(context).requestLocationUpdates();
                    location = LocationClient.getInstance(context).getLastKnownLocation();
                }
                else
                {
                    LocationManager manager = (LocationManager) activity
                            .getSystemService(Context.LOCATION_SERVICE);
                    
                    if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER))
                    {
                        PopupManager.getInstance().showGpsNotEnabled(gpsPromptListener);
                    }
                    else
                    {
                        if (ContextCompat.checkSelfPermission(activity,
                                "android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED //$NON-NLS-1$
                                && ContextCompat.checkSelfPermission(activity,
                                        "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED) //$NON-NLS-1$
                        {
                            location = GeofenceHelper.getLocation(activity);
                        }
                    }
                }
                
                if (location != null)
                {
                    model.setStartTemperature(location.getLongitude());
                    model.setEndTemperature(location.getLatitude());
                }
            }
            
            // Before the map exists, FragmentMapReadyListener holds back refreshMap until
            // onMapReady.
            if (mapFragment.getMap() == null)
                mapFragment.setMapMode(new FragmentMapReadyListener(this));
            else
                refreshMap();
        }
        else
        {
            // Google Play services not available.
            if (geoView != null)
            {
                // Without Google Play services the geofence controls and description are hidden
                // and the HUD is dismissed.
                geoView.findViewById(R.id.geo_group).setVisibility(View.GONE);
                geoView.findViewById(R.id.geofence_description).setVisibility(View.GONE);
            }
            
            NotificationFacade.hide(NotificationType.HUD_LOCALIZING);
            this.getClass().getSimpleName();
            ViewUtils.logStatus();
        }
    }
    
    @Override
    public final PopupContent createToolbar()
    {
        // Each call returns a new SaveActionItem tied to this fragment.
        return new SaveActionItem(this);
    }
    
    public final void reloadModel()
    {
        // Re-runs the model's mode refresh, as the constructor does.
        model.mode.refresh();
    }
    
    public final void stopLocationUpdates()
    {
        // Removes the updates started by requestLocationUpdates in addMapFragment.
        LocationClient.getInstance(context).removeLocationUpdates();
    }
    
    public final void markMapShown()
    {
        mapShown = true;
    }
    
}
