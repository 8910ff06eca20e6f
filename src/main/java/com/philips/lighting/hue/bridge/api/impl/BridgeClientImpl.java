package com.philips.lighting.hue.bridge.api.impl;

import com.philips.lighting.sensor.SensorResource;
import com.philips.lighting.model.LightState;
import com.philips.lighting.model.s;
import com.philips.lighting.model.u;
import com.philips.lighting.hue.auth.BridgeManager;
import com.philips.lighting.hue.notify.Notifier;

import java.util.List;

/**
 * Portal-side implementation of the SDK client interface. Only the group action and light state
 * overloads send requests.
 */
public final class BridgeClientImpl implements com.philips.lighting.hue.sdk.a.a.a_2
    {

    // Portal API base URL; stays empty while no bridge manager exists
    static StringBuffer buildPortalUrl()
        {
        StringBuffer buffer = new StringBuffer();
        BridgeManager bridgeManager = BridgeManager.instance;
        if ( bridgeManager != null )
            {
            // A portalUrl P yields "P/api/". Callers append the endpoint to the returned buffer.
            buffer.append( bridgeManager.portalUrl ).append( "/api/" );
            }
        return buffer;
        }

    @Override
    public void a( String lightId, com.philips.lighting.hue.f.d resultsCallback,
            com.philips.lighting.hue.sdk.a.a.b portal )
        {
        }

    @Override
    public void a( String lightId, String lightName, com.philips.lighting.hue.f.g codeCallback )
        {
        }

    @Override
    public void a( List lightIds, com.philips.lighting.hue.f.d resultsCallback )
        {
        }

    @Override
    public void a( String lightIds, com.philips.lighting.hue.f.f lightFoundCallback,
            com.philips.lighting.hue.sdk.a.a.b portal )
        {
        }

    @Override
    public void a( com.philips.lighting.hue.f.d resultsCallback )
        {
        }

    @Override
    public void a( String groupId, com.philips.lighting.hue.f.i serializableCallback,
            com.philips.lighting.hue.sdk.a.a.b portal )
        {
        return;
        }

    @Override
    public void a( String userName )
        {
        return;
        }

    @Override
    public void a( com.philips.lighting.hue.f.i itemsCallback )
        {
        return;
        }

    @Override
    public void a( String groupId, com.philips.lighting.hue.f.c groupCallback,
            com.philips.lighting.hue.sdk.a.a.b portal )
        {
        return;
        }

    @Override
    public void a( com.philips.lighting.hue.f.j namesCallback )
        {
        return;
        }

    @Override
    public void a( String sensorId, com.philips.lighting.hue.f.h statusCallback,
            com.philips.lighting.hue.sdk.a.a.b portal )
        {
        return;
        }

    @Override
    public void a( LightState lightStatus, String deviceType, String clientId, com.philips.lighting.hue.f.g codeCallback )
        {
        return;
        }

    @Override
    public void a( com.philips.lighting.hue.f.b codeCallback, com.philips.lighting.hue.sdk.a.a.b bridge )
        {
        return;
        }

    @Override
    public void a( SensorResource sensor, com.philips.lighting.hue.f.i schedulesCb, com.philips.lighting.hue.sdk.a.a.b portal )
        {
        return;
        }

    @Override
    public void a( com.philips.lighting.a.d newConfig, com.philips.lighting.hue.f.b codeCallback,
            com.philips.lighting.hue.sdk.a.a.b portal )
        {
        return;
        }

    @Override
    public void a( com.philips.lighting.a.a.c handle, com.philips.lighting.hue.f.e basicCallback,
            com.philips.lighting.hue.sdk.a.a.b portal )
        {
        return;
        }

    @Override
    public void a( com.philips.lighting.a.b.a_2 rule, com.philips.lighting.hue.f.f lightDataCallback,
            com.philips.lighting.hue.sdk.a.a.b bridge )
        {
        return;
        }

    @Override
    public void a( com.philips.lighting.a.j light, com.philips.lighting.hue.f.d resultsCallback,
            com.philips.lighting.hue.sdk.a.a.b portal )
        {
        return;
        }

    @Override
    public void a( s schedule, com.philips.lighting.hue.f.g codeCallback, com.philips.lighting.hue.sdk.a.a.b portal )
        {
        return;
        }

    @Override
    public void a( u sensor, com.philips.lighting.hue.f.h statusCallback, com.philips.lighting.hue.sdk.a.a.b portal )
        {
        return;
        }

    @Override
    public void a( com.philips.lighting.a.g group, com.philips.lighting.hue.f.c groupCallback,
            com.philips.lighting.hue.sdk.a.a.b portal )
        {
        }

    /**
     * Sends a group action through the portal by starting a PortalGroupActionTask.
     */
    @Override
    public void a( String groupId, LightState lightState, com.philips.lighting.hue.f.c codeCallback,
            com.philips.lighting.hue.sdk.a.a.b bridge )
        {
        // Without a Notifier or a BridgeManager, the method returns without calling codeCallback.
        Notifier notifier = Notifier.instance;
        if ( notifier != null )
            {
            BridgeManager bridgeManager = BridgeManager.instance;
            if ( bridgeManager != null )
                {
                // Checks run in order: token, then bridge, then bridge URL. The first failure
                // reports 84, 81 or 82 and stops.
                String token = bridgeManager.token;
                if ( token == null )
                    {
                    notifier.notifyErrorCallback( codeCallback, 84, "Token Not Found" );
                    }
                else if ( bridge == null )
                    {
                    notifier.notifyErrorCallback( codeCallback, 81, "No bridge found" );
                    }
                else
                    {
                    // The value from bridge.b.c().n() must be non-null before any task is started.
                    String bridgeUrl = bridge.b.c().n();
                    if ( bridgeUrl == null )
                        {
                        notifier.notifyErrorCallback( codeCallback, 82, "Bridge details not available." );
                        }
                    else
                        {
                        // The request runs on its own thread, so this method returns before any
                        // result reaches codeCallback.
                        PortalGroupActionTask portalGroupActionTask = new PortalGroupActionTask( this, token, groupId,
                                lightState, bridgeUrl, notifier, codeCallback, bridge );
                        portalGroupActionTask.start();
                        }
                    }
                }
            }
        }

    /**
     * Same checks and error codes as the group overload, then starts a LightStateUpdateThread for
     * one light.
     */
    @Override
    public void a( String lightId, LightState lightState, com.philips.lighting.hue.f.d resultsCallback,
            com.philips.lighting.hue.sdk.a.a.b bridge )
        {
        Notifier notifier = Notifier.instance;
        if ( notifier != null )
            {
            BridgeManager bridgeManager = BridgeManager.instance;
            if ( bridgeManager != null )
                {
                String token = bridgeManager.token;
                if ( token == null )
                    {
                    notifier.notifyErrorCallback( resultsCallback, 84, "Token Not Found" );
                    }
                else if ( bridge == null )
                    {
                    notifier.notifyErrorCallback( resultsCallback, 81, "No bridge found" );
                    }
                else
                    {
                    String bridgeUrl = bridge.b.c().n();
                    if ( bridgeUrl == null )
                        {
                        notifier.notifyErrorCallback( resultsCallback, 82, "Bridge details not available." );
                        }
                    else
                        {
                        LightStateUpdateThread lightStateUpdateThread = new LightStateUpdateThread( this, token,
                                lightId, lightState, bridgeUrl, notifier, resultsCallback, bridge );
                        lightStateUpdateThread.start();
                        }
                    }
                }
            }
        }

    // Applies the absolute and relative values of portalLightState to lightState;
    // without a current state, portalLightState itself is returned
    static LightState mergeLightState( LightState lightState, LightState portalLightState )
        {
        // Mutates and returns lightState itself. With no current state, the caller gets
        // portalLightState by reference, not a copy.
        LightState mergedState = lightState;
        if ( mergedState != null )
            {

            // portalLightState must be non-null whenever lightState is, or these reads throw.
            if ( portalLightState.on != null )
                {
                mergedState.on = portalLightState.on;
                }
            if ( portalLightState.brightness != null )
                {
                mergedState.setBrightness( portalLightState.brightness, false );
                }
            if ( portalLightState.hue != null )
                {
                mergedState.setHue( portalLightState.hue, false );
                }
            if ( portalLightState.saturation != null )
                {
                mergedState.saturation = portalLightState.saturation;
                }
            if ( portalLightState.x != null )
                {
                mergedState.setX( portalLightState.x, false );
                }
            if ( portalLightState.y != null )
                {
                mergedState.setY( portalLightState.y, false );
                }
            if ( portalLightState.alert != null )
                {
                mergedState.alert = portalLightState.alert;
                }
            if ( portalLightState.effect != null )
                {
                mergedState.effect = portalLightState.effect;
                }
            if ( portalLightState.colorTemperature != null )
                {
                mergedState.setColorTemperature( portalLightState.colorTemperature, false );
                }
            // Relative steps apply only when the matching absolute value is absent. When both
            // brightness and brightnessDelta are given, brightness wins and the delta is ignored.
            if ( ( portalLightState.brightnessDelta != null ) && ( portalLightState.brightness == null ) )
                {
                // Adds the step to the current value: current brightness 100 with delta 20 passes
                // 120. The current brightness must be non-null, or unboxing throws.
                mergedState.setBrightness( mergedState.brightness + portalLightState.brightnessDelta, true );
                }

            if ( ( portalLightState.hueDelta != null ) && ( portalLightState.hue == null ) )
                {
                mergedState.setHue( mergedState.hue + portalLightState.hueDelta, true );
                }

            if ( ( portalLightState.saturationDelta != null ) && ( portalLightState.saturation == null ) )
                {
                // Unlike the other steps, this one goes through setSaturation without the clamp flag.
                mergedState.setSaturation( mergedState.saturation + portalLightState.saturationDelta );
                }

            if ( ( portalLightState.colorTemperatureDelta != null ) && ( portalLightState.colorTemperature == null ) )
                {
                mergedState.setColorTemperature( mergedState.colorTemperature + portalLightState.colorTemperatureDelta, true );
                }

            if ( ( portalLightState.xDelta != null ) && ( portalLightState.x == null ) )
                {
                mergedState.setX( mergedState.x + portalLightState.xDelta, true );
                }

            if ( ( portalLightState.yDelta != null ) && ( portalLightState.y == null ) )
                {
                mergedState.setY( mergedState.y + portalLightState.yDelta, true );
                }
            }
        else
            {
            mergedState = portalLightState;
            }
        return mergedState;
        }

    }
