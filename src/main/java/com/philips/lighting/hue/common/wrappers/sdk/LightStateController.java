/*
 * Turns queued command tasks into SDK light-state requests on a LightApi bridge, with one method
 * per payload kind: single Light, MultiLight group, MultiLightSource, AllOffScene and BlinkScene.
 * Each method checks the payload type and the bridge connection, maps the app LightState to the
 * SDK form through BridgeSdkMapper, and sends the request with a callback that reports to the
 * task's PropertyListener. A false return means a check stopped it before anything was sent, so no
 * callback exists and nothing here reports the task to the listener. The group and active
 * light-source paths share setLightStateForGroup.
 */
package com.philips.lighting.hue.common.wrappers.sdk;

import com.philips.lighting.model.LightApi;
import com.philips.lighting.hue.common.bridge.AppAnalytics;
import com.philips.lighting.hue.common.bridge.LightCacheManager;
import com.philips.lighting.hue.common.bridge.listeners2.PropertyListener;
import com.philips.lighting.hue.common.pojos.AllOffScene;
import com.philips.lighting.hue.common.pojos.BlinkScene;
import com.philips.lighting.hue.common.pojos.CommandTask;
import com.philips.lighting.hue.common.pojos.Light;
import com.philips.lighting.hue.common.pojos.LightState;
import com.philips.lighting.hue.common.pojos.MultiLight;
import com.philips.lighting.hue.common.pojos.MultiLightSource;
import com.philips.lighting.hue.common.utilities.ViewUtils;

import java.util.Iterator;
import java.util.Map;

public class LightStateController
{
    static final String logTag = LightStateController.class.getSimpleName();

    /**
     * Created eagerly at class load; the callbacks receive this instance as their controller.
     */
    private static LightStateController instance = new LightStateController();

    public static LightStateController getInstance() {
        return instance;
    }

    /**
     * Succeeds only when the payload is a Light, the bridge is connected, the light has a state
     * and an id, and the light found in the bridge cache supports that state.
     */
    final boolean setNormalLightState(CommandTask task, PropertyListener listener, LightApi sdkBridge) {
        boolean isAccepted = false;
        if ( !(task.payload instanceof Light) )
        {
            ViewUtils.noOpD();
        }
        else
        {
            Light light = (Light) task.payload;
            LightState lightState = light.getLightState();
            String loggingMsg = "setNormalLightState: " + lightState;
            ViewUtils.noOpA();

            // A disconnected bridge stops here before the cache lookup, so no callback is created.
            if ( SdkCommandDispatcher.isNotConnected(sdkBridge) )
            {
                ViewUtils.noOpA();
            }
            else
            {
                if (lightState == null)
                {
                    lightState = light.getLightState();
                }
                if (lightState != null)
                {
                    // An empty or missing color key is only logged; the request still goes ahead.
                    if (lightState.getColorKey() == null || lightState.getColorKey().equals(""))
                    {
                        String errorMsg = "setNormalLightState : Something went wrong caculating XY from color. The lightmodel is not available for lamp with id = "
                                + light.getUniqueId() + " model = " + light.getModelId();
                        ViewUtils.noOpA();
                    }
                    String lightNumber = light.getUniqueId();
                    if ( lightNumber != null )
                    {
                        if ( lightState.hasOn() && lightState.getOn() && !lightState.isAlertSelect() )
                        {
                            lightState.setOn( true );
                        }
                        // Support is checked against the cache of the bridge in use, local or portal.
                        Light lightById = BridgeCacheHelper.getLightWrapperById(lightNumber, LightCacheManager.getInstance().getSdkBridgeForUpdates());
                        // A light missing from that cache, or one whose supportsState rejects the
                        // state, is not sent, and the method returns false.
                        if ( lightById != null && lightById.supportsState(lightState) )
                        {
                            sdkBridge.setLightState(lightNumber, BridgeSdkMapper.toSdkLightState(lightState), new NormalLightStateCallback(this, task, listener));
                            isAccepted = true;
                        }
                        else
                        {
                            ViewUtils.noOpA();
                        }
                    }
                }
            }
        }
        return isAccepted;
    }

    /**
     * The group id passed to the bridge is the MultiLight's getName2() value.
     */
    final boolean setGroupLightState(CommandTask task, PropertyListener listener, LightApi sdkBridge) {
        boolean isAccepted = false;
        if ( !(task.payload instanceof MultiLight) )
        {
            ViewUtils.noOpD();
        }
        else
        {
            MultiLight group = (MultiLight) task.payload;
            LightState lightState = group.getLightState();
            isAccepted = setLightStateForGroup(group.getName2(), task, listener, sdkBridge, lightState);
        }
        return isAccepted;
    }

    /**
     * Shared sender for group and active light-source commands. A null state, a lost connection or
     * a null groupId each return false without a request; otherwise one setGroupLightState call
     * goes out with a new GroupLightStateCallback.
     */
    private boolean setLightStateForGroup(String groupId, CommandTask task, PropertyListener listener, LightApi sdkBridge, LightState lightState) {
        boolean isAccepted = false;
        if ( lightState != null )
        {
            if ( SdkCommandDispatcher.isNotConnected(sdkBridge) )
            {
                ViewUtils.noOpA();
            }
            else if ( groupId != null )
            {
                if ( lightState.hasOn() && lightState.getOn() && !lightState.isAlertSelect() )
                {
                    lightState.setOn( true );
                }
                String loggingMsg = "setLightStateForGroup: " + lightState.toString();
                ViewUtils.noOpA();
                sdkBridge.setGroupLightState(groupId, BridgeSdkMapper.toSdkLightState(lightState), new GroupLightStateCallback(this, task, listener));
                isAccepted = true;
            }
        }
        return isAccepted;
    }

