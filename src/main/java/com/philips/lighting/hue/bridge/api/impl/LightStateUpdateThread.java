/*
 * Sends one light's requested state to the portal as a PUT message and, once the portal answers
 * "ok", folds that state into the bridge's cached copy of the light. run() encodes the token,
 * builds the send-message URL from BridgeClientImpl.buildPortalUrl, wraps the serialized state
 * with ClipMessages.buildClipMessage using the bridge unique id, and posts it. If the cache holds
 * the light directly by id, it is updated field by field here, including colorMode. Otherwise
 * every matching light inside the cached resource links is merged with
 * BridgeClientImpl.mergeLightState. Each outcome is reported through the Notifier to the
 * ListCallback.
 */
package com.philips.lighting.hue.bridge.api.impl;

import com.philips.lighting.hue.common.wrappers.sdk.ColorMode;
import com.philips.lighting.model.LightState;
import com.philips.lighting.hue.notify.Notifier;

import java.net.URLEncoder;
import java.util.Iterator;
import java.util.List;

/**
 * Sends a light's new state to the portal and, once the portal accepts it, applies that state to the
 * bridge's cached lights.
 */
final class LightStateUpdateThread extends Thread
    {
    /**
     * All fields are fixed at construction and read by run(); the LightState object is held by
     * reference, so it is applied as it stands when run() reaches it.
     */
    final BridgeClientImpl owner;
    final String token;
    final String lightId;
    final LightState state;
    /**
     * Holds the bridge unique id handed over by BridgeClientImpl; it becomes the first argument of
     * buildClipMessage.
     */
    final String resourcePath;
    final Notifier responder;
    final com.philips.lighting.hue.callbacks2.ListCallback callback;
    final com.philips.lighting.hue.sdk.bridge.api.PortalGateway bridge;

    LightStateUpdateThread( BridgeClientImpl owner, String token, String lightId, LightState state,
            String resourcePath, Notifier responder, com.philips.lighting.hue.callbacks2.ListCallback callback,
            com.philips.lighting.hue.sdk.bridge.api.PortalGateway bridge )
        {
        this.owner = owner;
        this.token = token;
        this.lightId = lightId;
        this.state = state;
        this.resourcePath = resourcePath;
        this.responder = responder;
        this.callback = callback;
        this.bridge = bridge;
        }

    @Override
    public void run()
        {
        try
            {
            // Encoding keeps characters such as '+', '&' or '=' in the token from breaking the
            // query string; UTF-8 is always supported by the JVM, and any exception here is caught
            // below as error 42.
            String urlEncodedToken = URLEncoder.encode( token, "UTF-8" );

            // The result is base + "/api/" + "sendmessage?token=" + encoded token; with no
            // BridgeManager the URL starts directly at "sendmessage".
            String sendMessageUrl = BridgeClientImpl.buildPortalUrl().append( "sendmessage?token=" )
                    .append( urlEncodedToken ).toString();
            // The quotes are part of the string: lightId "3" yields "/api/0/lights/3/state" with
            // surrounding double quotes, and buildClipMessage receives it in that form.
            String lightStateResourcePath = String.format( "\"/api/0/lights/%s/state\"", lightId );
            // The light serializer from SerializerRegistry turns the requested state into a
            // document whose toString text becomes the PUT body inside the message.
            a.a.a.c jsonDocument = com.philips.lighting.hue.sdk.serializers.SerializerRegistry.getInstance().getLightSerializer().serialize( this.state );
            String json = ClipMessages.buildClipMessage( this.resourcePath, lightStateResourcePath, "PUT",
                    jsonDocument.toString() );
            PortalHttpClient httpClient = new PortalHttpClient();
            String httpResponse = httpClient.httpPost( json, sendMessageUrl );

            // Outcomes: a null response gives 56, a null result gives 1012, a result other than
            // "ok" gives 1011 with the response's message, and any exception in run gives 42 with
            // the exception message.
            if ( httpResponse == null )
                {
                responder.notifyErrorCallback( callback, 56, "portal not responding" );
                }
            else
                {
                a.a.a.c resultContainer = new a.a.a.c( httpResponse );
                String result = resultContainer.n( "result" );
                if ( result == null )
                    {
                    responder.notifyErrorCallback( callback, 1012, "Unable to parse response" );
                    }
                else if ( result.equals( "ok" ) )
                    {
                    responder.notifySuccess( callback );

                    responder.notifyFailure( callback );

                    // The cache is touched only on the "ok" path, so a rejected or failed request
                    // leaves the cached state as it was.
                    LightState lightState = this.state;

                    String lightId = this.lightId;
                    com.philips.lighting.hue.sdk.bridge.api.BridgeCache cache = this.bridge.cache;
                    // A hit in the cache's lights map, keyed by lightId, takes the field-by-field
                    // branch further down; a miss walks the cached resource links instead.
                    com.philips.lighting.resource.BridgeLight lightUpdated = (com.philips.lighting.resource.BridgeLight) cache.lights.get( lightId );
                    if ( lightUpdated == null )
                        {
                        // The light is not cached directly; update it inside the cached resources
                        List<com.philips.lighting.resource.link.ResourceLink> resources = (List<com.philips.lighting.resource.link.ResourceLink>) cache.getResourceLinkList();

                        // Every matching copy is merged, both inside groups (the LightSource lists
                        // of Luminaire entries) and in standalone LightSource entries. If nothing
                        // matches, nothing changes.
                        for ( com.philips.lighting.resource.link.ResourceLink curr : resources )
                            {
                            if ( curr instanceof com.philips.lighting.resource.link.Luminaire )
                                {
                                com.philips.lighting.resource.link.Luminaire lightGroup = (com.philips.lighting.resource.link.Luminaire) curr;

                                Iterator iterator = lightGroup.getLightSources().iterator();
                                while ( iterator.hasNext() )
                                    {
                                    com.philips.lighting.resource.link.LightSource currentLightInfo =
                                            (com.philips.lighting.resource.link.LightSource) iterator.next();
                                    List<com.philips.lighting.resource.BridgeLight> lights =
                                            currentLightInfo.getSourceLights();
                                    for ( com.philips.lighting.resource.BridgeLight currentLight : lights )
                                        {
                                        if ( currentLight != null )
                                            {
                                            // Matching is by alias equal to lightId rather than by
                                            // map key, and every light with that alias is merged,
                                            // not just the first.
                                            if ( currentLight.alias.equals( lightId ) )
                                                {
                                                // mergeLightState returns the changed cached state,
                                                // or the request state itself when the light had
                                                // none, and that result replaces the light's state.
                                                currentLight.lightState = BridgeClientImpl.mergeLightState(
                                                        currentLight.lightState, lightState );
                                                }
                                            }
                                        }
                                    }
                                }
                            if ( curr instanceof com.philips.lighting.resource.link.LightSource )
                                {
                                com.philips.lighting.resource.link.LightSource lightInfo = (com.philips.lighting.resource.link.LightSource) curr;
                                List<com.philips.lighting.resource.BridgeLight> lights = lightInfo.getSourceLights();
                                for ( com.philips.lighting.resource.BridgeLight currentLight : lights )
                                    {
                                    if ( currentLight.alias.equals( lightId ) )
                                        {
                                        currentLight.lightState = BridgeClientImpl.mergeLightState(
                                                currentLight.lightState, lightState );
                                        }
                                    }
                                }
                            }
                        }
                    else
                        {
                        // A cached light without a state gets an empty LightState so the copy
                        // below has a target.
                        if ( lightUpdated.lightState == null )
                            {
                            lightUpdated.lightState = new LightState();
                            }
                        LightState state = lightUpdated.lightState;

                        // These flags record which colour model the request set absolute values
                        // for, so colorMode can be made to match once all fields are copied.
                        boolean hsbUpdated = false;
                        boolean ctUpdated = false;
                        boolean xyUpdated = false;
                        // Unlike mergeLightState, this branch also copies colorMode and
                        // transitionTime, and calls setHue with true instead of false.
                        if ( lightState.on != null )
                            {
                            state.on = lightState.on;
                            }
                        if ( lightState.alert != null )
                            {
                            state.alert = lightState.alert;
                            }
                        if ( lightState.brightness != null )
                            {
                            state.setBrightness( lightState.brightness, false );
                            }
                        if ( lightState.colorMode != null )
                            {
                            state.colorMode = lightState.colorMode;
                            }
                        if ( lightState.colorTemperature != null )
                            {
                            state.setColorTemperature( lightState.colorTemperature, false );
                            ctUpdated = true;
                            }
                        if ( lightState.effect != null )
                            {
                            state.effect = lightState.effect;
                            }
                        if ( lightState.hue != null )
                            {
                            state.setHue( lightState.hue, true );
                            hsbUpdated = true;
                            }
                        if ( lightState.saturation != null )
                            {
                            state.saturation = lightState.saturation;
                            hsbUpdated = true;
                            }
                        if ( lightState.transitionTime != null )
                            {
                            state.transitionTime = lightState.transitionTime;
                            }
                        if ( lightState.x != null )
                            {
                            state.setX( lightState.x, false );
                            xyUpdated = true;
                            }
                        if ( lightState.y != null )
                            {
                            state.setY( lightState.y, false );
                            xyUpdated = true;
                            }
                        // The relative steps follow the same rules as in mergeLightState: each
                        // applies only when its absolute value is absent, and only the brightness
                        // step checks that a current value exists.
                        if ( ( lightState.brightnessDelta != null ) && ( lightState.brightness == null )
                                && ( state.brightness != null ) )
                            {
                            state.setBrightness( state.brightness + lightState.brightnessDelta, true );
                            }

                        if ( ( lightState.hueDelta != null ) && ( lightState.hue == null ) )
                            {
                            state.setHue( state.hue + lightState.hueDelta, true );
                            }

                        if ( ( lightState.saturationDelta != null ) && ( lightState.saturation == null ) )
                            {
                            state.setSaturation( state.saturation + lightState.saturationDelta );
                            }

                        if ( ( lightState.colorTemperatureDelta != null ) && ( lightState.colorTemperature == null ) )
                            {
                            state.setColorTemperature( state.colorTemperature + lightState.colorTemperatureDelta, true );
                            }

                        if ( ( lightState.xDelta != null ) && ( lightState.x == null ) )
                            {
                            state.setX( state.x + lightState.xDelta, true );
                            }

                        if ( ( lightState.yDelta != null ) && ( lightState.y == null ) )
                            {
                            state.setY( state.y + lightState.yDelta, true );
                            }

                        // When one request sets several colour models, the later check wins: xy
                        // over colour temperature over hue and saturation, so a request with hue
                        // and colorTemperature ends as COLORMODE_CT. This also overrides a
                        // colorMode copied from the request, while deltas alone never change
                        // colorMode.
                        if ( hsbUpdated )
                            {
                            state.colorMode = ColorMode.COLORMODE_HUE_SATURATION;
                            }

                        if ( ctUpdated )
                            {
                            state.colorMode = ColorMode.COLORMODE_CT;
                            }
                        if ( xyUpdated )
                            {
                            state.colorMode = ColorMode.COLORMODE_XY;
                            }
                        lightUpdated.lightState = state;
                        }

                    // Runs only on the "ok" path, after either cache branch has finished, and
                    // receives the bridge whose cache was just changed.
                    responder.notifyCodes( this.bridge );
                    }
                else
                    {
                    String message = resultContainer.n( "message" );
                    responder.notifyErrorCallback( callback, 1011, message );
                    }
                }
            }
        catch ( Exception e )
            {
            // Also catches exceptions raised after the "ok" notifications, for example while
            // walking the cache, so the callback can receive error 42 after a success.
            responder.notifyErrorCallback( callback, 42, e.getMessage() );
            }
        }
    }
