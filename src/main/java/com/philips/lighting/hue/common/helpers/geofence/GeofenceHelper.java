/*
 * Static helpers that link stored geofencing events to the location services geofence API. The
 * enable and disable path starts at setGeofenceEnabled. It looks up the active bridge's event
 * through findEvent. To enable, it builds Geofence objects and hands them to a GeofenceRegistrar.
 * To disable, it builds the matching string IDs and hands them to a GeofenceRemover. In both cases
 * the callback then updates and saves the event. Entry and exit geofences use one ID scheme,
 * encoded by buildGeofenceId and decoded by parseGeofenceId, so the two must stay in step.
 */
package com.philips.lighting.hue.common.helpers.geofence;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.content.ContextCompat;

import com.philips.lighting.hue.R;
import com.philips.lighting.hue.common.bridge.DatabaseManager;
import com.philips.lighting.hue.common.bridge.LightCacheManager;
import com.philips.lighting.hue.common.bridge.cache.BridgeEventCache;
import com.philips.lighting.hue.common.pojos.Bridge;
import com.philips.lighting.hue.common.pojos.GeoFencingEvent;
import com.philips.lighting.hue.common.pojos.HueItem;
import com.philips.lighting.hue.common.pojos.LightCollection;
import com.philips.lighting.hue.common.utilities.SceneThumbnails;
import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.hue.customcontrols.sceneevent.GeoFencingModel;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class GeofenceHelper
{
    private static final String TAG = GeofenceHelper.class.getSimpleName();
    
    /**
     * Tries the GPS provider's last fix first and falls back to the best enabled provider at
     * coarse accuracy; the result is null when neither has a fix or no provider is enabled.
     */
    public static Location getLocation(Context context)
    {
        LocationManager locationManager = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
        Location lastLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        
        if (lastLocation == null)
        {
            Criteria criteria = new Criteria();
            criteria.setAccuracy(Criteria.ACCURACY_COARSE);
            String provider = locationManager.getBestProvider(criteria, true);
            
            ViewUtils.noOpD();
            
            if (provider != null)
            {
                lastLocation = locationManager.getLastKnownLocation(provider);
            }
        }
        
        return lastLocation;
    }
    
    /**
     * Works out the IDs of the geofences an event owns and passes them to a GeofenceRemover. For
     * trigger type 3 with request ID 7, the IDs are "hue_7" and "hue_1007". A trigger type outside
     * 1 to 3 gives no IDs, so nothing is sent and the callback is never called.
     */
    public static void registerGeofence(GeoFencingEvent geoFencingEvent, RemovalCallback callback, Context context)
    {
        GeofenceRemover geofenceRemover = new GeofenceRemover(callback, context);
        List<String> geofenceIds = new ArrayList<String>();
        
        // Trigger type: 1 = enter, 2 = exit, 3 = enter and exit
        switch (geoFencingEvent.getTriggerType())
        {
        case 1:
            geofenceIds.add(buildGeofenceId(geoFencingEvent.getRequestId(), 1));
            break;
        case 2:
            geofenceIds.add(buildGeofenceId(geoFencingEvent.getRequestId(), 2));
            break;
        case 3:
            geofenceIds.add(buildGeofenceId(geoFencingEvent.getRequestId(), 1));
            geofenceIds.add(buildGeofenceId(geoFencingEvent.getRequestId(), 2));
            break;
        }
        
        if (!geofenceIds.isEmpty())
        {
            geofenceRemover.remove(geofenceIds);
        }
    }
    
    /**
     * Collects geofences from every event that has a trigger into one list, so a single registrar
     * request covers them all. No registrar is created when the list ends up empty, so the
     * callback is not called in that case.
     */
    public static void registerGeofences(List<GeoFencingEvent> events, GeofenceCallback callback, Context context)
    {
        List geofences = new LinkedList();
        
        for (GeoFencingEvent event : events)
        {
            if (event.hasTrigger())
            {
                geofences.addAll(buildGeofences(event));
            }
        }
        
        if (!geofences.isEmpty())
        {
            GeofenceRegistrar geofenceRegistrar = new GeofenceRegistrar(callback, context);
            geofenceRegistrar.register(geofences);
        }
    }
    
    /**
     * Creates a new registrar on every call, because a GeofenceRegistrar accepts only one pending
     * request at a time.
     */
    public static void registerGeofenceEvent(GeoFencingEvent event, GeofenceCallback callback, Context context)
    {
        GeofenceRegistrar geofenceRegistrar = new GeofenceRegistrar(callback, context);
        List geofenceList = buildGeofences(event);
        geofenceRegistrar.register(geofenceList);
    }
    
    /**
     * Returns the text shown for the going or coming event of the active bridge. It returns
     * GeoFencingModel.EMPTY when there is no event and the "Unknown" label when the linked scene
     * cannot be resolved.
     */
    public static GeoFencingModel getEventLabel(Context context, boolean isGoingEvent)
    {
        GeoFencingEvent event = findEvent(isGoingEvent, context);
        
        if (event != null)
        {
            Resources resources = context.getResources();
            
            if (isGoingEvent)
            {
                LightCollection scene = DatabaseManager.getInstance().getScene(event.getExtraId());
                
                if (scene != null)
                {
                    String shortName = scene.description;
                    
                    // A cached group for the scene takes priority; otherwise the label falls back
                    // to a scene item built from the scene's description.
                    HueItem group = findCachedGroup(scene);
                    
                    return (group != null) ? new GeoFencingModel(group.description)
                            : SceneThumbnails.toSceneEventItem(null, shortName, resources);
                }
            }
            else
            {
                LightCollection scene = DatabaseManager.getInstance(context).loadSceneWithLights(event.getExtraId());
                
                // For the non-going event, an active scene falls through to the "Unknown" label;
                // only inactive scenes are described by their lights.
                if ((scene != null) && !scene.isActive())
                {
                    String sceneDetails = SceneThumbnails.describeLights(SceneThumbnails.getSceneLights(scene), context);
                    
                    return new GeoFencingModel(sceneDetails);
                }
            }
            
            return new GeoFencingModel(resources.getString(R.string.TXT_Unknown));
        }
        
        return GeoFencingModel.EMPTY;
    }
    
    /**
     * Looks up the group through the scene's "on" scene ID with index 0 in the bridge event cache.
     * It returns null for a null scene or when the cache has no match.
     */
    public static LightCollection findCachedGroup(LightCollection scene)
    {
        LightCollection group = null;
        
        if (scene != null)
        {
            String sceneOnId = SceneThumbnails.createOnSceneId(scene, 0);
            group = BridgeEventCache.getInstance().getFirstLight(sceneOnId);
        }
        
        return group;
    }
    
    public static GeoFencingEvent findEvent(boolean isGoingEvent, Context context)
    {
        DatabaseManager dm = DatabaseManager.getInstance(context);
        
        Bridge bridge = LightCacheManager.getInstance().getActiveBridge();
        // A placeholder bridge maps to bridge ID -1, so the lookup is still made and events stored
        // under -1 can be found.
        long bridgeId = bridge.isNotPlaceholder() ? dm.getBridgeId(bridge) : -1;
        
        return dm.getGeoFencingEvent(isGoingEvent, bridgeId);
    }
    
    /**
     * Enables or disables the stored geofence for the going or coming event. The runnable always
     * ends up running. It runs at once when no event exists; otherwise it runs from the callback
     * once the geofence request completes.
     */
    public static void setGeofenceEnabled(boolean isGoingEvent, boolean enable, Runnable runnable, Context context)
    {
        GeoFencingEvent geoFencingEvent = findEvent(isGoingEvent, context);
        
        if (geoFencingEvent != null)
        {
            if (enable)
            {
                registerGeofenceEvent(geoFencingEvent, new EnableCallback(geoFencingEvent, runnable), context);
            }
            else
            {
                registerGeofence(geoFencingEvent, new DisableCallback(geoFencingEvent, runnable), context);
            }
        }
        else
        {
            runnable.run();
        }
    }
    
    // Ids are "hue_<requestId>" for entry and "hue_<requestId + 1000>" for exit
    private static String buildGeofenceId(long requestId, int geofenceTransition)
    {
        // Transition 1 (entry) uses the request ID as is, and transition 2 (exit) adds 1000.
        // Request ID 7 gives "hue_7" and "hue_1007". Any other transition gives "hue_0".
        if (1 == geofenceTransition)
        {
            return "hue_" + requestId;
        }
        else if (2 == geofenceTransition)
        {
            return "hue_" + Long.toString(1000L + requestId);
        }
        else
        {
            return "hue_0";
        }
    }
    
    /**
     * Reverses buildGeofenceId by dropping the four-character "hue_" prefix. Every transition
     * other than 1 is treated as exit and has 1000 subtracted: "hue_1007" with transition 2 gives
     * 7. A null, short or non-numeric ID gives -1.
     */
    public static Long parseGeofenceId(String geofenceId, int geofenceTransition)
    {
        try
        {
            String eventIdStr = geofenceId.substring(4);
            
            if (geofenceTransition == 1)
            {
                return Long.valueOf(eventIdStr);
            }
            else
            {
                Long exitId = Long.valueOf(eventIdStr);
                return Long.valueOf(exitId - 1000L);
            }
        }
        catch (RuntimeException e)
        {
            ViewUtils.noOpA();
            return -1L;
        }
    }
    
    /**
     * Builds one Geofence per transition the event triggers on, all on the same circular region.
     * Each Geofence's transition type matches the one used for its ID, so parseGeofenceId can
     * later recover the request ID. Trigger types outside 1 to 3 give an empty list.
     */
    private static List buildGeofences(GeoFencingEvent event)
    {
        List geofences = new ArrayList();
        
        switch (event.getTriggerType())
        {
        case 1:
        {
            geofences.add(new com.google.android.gms.location.Geofence.Builder()
                    .setRequestId(buildGeofenceId(event.getRequestId(), 1))
                    .setTransitionTypes(1)
                    .setCircularRegion(event.getLatitude(), event.getLongitude(), event.getRadius())
                    .setExpirationDuration()
                    .build());
            break;
        }
        case 2:
        {
            geofences.add(new com.google.android.gms.location.Geofence.Builder()
                    .setRequestId(buildGeofenceId(event.getRequestId(), 2))
                    .setTransitionTypes(2)
                    .setCircularRegion(event.getLatitude(), event.getLongitude(), event.getRadius())
                    .setExpirationDuration()
                    .build());
            break;
        }
        case 3:
        {
            geofences.add(new com.google.android.gms.location.Geofence.Builder()
                    .setRequestId(buildGeofenceId(event.getRequestId(), 1))
                    .setTransitionTypes(1)
                    .setCircularRegion(event.getLatitude(), event.getLongitude(), event.getRadius())
                    .setExpirationDuration()
                    .build());
            
            geofences.add(new com.google.android.gms.location.Geofence.Builder()
                    .setRequestId(buildGeofenceId(event.getRequestId(), 2))
                    .setTransitionTypes(2)
                    .setCircularRegion(event.getLatitude(), event.getLongitude(), event.getRadius())
                    .setExpirationDuration()
                    .build());
            break;
        }
        }
        
        return geofences;
    }
    
    /**
     * Makes a hidden copy of the scene with its lights, with ID -1 and no schedule pair; a null
     * scene gives null.
     */
    public static LightCollection copyAsGeofenceGroup(LightCollection scene)
    {
        if (scene != null)
        {
            LightCollection geofenceLight = scene.copyWithLightIds();
            geofenceLight.setId(Long.valueOf(-1L));
            geofenceLight.setHidden(true);
            geofenceLight.setSchedulePair(null);
            return geofenceLight;
        }
        
        return null;
    }
    
    public static boolean hasLocationPermission(Context context)
    {
        // Both coarse and fine location must be granted; either one alone returns false.
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }
    
    public static boolean isLocationAvailable(Activity activity)
    {
        // Requires a non-Amazon device, a mobile connection, and a Play Services availability
        // result other than 1.
        return ((!ViewUtils.isAmazonDevice()) && ViewUtils.isMobileConnected(activity) &&
                (com.google.android.gms.common.GooglePlayServicesUtil.isGooglePlayServicesAvailable(activity.getApplicationContext()) != 1));
    }
}
