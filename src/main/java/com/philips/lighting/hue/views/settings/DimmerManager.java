/*
 * Runs a dimmer-sensor search on a LightSearchManager and reports progress through
 * DimmerCallbacks. startDimmerSearch snapshots the unique ids of the cached lights and swaps the
 * lights listener for the sensor listener; stopSearch restarts the general search, swaps them back
 * and reports ids that appeared since the snapshot. The static onDimmerDetected flags the single
 * instance when a dimmer sensor arrives, firing onStart only for the first one. Both listeners
 * write into callbacks, bridgeSource and dimmerFound, so those fields are package-private.
 */
package com.philips.lighting.hue.views.settings;

import com.philips.lighting.hue.common.bridge.LightCacheManager;
import com.philips.lighting.hue.common.pojos.Light;
import com.philips.lighting.hue.common.rules.SensorType;
import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.sensor.SensorResource;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DimmerManager
{
    final static String                  TAG               = DimmerManager.class.getSimpleName();
    
    private static DimmerManager         instance;
    
    final DimmerSearchListener           dimmerListener;
    final DimmerSearchListener           lightsListener;
    
    DimmerCallbacks                      callbacks;
    LightSearchManager                   bridgeSource;
    
    /**
     * Set by onDimmerDetected, cleared when a search starts and by the lights listener's
     * onRefresh; reported through onDimmerStateChanged when the sensor search completes.
     */
    boolean                              dimmerFound;
    /**
     * Ids of cached lights taken when the search started; empty means no snapshot, so stopSearch
     * skips the comparison.
     */
    private Set<String>                  knownDimmerIds    = new HashSet<String>();
    
    private DimmerManager( LightSearchManager source )
    {
        this.callbacks = DimmerCallbacks.NO_OP;
        this.dimmerFound = false;
        
        dimmerListener = new DimmerSearchCompleteListener( this );
        lightsListener = new DimmerLightsSearchListener( this );
    
        this.bridgeSource = source;
    }

    /**
     * Lazy and unsynchronized: only the first call's source is used; later calls return the
     * existing instance and ignore their argument.
     */
    public static DimmerManager getInstance( LightSearchManager sensorSource )
    {
        if ( instance == null )
        {
            instance = new DimmerManager( sensorSource );
        }
        return instance;
    }
    
    public final boolean startDimmerSearch()
    {
        final boolean result = bridgeSource.searchSensors( SensorType.Dimmer );
        // When searchSensors reports failure nothing changes and the listeners stay as they were.
        if ( result )
        {
            this.dimmerFound = false;
            // Collect all discovered lights active in bridge
            this.knownDimmerIds = collectDimmerIds();
            
            ViewUtils.noOpD();
            // Register callback for dimmer search completion, unregister from light searches
            bridgeSource.addSensorListener( dimmerListener );
            bridgeSource.removeListener( lightsListener );
        }
        return result;
    }
    
    private static Set<String> collectDimmerIds()
    {
        final Set<String> dimmers = new HashSet<String>();
        final List<Light> foundLights = LightCacheManager.getInstance().getCachedLights();
        for ( final Light foundLight : foundLights )
        {
            dimmers.add( foundLight.getUniqueId() );
        }
        return dimmers;
    }
    
    public final void stopSearch()
    {
        ViewUtils.noOpD();
        bridgeSource.startSearch( (List) null );
        bridgeSource.addListener( lightsListener );
        bridgeSource.removeSensorListener( dimmerListener );
        // Example: snapshot {A, B}, cache now {A, B, C}: the difference {C} goes to onSelected; an
        // unchanged cache reports nothing. The snapshot is cleared either way.
        if ( !this.knownDimmerIds.isEmpty() )
        {
            final Set<String> newDimmerIds = collectDimmerIds();
            newDimmerIds.removeAll( this.knownDimmerIds );
            // Only issue callback when unexpected lights are found
            if ( !newDimmerIds.isEmpty() )
            {
                lightsListener.onSelected( newDimmerIds );
            }
            knownDimmerIds.clear();
        }
    }
    
    public final void setCallbacks( DimmerCallbacks callbacks )
    {
        if ( callbacks == null )
        {
            this.callbacks = DimmerCallbacks.NO_OP;
        }
        else
        {
            this.callbacks = callbacks;
        }
    }
    
    public static void onDimmerDetected( SensorResource sensor )
    {
        if ( instance != null )
        {
            final DimmerManager manager = instance;
            if ( sensor != null && SensorType.fromSensor( sensor ) == SensorType.Dimmer )
            {
                final String message = "Dimmer has been detected: " + sensor.getName();
                ViewUtils.noOpD();

                if ( !manager.dimmerFound )
                {
                    manager.callbacks.onStart();
                }
                manager.dimmerFound = true;
            }
        }
        else
        {
            ViewUtils.noOpC();
        }
    }
}
