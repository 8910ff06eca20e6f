/*
 * Drives the periodic poll of the bridge's new-lights list during a light search started by
 * LightSearchThread. Each tick GETs lights/new and passes any new lights to the listener as a
 * non-final discovery result. It then either ends the search or restarts the owner's search timer.
 * The search ends when the lastscan value is no longer active, when the notifier's enabled flag is
 * cleared, or through onSearchTimeout, and each of these sends an empty final result.
 */
package com.philips.lighting.hue.sdk.localbridge;

import com.philips.lighting.hue.sdk.clip.serialisation.ResponseSerializer;
import com.philips.lighting.hue.sdk.serializers.SerializerRegistry;
import com.philips.lighting.hue.sdk.timer.TimerCallback;
import com.philips.lighting.hue.sdk.util.log.Logger;

import a.a.a.c;

import java.util.ArrayList;
import java.util.List;

final class LightSearchPoller implements TimerCallback
{
    final LightSearchThread parent;
        
    LightSearchPoller(LightSearchThread parent)
    {
        this.parent = parent;
    }
    
    /**
     * Sends the final report: an empty list with true. pollNewLights also calls it once the scan is
     * over.
     */
    @Override
    public void onSearchTimeout()
    {
        // Reports the end of the search
        parent.callback.notifyDiscovery(parent.listener, new ArrayList(), true);
    }

    @Override
    public void pollNewLights()
    {
        // Poll the bridge for newly found lights
        String searchUrl = parent.owner.getBaseUrl().append("lights/new").toString();
        try
        {
            String responseData = new HttpClient2().get(searchUrl);
            if(responseData != null)
            {	
                List errors = ResponseSerializer.getInstance().getErrors(responseData);
                // A reply carrying errors still counts as a tick: the listener gets an empty
                // non-final list, and polling continues below.
                if(errors.size()!=0)
                {
                    if(parent.callback != null)
                    {
                        parent.callback.notifyDiscovery(parent.listener, new ArrayList(), false);
                    }
                }
                else
                {
                    List newLights=SerializerRegistry.getInstance().getLightSerializer().findByName(responseData);
                    
                    // A null or empty result is replaced by a fresh empty list, so the listener
                    // receives no null list here.
                    if(newLights == null || newLights.size() == 0)
                    {
                        if(parent.callback != null)
                        {
                            parent.callback.notifyDiscovery(parent.listener, new ArrayList(), false);
                        }
                    }
                    else
                    {
                        if(parent.callback != null)
                        {
                            parent.callback.notifyDiscovery(parent.listener, newLights, false);
                        } 	
                    }
                    
                    // The scan state is read only from error-free replies, and any lastscan value
                    // other than active ends the search.
                    c parser=new c(responseData);                                                                                            
                    String stringValue=parser.getString("lastscan");
                    if(!stringValue.equals("active"))
                    {
                        // the bridge has finished scanning
                        onSearchTimeout();
                        return;
                    }
                            
                }
            }
            
            // Reached after a null reply, an error reply or a still-active scan. With no notifier
            // nothing is reported or rescheduled, so polling stops.
            if(parent.callback != null)
            {
                // keep polling while the search is enabled
                if(parent.callback.enabled){
                    // Schedules the next tick 2000 later on the same timer that LightSearchThread
                    // stored on the owner.
                    parent.owner.searchTimer.restart(2000L);
                }
                else{
                    parent.callback.notifyDiscovery(parent.listener, new ArrayList(), true);
                }
            }
        }
        catch(Exception ex)
        {
            // An exception is logged and reported with code 42, and the timer is not restarted, so
            // polling stops.
            if(Logger.isEnabled())
            {
                Logger.log("PHLocalBridgeDelegator1_0", "Exception: " + ex);
            }
            
            if(parent.callback != null)
            {
                parent.callback.notifyIndexedError(parent.listener, 42, ex.getMessage());
            }
        }
    }
}