    /**
     * Active states are sent as one group request addressed by getLightIdentifier(). Inactive ones
     * are fanned out to each bridge light behind the matching source of a Luminaire.
     */
    final boolean setMultiLightSourceState(CommandTask task, PropertyListener listener, LightApi sdkBridge)
    {
        boolean isAccepted = false;
        if ( !(task.payload instanceof MultiLightSource) )
        {
            ViewUtils.noOpD();
        }
        else
        {
            MultiLightSource source = (MultiLightSource) task.payload;
            LightState lightState = source.getLightState();
            // A MultiLightSource without a state is rejected before either branch.
            if ( lightState == null )
            {
                ViewUtils.noOpD();
            }
            else
            {
                if ( lightState.isActive() )
                {
                    isAccepted = setLightStateForGroup(source.getLightIdentifier(), task, listener, sdkBridge, lightState);
                }
                else
                {
                    // Only a Luminaire handle can be expanded into lights. Any other type, or no
                    // entry for parseLightNumber(), returns false.
                    com.philips.lighting.resource.link.ResourceLink handle = (com.philips.lighting.resource.link.ResourceLink) sdkBridge.getResourceCache().getResourceLinkMap().get(source.parseLightNumber());
                    // isAccepted becomes true for any Luminaire handle, no matter how many of its
                    // light sources match the payload's unique id.
                    if ( handle != null && handle instanceof com.philips.lighting.resource.link.Luminaire )
                    {
                        Iterator it = ((com.philips.lighting.resource.link.Luminaire) handle).getLightSources().iterator();
                        while ( it.hasNext() )
                        {
                            com.philips.lighting.resource.link.LightSource lightInfo = (com.philips.lighting.resource.link.LightSource) it.next();
                            // Light sources whose resource id differs from the payload's unique id
                            // are skipped; if more than one matched, each would be sent.
                            if ( lightInfo.getResourceId().equals(source.getUniqueId()) )
                            {
                                // The SDK state is mapped once per matching source and shared by
                                // every light request for it.
                                com.philips.lighting.resource.BridgeLightState sdkLightState = BridgeSdkMapper.toSdkLightState(lightState);
                                // One callback is built per matching source, constructed with the
                                // size of its source-light list and passed to each of its
                                // requests. A source with three lights gives a callback
                                // constructed with 3 and three setLightState calls.
                                BridgeOperationCallback callback = new BridgeOperationCallback(lightInfo.getSourceLights().size(), task, listener);
                                Iterator it2 = lightInfo.getSourceLights().iterator();
                                while ( it2.hasNext() )
                                {
                                    com.philips.lighting.resource.BridgeLight sdkLight = (com.philips.lighting.resource.BridgeLight) it2.next();
                                    sdkBridge.setLightState(sdkLight.getResourceId(), sdkLightState, callback);
                                }
                            }
                        }
                        isAccepted = true;
                    }
                    else
                    {
                        String loggingMsg = "setMultiLightSourceState: Failed. Operation is not supported for instance of " + handle;
                        ViewUtils.noOpD();
                    }
                }
            }
        }
        return isAccepted;
    }

    /**
     * Sends on=false to group "0" with an AllOffLightStateCallback. The scene type only selects
     * which analytics event is logged, and any type other than dashboard, widget or lights logs
     * none.
     */
    final boolean setAllOffLightState(CommandTask task, PropertyListener listener, LightApi sdkBridge) {
        boolean isAccepted = false;

        if (!(task.payload instanceof AllOffScene))
        {
            ViewUtils.noOpD();
        }
        else
        {
            AllOffScene all = (AllOffScene) task.payload;
            if ( SdkCommandDispatcher.isNotConnected(sdkBridge) )
            {
                ViewUtils.noOpA();
            }
            else
            {
                // getType() is compared against fixed strings in order, and the first match picks
                // the event.
                if ( all.getType().equals("dashboard") )
                {
                    AppAnalytics.getInstance();
                    AppAnalytics.logSingleParamEvent("Dashboard_AllOffTapped", "totalNrOfLamps", "all");
                }
                else if ( all.getType().equals("widget") )
                {
                    AppAnalytics.getInstance();
                    AppAnalytics.logEvent("Widget_AllOffTapped", (Map) null);
                }
                else if ( all.getType().equals("lights") )
                {
                    AppAnalytics.getInstance();
                    AppAnalytics.logEvent("Lights_AllOffTapped", (Map) null);
                }
                // Only on is set on this fresh payload; its other fields keep the BridgeLightState
                // defaults.
                com.philips.lighting.resource.BridgeLightState payload = new com.philips.lighting.resource.BridgeLightState();
                payload.setOn(Boolean.valueOf(false));
                sdkBridge.setGroupLightState("0", payload, new AllOffLightStateCallback(this, task, listener));
                isAccepted = true;
            }
        }
        return isAccepted;
    }

    /**
     * Sends the select alert to group "0" with a BlinkLightStateCallback once the payload is a
     * BlinkScene and the bridge is connected.
     */
    final boolean setBlinkLightState(CommandTask task, PropertyListener listener, LightApi sdkBridge) {
        boolean isAccepted = false;
        if ( !(task.payload instanceof BlinkScene) )
        {
            ViewUtils.noOpD();
        }
        else if ( SdkCommandDispatcher.isNotConnected(sdkBridge) )
        {
            ViewUtils.noOpA();
        }
        else
        {
            com.philips.lighting.resource.BridgeLightState payload = new com.philips.lighting.resource.BridgeLightState();
            payload.setAlertMode(com.philips.lighting.model.AlertMode.ALERT_SELECT);
            sdkBridge.setGroupLightState("0", payload, new BlinkLightStateCallback(this, task, listener));
            isAccepted = true;
        }
        return isAccepted;
    }
}
