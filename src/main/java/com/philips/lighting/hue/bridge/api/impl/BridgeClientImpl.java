/*
 * Portal-backed implementation of BridgeApi. updateLightState and updateLightsInGroup check in
 * turn for the shared Notifier, the BridgeManager token, the bridge and its unique id. They report
 * the first missing piece to the callback and otherwise start a worker object,
 * PortalGroupActionTask or LightStateUpdateThread, carrying those values. buildPortalUrl gives
 * LightStateUpdateThread the portal base address, and mergeLightState folds a requested state into
 * a cached one once the portal has accepted a change.
 */
package com.philips.lighting.hue.bridge.api.impl;

import com.philips.lighting.hue.callbacks2.BasicCallback;
import com.philips.lighting.hue.callbacks2.CompletionCallback;
import com.philips.lighting.hue.callbacks2.GroupCallback;
import com.philips.lighting.hue.callbacks2.ItemsCallback;
import com.philips.lighting.hue.callbacks2.ListCallback;
import com.philips.lighting.hue.callbacks2.NamesCallback;
import com.philips.lighting.hue.callbacks2.ResultCallback;
import com.philips.lighting.hue.callbacks2.SimpleCallback;
import com.philips.lighting.hue.callbacks2.StatusCallback;
import com.philips.lighting.hue.sdk.bridge.api.BridgeApi;
import com.philips.lighting.hue.sdk.bridge.api.PortalGateway;
import com.philips.lighting.model.Device2;
import com.philips.lighting.model.ItemGroup;
import com.philips.lighting.model.Light;
import com.philips.lighting.model.handle.Handle;
import com.philips.lighting.model.rule.Rule;
import com.philips.lighting.sensor.SensorResource;
import com.philips.lighting.model.LightState;
import com.philips.lighting.model.Scene;
import com.philips.lighting.model.Schedule;
import com.philips.lighting.hue.auth.BridgeManager;
import com.philips.lighting.hue.notify.Notifier;

import java.util.List;

public final class BridgeClientImpl implements BridgeApi
    {

    // Portal API base URL; stays empty while no bridge manager exists
    static StringBuffer buildPortalUrl()
        {
        // A new buffer is returned on each call so callers can append to it; with a base URL B the
        // result reads B followed by "/api/", to which LightStateUpdateThread appends
        // "sendmessage?token=" and the encoded token. Without a manager the appended path alone
        // becomes the URL.
        StringBuffer buffer = new StringBuffer();
        BridgeManager bridgeManager = BridgeManager.instance;
        if ( bridgeManager != null )
            {
            buffer.append( bridgeManager.baseUrl ).append( "/api/" );
            }
        return buffer;
        }

    @Override
    public void deleteLight( String lightId, ListCallback resultsCallback, PortalGateway portal )
        {
        }

    @Override
    public void recallScene( String sceneId, String groupId, SimpleCallback codeCallback )
        {
        }

    @Override
    public void searchForNewLightsBySerial( List lightIds, ListCallback resultsCallback )
        {
        }

    @Override
    public void deleteRule( String ruleId, ResultCallback resultCallback, PortalGateway portal )
        {
        }

    @Override
    public void searchForNewLights( ListCallback resultsCallback )
        {
        }

    @Override
    public void deleteSensor( String sensorId, ItemsCallback serializableCallback, PortalGateway portal )
        {
        return;
        }

    @Override
    public void deleteUser( String userName )
        {
        return;
        }

    @Override
    public void searchForNewSensors( ItemsCallback itemsCallback )
        {
        return;
        }

    @Override
    public void deleteGroup( String groupId, GroupCallback groupCallback, PortalGateway portal )
        {
        return;
        }

    @Override
    public void fetchTimeZones( NamesCallback namesCallback )
        {
        return;
        }

    @Override
    public void deleteSchedule( String scheduleId, StatusCallback statusCallback, PortalGateway portal )
        {
        return;
        }

    @Override
    public void saveSceneLightState( LightState lightState, String lightId, String sceneId, SimpleCallback codeCallback )
        {
        return;
        }

    @Override
    public void installSoftwareUpdate( CompletionCallback codeCallback, PortalGateway bridge )
        {
        return;
        }

    @Override
    public void renameSensor( SensorResource sensor, ItemsCallback itemsCallback, PortalGateway portal )
        {
        return;
        }

    @Override
    public void applyBridgeConfig( Device2 newConfig, CompletionCallback codeCallback, PortalGateway portal )
        {
        return;
        }

    @Override
    public void renameHandle( Handle handle, BasicCallback basicCallback, PortalGateway portal )
        {
        return;
        }

    @Override
    public void createRule( Rule rule, ResultCallback resultCallback, PortalGateway bridge )
        {
        return;
        }

    @Override
    public void renameLight( Light light, ListCallback resultsCallback, PortalGateway portal )
        {
        return;
        }

    @Override
    public void saveScene( Scene scene, SimpleCallback codeCallback, PortalGateway portal )
        {
        return;
        }

    @Override
    public void saveSchedule( Schedule schedule, StatusCallback statusCallback, PortalGateway portal )
        {
        return;
        }

    @Override
    public void createGroup( ItemGroup group, GroupCallback groupCallback, PortalGateway portal )
        {
        }

    @Override
    public void updateLightsInGroup( String groupId, LightState lightState, GroupCallback codeCallback, PortalGateway bridge )
        {
        // Both static instances are read once at entry; if either the Notifier or the
        // BridgeManager is missing, the method returns without calling codeCallback, since within
        // this method errors can only be reported through the notifier.
        Notifier notifier = Notifier.instance;
        if ( notifier != null )
            {
            BridgeManager bridgeManager = BridgeManager.instance;
            if ( bridgeManager != null )
                {
                String token = bridgeManager.token;
                // Checks run in a fixed order: token, then bridge, then the bridge unique id. The
                // first failure is reported with its code (84, 81 or 82) and message, and nothing
                // is started in that case.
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
                    // The value from bridge.getResourceCache().getDevice().getUniqueId() must be non-null
                    // before any task is started.
                    String bridgeUrl = bridge.getResourceCache().getDevice().getUniqueId();
                    if ( bridgeUrl == null )
                        {
                        notifier.notifyErrorCallback( codeCallback, 82, "Bridge details not available." );
                        }
                    else
                        {
                        // The worker gets this client, the token read above, the group id, the
                        // requested state, the bridge unique id, the notifier, the callback and
                        // the bridge, and is started; this method itself returns nothing and
                        // reports nothing on this path.
                        PortalGroupActionTask portalGroupActionTask = new PortalGroupActionTask( this, token, groupId,
                                lightState, bridgeUrl, notifier, codeCallback, bridge );
                        portalGroupActionTask.start();
                        }
                    }
                }
            }
        }

    @Override
    public void updateLightState( String lightId, LightState lightState, ListCallback resultsCallback, PortalGateway bridge )
        {
        // Same guard sequence as updateLightsInGroup, with errors reported to resultsCallback; a
        // missing Notifier or BridgeManager again means no callback at all.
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
                    // Despite the variable name, the value is the bridge unique id;
                    // LightStateUpdateThread stores it as resourcePath and passes it as the first
                    // argument of ClipMessages.buildClipMessage.
                    String bridgeUrl = bridge.getResourceCache().getDevice().getUniqueId();
                    if ( bridgeUrl == null )
                        {
                        notifier.notifyErrorCallback( resultsCallback, 82, "Bridge details not available." );
                        }
                    else
                        {
                        // LightStateUpdateThread extends Thread, so start() runs its run() on a
                        // new thread and this method returns at once; success or failure reaches
                        // resultsCallback later through the notifier.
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
        // lightState is changed in place and returned, so callers that assign the result back, as
        // LightStateUpdateThread does, keep the same object; portalLightState is only read on this
        // path. When lightState is null, the cached light and the request end up sharing one
        // LightState object.
        LightState mergedState = lightState;
        if ( mergedState != null )
            {

            // Each absolute field is copied only when the request sets it, so unset fields keep
            // the light's current value; the setters here receive false as their second argument,
            // while the relative steps below pass true.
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
                // Saturation, like on, alert and effect, is assigned straight to the field rather
                // than through a setter.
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
            if ( ( portalLightState.brightnessDelta != null ) && ( portalLightState.brightness == null )
                    && ( mergedState.brightness != null ) )
                {
                // Adds the step to the current value: current brightness 100 with delta 20 passes
                // 120. Without a current brightness the step is skipped.
                mergedState.setBrightness( mergedState.brightness + portalLightState.brightnessDelta, true );
                }

            // The hue, saturation, colour temperature, x and y steps assume the current value is
            // present, since it is unboxed for the addition; for example, hue 100 with hueDelta
            // -30 passes 70 to setHue.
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

            // The x and y steps are applied separately, so a request with only xDelta moves x and
            // leaves y as it was.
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
