/*
 * Turns queued CommandTask payloads into bridge SDK requests through one eagerly created
 * singleton. Each command method checks the payload type, often also CommandTask.isValid, fetches
 * a LightApi connection and returns false when isNotConnected holds. Otherwise it builds an SDK
 * object and calls request with a callback that gets the command and PropertyListener, so true
 * means only that the request went out. Some methods use getBridgeConnection, which falls back to
 * LightCacheManager's bridge; others ask BridgeConnectionManager directly, with no fallback.
 * Shared state is the static initialized flag, two listener fields whose setters swap null for
 * empty defaults, and a SideLoadUpdater that takes the update-related calls.
 */
package com.philips.lighting.hue.common.wrappers.sdk;

import com.philips.lighting.hue.common.notification.NotificationFacade;
import com.philips.lighting.hue.common.ui.message.NotificationType;

import android.content.Context;
import android.text.format.DateUtils;

import com.philips.lighting.hue.common.bridge.AppAnalytics;
import com.philips.lighting.hue.common.bridge.LightCacheManager;
import com.philips.lighting.hue.common.bridge.listeners2.BridgeConfigurationListener;
import com.philips.lighting.hue.common.bridge.listeners2.BridgeStateListener;
import com.philips.lighting.hue.common.bridge.listeners2.ContextListener;
import com.philips.lighting.hue.common.bridge.listeners2.LightsChangeListener;
import com.philips.lighting.hue.common.bridge.listeners2.LightsListener;
import com.philips.lighting.hue.common.bridge.listeners2.PropertyListener;
import com.philips.lighting.hue.common.callbacks.empty.EmptyDefaults;
import com.philips.lighting.hue.common.scenes.listeners.SceneLoadListener;
import com.philips.lighting.hue.common.pojos.AllOffScene;
import com.philips.lighting.hue.common.pojos.BlinkScene;
import com.philips.lighting.hue.common.pojos.Bridge;
import com.philips.lighting.hue.common.pojos.BridgeConfiguration;
import com.philips.lighting.hue.common.pojos.BridgeEvent;
import com.philips.lighting.hue.common.pojos.CommandTask;
import com.philips.lighting.hue.common.pojos.EventAttribute;
import com.philips.lighting.hue.common.pojos.Light;
import com.philips.lighting.hue.common.pojos.LightState;
import com.philips.lighting.hue.common.pojos.LightStateEntry;
import com.philips.lighting.hue.common.pojos.MultiLight;
import com.philips.lighting.hue.common.pojos.MultiLightSource;
import com.philips.lighting.hue.common.pojos.ResourceStatus;
import com.philips.lighting.hue.common.pojos.SceneInfo;
import com.philips.lighting.hue.common.pojos.SyncState;
import com.philips.lighting.hue.common.schedule.EventType;
import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.hue.common.wrappers.sdk.callbacks.MainThreadListener;
import com.philips.lighting.hue.common.wrappers.sdk.callbacks.NewLightsSearchCallback;
import com.philips.lighting.hue.common.wrappers.sdk.callbacks.SaveLightCallback;
import com.philips.lighting.hue.common.wrappers.sdk.callbacks.SensorSearchCallback;
import com.philips.lighting.model.AlertMode;
import com.philips.lighting.model.Device2;
import com.philips.lighting.model.SoftwareUpdate;
import com.philips.lighting.model.EffectMode;
import com.philips.lighting.model.ItemGroup;
import com.philips.lighting.model.LightApi;
import com.philips.lighting.model.RecurringType;
import com.philips.lighting.model.Schedule;
import com.philips.lighting.model.Scene;
import com.philips.lighting.hue.common.pojos.UpdateState;
import com.philips.lighting.model.handle.Handle;
import com.philips.lighting.model.handle.SdkLightGroup;
import com.philips.lighting.model.handle.SdkLightInfo;
import com.philips.lighting.model.rule.Rule;
import com.philips.lighting.sensor.SensorResource;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class SdkCommandDispatcher
{
    static final String                    TAG             = SdkCommandDispatcher.class.getSimpleName();

    /**
     * Created when the class loads. Because the constructor is private, this is the only instance,
     * and getInstance hands it out.
     */
    private static SdkCommandDispatcher    INSTANCE        = new SdkCommandDispatcher();

    /**
     * Static, so it is shared by every caller. updateInitialized sets it, resetInitialized clears
     * it and isInitialized reads it.
     */
    static boolean                         initialized     = false;

    /**
     * Starts as the empty default, and setConnectionState puts the default back in place of null,
     * so readers of this field can call it without a null check.
     */
    BridgeConfigurationListener            connectionState = EmptyDefaults.emptyBridgeConfigListener;

    /**
     * Handed to every SaveLightCallback built by updateLight and updateLightOrScene. Because of
     * the null replacement in setUpdateSource, those callbacks get a listener object rather than
     * null.
     */
    private LightsChangeListener           updateSource    = EmptyDefaults.emptyState;

    /**
     * Receives the context listener, software-update registrations and firmware-update starts, and
     * answers isInitializedCheck. It is created once per dispatcher, so all of those calls reach
     * the same SideLoadUpdater.
     */
    private final SideLoadUpdater eventHelper     = new SideLoadUpdater();

    // Marks the dispatcher as initialized only for status 1
    static void updateInitialized( int status )
    {
        // Any other status leaves the flag as it was. For example, updateInitialized(1) followed
        // by updateInitialized(0) still leaves it true; only resetInitialized clears it.
        if ( status == 1 )
        {
            initialized = true;
        }
    }

    static void resetInitialized()
    {
        initialized = false;
    }

    private SdkCommandDispatcher()
    {
    }

    /**
     * A null argument restores the empty default listener instead of storing null.
     */
    public final void setConnectionState( BridgeConfigurationListener connectionState )
    {
        this.connectionState = connectionState == null ? EmptyDefaults.emptyBridgeConfigListener : connectionState;
    }

    public final void setUpdateSource( LightsChangeListener updateSource )
    {
        // Null becomes EmptyDefaults.emptyState, which is what later SaveLightCallbacks then
        // receive.
        this.updateSource = updateSource == null ? EmptyDefaults.emptyState : updateSource;
    }

    public final void setCallback( ContextListener contextListener )
    {
        // Nothing is kept here; the listener goes straight to the SideLoadUpdater.
        eventHelper.setState( contextListener );
    }

    public static SdkCommandDispatcher getInstance()
    {
        return INSTANCE;
    }

    /**
     * Routes a light command to the matching LightStateController method by payload type and
     * returns that method's result, or false with no log for any other payload. The composite
     * types are tested before Light, so a MultiLightSource or MultiLight that is also a Light does
     * not take the plain-light path. The connection from getBridgeConnection is passed on without
     * an isNotConnected check here.
     */
    public static boolean dispatchUpdate( CommandTask command, PropertyListener propertyListener )
    {
        if ( command.payload instanceof MultiLightSource )
        {
            return LightStateController.getInstance().setMultiLightSourceState( command, propertyListener, getBridgeConnection() );
        }
        else if ( command.payload instanceof MultiLight )
        {
            return LightStateController.getInstance().setGroupLightState( command, propertyListener, getBridgeConnection() );
        }
        else if ( command.payload instanceof Light )
        {
            return LightStateController.getInstance().setNormalLightState( command, propertyListener, getBridgeConnection() );
        }
        else if ( command.payload instanceof AllOffScene )
        {
            return LightStateController.getInstance().setAllOffLightState( command, propertyListener, getBridgeConnection() );
        }
        else if ( command.payload instanceof BlinkScene )
        {
            return LightStateController.getInstance().setBlinkLightState( command, propertyListener, getBridgeConnection() );
        }

        return false;
    }

    /**
     * Sends a Light payload as a whole light update. A payload of another type and a missing
     * connection both log and return false with nothing sent. On success the SaveLightCallback
     * holds updateSource, the command, the listener and the light itself.
     */
    public final boolean updateLight( CommandTask command, PropertyListener propertyListener )
    {
        if ( command.payload instanceof Light )
        {
            LightApi sdkManager = getBridgeConnection();
            if ( isNotConnected( sdkManager ) )
            {
                ViewUtils.logError();
            }
            else
            {
                final Light updatedLight = (Light)command.payload; // Never null
                SaveLightCallback callback = new SaveLightCallback( updateSource, command, propertyListener, updatedLight );
                // The app-side light is mapped to its SDK form by BridgeSdkMapper before it goes
                // out.
                sdkManager.request( BridgeSdkMapper.toSdkLight( updatedLight ), callback );
                return true;
            }
        }
        else
        {
            ViewUtils.logError();
        }

        return false;
    }

    /**
     * Accepts only group (MultiLight) or multi-source (MultiLightSource) payloads and sends each
     * as an SDK Handle. Any other type logs and returns false.
     */
    public final boolean updateLightOrScene( CommandTask command, PropertyListener propertyListener )
    {
        if ( command.payload instanceof MultiLight || command.payload instanceof MultiLightSource )
        {
            LightApi sdkManager = getBridgeConnection();
            if ( isNotConnected( sdkManager ) )
            {
                ViewUtils.logError();
            }
            else
            {
                // The payload is used as a Light here, and the instanceof tests below pick which
                // Handle to build. Unlike updateLight, the callback is built without the light.
                final Light updatedLight = (Light)command.payload; // Never null
                SaveLightCallback callback = new SaveLightCallback( updateSource, command, propertyListener );
                Handle handle = null;
                if ( updatedLight instanceof MultiLight )
                {
                    MultiLight group = (MultiLight)updatedLight;
                    // The group handle is built from the group's name and unique id. Its name is
                    // then set again from getName2(), so getName2() is the value this code sets
                    // last.
                    SdkLightGroup spGroup = new SdkLightGroup( group.getName(), group.getUniqueId() );
                    spGroup.setName( group.getName2() );
                    handle = spGroup;
                }
                else if ( updatedLight instanceof MultiLightSource )
                {
                    MultiLightSource lightSource = (MultiLightSource)updatedLight;
                    // The source handle takes the description, unique id and light identifier.
                    // Each wrapped light is mapped with toSdkLight in list order, so an empty
                    // wrapped list gives an empty SDK list.
                    SdkLightInfo spLightSource = new SdkLightInfo( lightSource.description, lightSource.getUniqueId() );
                    spLightSource.setLightIdentifier( lightSource.getLightIdentifier() );
                    List< Light > wrappedLights = lightSource.getWrappedLights();
                    List spLights = new ArrayList( wrappedLights.size() );
                    for ( Light light : wrappedLights )
                    {
                        spLights.add( BridgeSdkMapper.toSdkLight( light ) );
                    }
                    spLightSource.setLights( spLights );
                    handle = spLightSource;
                }
                // The handle is not null here, because the outer test admits only the two types
                // handled above.
                sdkManager.request( handle, callback );
                return true;
            }
        }
        else
        {
            ViewUtils.logError();
        }

        return false;
    }

    /**
     * Builds a full Device2 from the payload bridge's configuration, compares it with the
     * repository's stored device, and sends either the changed fields, the full object (no stored
     * device) or null (nothing changed). Non-Bridge payloads and a missing connection log and
     * return false.
     */
    public final boolean updateBridgeConfiguration( CommandTask command, PropertyListener callback )
    {
        if ( command.payload instanceof Bridge )
        {
            LightApi sdkManager = getBridgeConnection();
            if ( isNotConnected( sdkManager ) )
            {
                ViewUtils.logError();
                return false;
            }

            Bridge updatedBridge = (Bridge)command.payload; // Never null
            // The copy, not the live configuration, is what the callback later receives. A null
            // copy returns false without logging or sending.
            BridgeConfiguration oldConfig = updatedBridge.configuration.copy();
            if ( oldConfig == null )
                return false;

            // Write the new bridge configuration to the bridge
            Device2 newConfig = new Device2();
            // Each Device2 field that the bridge accepts is filled from the configuration field of
            // the same meaning. The delta below compares them field by field.
            newConfig.name = oldConfig.name;
            newConfig.macAddress = oldConfig.macAddress;
            newConfig.ipAddress = oldConfig.ipAddress;
            newConfig.netmask = oldConfig.netmask;
            newConfig.gateway = oldConfig.gateway;
            newConfig.dhcp = oldConfig.isDhcp;
            newConfig.proxyAddress = oldConfig.proxyAddress;
            newConfig.proxyPort = oldConfig.proxyPort;
            newConfig.zigbeeChannel = oldConfig.channel;
            newConfig.portalServices = oldConfig.isPortalConnected;
            newConfig.setFirmware( oldConfig.updateVersion );
            newConfig.setUtcDateTime( oldConfig.dateTime );
            SoftwareUpdate state = new SoftwareUpdate();
            UpdateState softwareUpdateState = UpdateState.NO_UPDATE;
            if ( oldConfig.updateState != null )
            {
                // Each of the four listed states maps to the UpdateState of the same name. Any
                // other value falls to default and, like a null state, stays NO_UPDATE.
                switch ( oldConfig.updateState )
                {
                case NO_UPDATE:
                    softwareUpdateState = UpdateState.NO_UPDATE;
                    break;
                case UPDATE_DOWNLOADING:
                    softwareUpdateState = UpdateState.UPDATE_DOWNLOADING;
                    break;
                case INSTALLING_UPDATES:
                    softwareUpdateState = UpdateState.INSTALLING_UPDATES;
                    break;
                case UPDATE_READY_FOR_INSTALL:
                    softwareUpdateState = UpdateState.UPDATE_READY_FOR_INSTALL;
                    break;
                default:
                    break;
                }
            }

            state.setUpdateState( softwareUpdateState );
            state.setAutoUpdate( oldConfig.isAutoUpdate );
            newConfig.setState( state );
            newConfig.timeZone = oldConfig.timeZoneId;

            // Check the old configuration with the new configuration. Only the changed fields will be included into the request
            Device2 oldBridgeConfig = sdkManager.getRepository().getDevice();
            Device2 deltaBridgeConfig = new Device2();
            if ( oldBridgeConfig != null )
            {
                // Whole-object equality. When it holds, newConfig becomes null, the UTC check
                // below is skipped, and the request at the end is still issued with null.
                if ( oldBridgeConfig.equals( newConfig ) )
                {
                    // No change
                    newConfig = null;
                }
                else
                {
                    // DHCP off is always sent, even when the bridge already has it off. Any other
                    // value is sent only when it differs from the stored one.
                    boolean dhcpChanged = !BridgeSdkMapper.equalsNullSafe( newConfig.dhcp, oldBridgeConfig.dhcp );
                    if ( dhcpChanged )
                    {
                        AppAnalytics.getInstance().logEvent( "Settings_DhcpChanged", (Map)null );
                    }
                    // Worked cases: new false and old false gives false, so it is sent although
                    // unchanged; new true and old false gives true; new true and old true gives
                    // null; new null and old true is a change but gives null, since the new value
                    // is null.
                    deltaBridgeConfig.dhcp = newConfig.dhcp != null && !newConfig.dhcp ? newConfig.dhcp : dhcpChanged ? newConfig.dhcp : null;
                    // With DHCP off the static address, netmask and gateway go along, changed or not.
                    boolean staticAddress = deltaBridgeConfig.dhcp != null && !deltaBridgeConfig.dhcp;

                    // The portal flag, MAC address and Zigbee channel are added to the delta on
                    // change, with no analytics event.
                    if ( !BridgeSdkMapper.equalsNullSafe( newConfig.portalServices, oldBridgeConfig.portalServices ) )
                    {
                        deltaBridgeConfig.portalServices = newConfig.portalServices;
                    }

                    // The analytics event fires on an actual change only. A value added to the
                    // delta just because DHCP is off logs nothing.
                    boolean gatewayChanged = !BridgeSdkMapper.equalsNullSafe( newConfig.gateway, oldBridgeConfig.gateway );
                    if ( gatewayChanged )
                    {
                        AppAnalytics.getInstance().logEvent( "Settings_GatewayChanged", (Map)null );
                    }
                    deltaBridgeConfig.gateway = staticAddress || gatewayChanged ? newConfig.gateway : null;

                    boolean ipAddressChanged = !BridgeSdkMapper.equalsNullSafe( newConfig.ipAddress, oldBridgeConfig.ipAddress );
                    if ( ipAddressChanged )
                    {
                        AppAnalytics.getInstance().logEvent( "Settings_IpAddressChanged", (Map)null );
                    }
                    deltaBridgeConfig.ipAddress = staticAddress || ipAddressChanged ? newConfig.ipAddress : null;

                    boolean netmaskChanged = !BridgeSdkMapper.equalsNullSafe( newConfig.netmask, oldBridgeConfig.netmask );
                    if ( netmaskChanged )
                    {
                        AppAnalytics.getInstance().logEvent( "Settings_NetMaskChanged", (Map)null );
                    }
                    deltaBridgeConfig.netmask = staticAddress || netmaskChanged ? newConfig.netmask : null;

                    if ( !BridgeSdkMapper.equalsNullSafe( newConfig.macAddress, oldBridgeConfig.macAddress ) )
                    {
                        deltaBridgeConfig.macAddress = newConfig.macAddress;
                    }

                    if ( !BridgeSdkMapper.equalsNullSafe( newConfig.name, oldBridgeConfig.name ) )
                    {
                        AppAnalytics.getInstance().logEvent( "Settings_BridgeNameChanged", (Map)null );
                        deltaBridgeConfig.name = newConfig.name;
                    }

                    if ( !BridgeSdkMapper.equalsNullSafe( newConfig.proxyAddress, oldBridgeConfig.proxyAddress ) )
                    {
                        // A proxy address change logs two analytics events for the one field.
                        AppAnalytics.getInstance().logEvent( "Settings_HttpProxyChanged", (Map)null );
                        AppAnalytics.getInstance().logEvent( "Settings_ServerChanged", (Map)null );
                        deltaBridgeConfig.proxyAddress = newConfig.proxyAddress;
                    }

                    // Firmware and UTC time go in through setters, and null is passed when they
                    // are unchanged. For the UTC time, the stale check below can still clear a
                    // value this sets.
                    String firmware = !BridgeSdkMapper.equalsNullSafe( newConfig.getFirmware(), oldBridgeConfig.getFirmware() ) ? newConfig.getFirmware()
                            : null;
                    deltaBridgeConfig.setFirmware( firmware );

                    String utcDateTime = !BridgeSdkMapper.equalsNullSafe( newConfig.getUtcDateTime(), oldBridgeConfig.getUtcDateTime() ) ? newConfig.getUtcDateTime()
                            : null;
                    deltaBridgeConfig.setUtcDateTime( utcDateTime );

                    if ( !BridgeSdkMapper.equalsNullSafe( newConfig.timeZone, oldBridgeConfig.timeZone ) )
                    {
                        AppAnalytics.getInstance().logEvent( "Settings_TimeZoneChanged", (Map)null );
                        deltaBridgeConfig.timeZone = newConfig.timeZone;
                    }

                    // A stored state of null counts as changed, and the || stops before it is
                    // dereferenced. newConfig.getState() is set earlier in this method, so it is
                    // not null here. When the update state changes, the whole state goes,
                    // auto-update flag included.
                    boolean updateStateChanged = oldBridgeConfig.getState() == null
                            || !BridgeSdkMapper.equalsNullSafe( newConfig.getState().getUpdateState(), oldBridgeConfig.getState().getUpdateState() );
                    if ( updateStateChanged )
                    {
                        deltaBridgeConfig.setState( newConfig.getState() );
                    }
                    else if ( oldBridgeConfig.getState().isAutoUpdate() && !newConfig.getState().isAutoUpdate() )
                    {
                        deltaBridgeConfig.setState( newConfig.getState() );
                    }

                    if ( !BridgeSdkMapper.equalsNullSafe( newConfig.proxyPort, oldBridgeConfig.proxyPort ) )
                    {
                        AppAnalytics.getInstance().logEvent( "Settings_PortChanged", (Map)null );
                        deltaBridgeConfig.proxyPort = newConfig.proxyPort;
                    }

                    if ( !BridgeSdkMapper.equalsNullSafe( newConfig.zigbeeChannel, oldBridgeConfig.zigbeeChannel ) )
                    {
                        deltaBridgeConfig.zigbeeChannel = newConfig.zigbeeChannel;
                    }

                    // From here on, the request carries only the delta object, not the full
                    // configuration built above.
                    newConfig = deltaBridgeConfig;
                }
            }

            // The UTC date-time is sent only when the bridge's stored UTC time is more than five
            // minutes off
            if ( newConfig != null && oldBridgeConfig != null && "".equals( Bridge.formatTimeIfStale( oldBridgeConfig.getUtcDateTime() ) ) )
                newConfig.setUtcDateTime( null );

            // The result handler receives this dispatcher, the command, the listener and the
            // configuration copy, wrapped in a MainThreadListener.
            sdkManager.request( newConfig, new MainThreadListener( new UpdateBridgeConfigurationCallback( this, command, callback, oldConfig ) ) );
            return true;
        }
        else
        {
            ViewUtils.logError();
            return false;
        }
    }

    /**
     * Picks one of three request shapes from the event's child attributes. BridgeEventStatus means
     * an enabled-state change, any other attribute means a partial attribute change, and no
     * attributes means a full create or update. Only the first connection check and the create
     * path mark the event INVALID on failure.
     */
    public final boolean saveSchedule( final CommandTask command, final PropertyListener propertyListener )
    {
        if ( !CommandTask.isValid( command ) || !( command.payload instanceof BridgeEvent ) )
            return false;

        final BridgeEvent preparedEvent = (BridgeEvent)command.payload;

        if ( isNotConnected( BridgeConnectionManager.getInstance().getBridgeConnection() ) )
        {
            ViewUtils.logError();
            preparedEvent.setSyncState( SyncState.INVALID );
            return false;
        }

        // The status branch runs only when matchesEventQuery holds. Otherwise the method returns
        // false with no request and no sync-state change.
        if ( preparedEvent.getChildEvents().contains( EventAttribute.BridgeEventStatus ) )
        {
            // Event enabled state change
            if ( preparedEvent.matchesEventQuery() )
            {
                if ( !CommandTask.isValid( command ) || !( command.payload instanceof BridgeEvent ) )
                    return false;

                BridgeEvent eventToSave = (BridgeEvent)command.payload;

                final LightApi sdkManager = BridgeConnectionManager.getInstance().getBridgeConnection();
                if ( isNotConnected( sdkManager ) )
                {
                    ViewUtils.logError();
                    return false;
                }

                // The request is keyed by the event's hue id and carries only the enabled state
                // and, for enabled events, timing. No name, description or light state is set in
                // this branch.
                Schedule spTimerRule = new Schedule( String.valueOf( eventToSave.getHueId() ), (byte)0 );
                // Any type other than ENABLED, null included, disables the schedule. Only the
                // ENABLED path sets start time or time.
                if ( ResourceStatus.ENABLED.equals( eventToSave.getType() ) )
                {
                    spTimerRule.setEnabledState( ResourceStatus.ENABLED );

                    // A timer event starts counting from the device's current time. A schedule
                    // event with a positive priority gets only its enabled state.
                    if ( eventToSave.getEventKind() == EventType.TIMER_EVENT )
                    {
                        spTimerRule.setStartTime( new Date() );
                    }
                    else if ( eventToSave.getEventKind() == EventType.SCHEDULE_EVENT && eventToSave.getPriority() <= 0 )
                    {
                        Date date = new Date( eventToSave.getEventTime().longValue() );
                        Date currDate = LightCacheManager.getInstance().getActiveBridge().getUtcDate();
                        // The next occurrence is chosen by comparing hours and minutes in the
                        // JVM's default time zone. Example: an event at 07:30 with the bridge at
                        // 09:00 moves to tomorrow; 09:00 against 09:00 also moves, since equal
                        // minutes count; 10:15 stays today.
                        if ( date.getHours() < currDate.getHours() || ( date.getHours() == currDate.getHours() && date.getMinutes() <= currDate.getMinutes() ) )
                        {
                            currDate = new Date( currDate.getTime() + DateUtils.DAY_IN_MILLIS );
                        }
                        // The day is reset to 1 before the year and month are set, so no day
                        // rolls over into another month.
                        date.setDate( 1 );
                        date.setYear( currDate.getYear() );
                        date.setMonth( currDate.getMonth() );
                        date.setDate( currDate.getDate() );
                        spTimerRule.setTime( date );
                        // Random time and the daily flag (handledFlag) ride along only on this
                        // re-timed schedule path.
                        spTimerRule.setRandomTime( eventToSave.getRandomTime() );
                        spTimerRule.setDaily( eventToSave.handledFlag );
                    }
                }
                else
                {
                    spTimerRule.setEnabledState( ResourceStatus.DISABLED );
                }

                sdkManager.request( spTimerRule, new ChangeScheduleStateCallback( this, command, propertyListener ) );
                return true;
            }
            else
            {
                return false;
            }
        }
        else if ( !preparedEvent.getChildEvents().isEmpty() )
        {
            // Name etc. change
            if ( !CommandTask.isValid( command ) || !( command.payload instanceof BridgeEvent ) )
                return false;

            BridgeEvent eventToSave = (BridgeEvent)command.payload;

            final LightApi sdkManager = BridgeConnectionManager.getInstance().getBridgeConnection();
            if ( isNotConnected( sdkManager ) )
            {
                ViewUtils.logError();
                return false;
            }

            // Every attribute change is sent with ENABLED, whatever the event's current type. Each
            // listed attribute is added only when it appears in the child set, so several can
            // combine in one request.
            Schedule res = new Schedule( String.valueOf( eventToSave.getHueId() ), (byte)0 );
            res.setEnabledState( ResourceStatus.ENABLED );
            if ( eventToSave.getChildEvents().contains( EventAttribute.AutoDelete ) )
            {
                String message = "changeSchedule changed auto delete property: " + eventToSave.isDirty();
                ViewUtils.logDebug();
                // The auto-delete value sent is whatever isDirty() returns.
                res.setAutoDelete( eventToSave.isDirty() );
            }
            if ( eventToSave.getChildEvents().contains( EventAttribute.Description ) )
            {
                String message = "changeSchedule changed description property: " + eventToSave.getDescription();
                ViewUtils.logDebug();
                res.setDescription( eventToSave.getDescription() );
            }
            if ( eventToSave.getChildEvents().contains( EventAttribute.SceneIdentifier ) )
            {
                String message = "changeSchedule changed scene identifier property: " + eventToSave.getSceneId();
                ViewUtils.logDebug();
                res.setSceneIdentifier( eventToSave.getSceneId() );
            }

            ViewUtils.logDebug();
            sdkManager.request( res, new ChangeScheduleCallback( this, command, propertyListener ) );
            return true;
        }
        else
        {
            // Create or update event
            if ( !CommandTask.isValid( command ) || !( command.payload instanceof BridgeEvent ) )
                return false;

            final BridgeEvent eventToSave = (BridgeEvent)command.payload;

            final LightApi sdkManager = BridgeConnectionManager.getInstance().getBridgeConnection();
            if ( isNotConnected( sdkManager ) )
            {
                ViewUtils.logError();
                eventToSave.setSyncState( SyncState.INVALID );
                return false;
            }

            // The full create path: the schedule is named after the event and then given a target,
            // identifier, timing, optional light state, auto-delete and enabled state, in that
            // order. Any failure marks the event INVALID.
            final Schedule spRule = new Schedule( eventToSave.getName() );
            final Bridge activeBridge = BridgeSdkMapper.toBridge( sdkManager );
            // A local bridge with a non-empty scene id targets that scene on group "0". Otherwise,
            // including on non-local bridges with a scene, both the light id and the room id must
            // be non-empty.
            if ( activeBridge.isLocal() && eventToSave.getSceneId() != null && !eventToSave.getSceneId().isEmpty() )
            {
                spRule.setSceneIdentifier( eventToSave.getSceneId() );
                spRule.setGroupId( "0" );
            }
            else
            {
                if ( eventToSave.getLightId() == null || eventToSave.getLightId().isEmpty() || eventToSave.getRoomId() == null || eventToSave.getRoomId().isEmpty() )
                {
                    String message = "updateSchedule: Failed. All critical values are null: SceneIdentifier: " + eventToSave.getSceneId() + " LightId: "
                            + eventToSave.getLightId() + " GroupId: " + eventToSave.getRoomId();
                    ViewUtils.logError();
                    eventToSave.setSyncState( SyncState.INVALID );
                    return false;
                }
                spRule.setLightId( eventToSave.getLightId() );
                spRule.setGroupId( eventToSave.getRoomId() );
            }

            spRule.setDescription( eventToSave.getDescription() );

            // A missing hue id is replaced by a 16-character random number string. The string is
            // written back to the event, so the event and the request carry the same identifier.
            if ( eventToSave.getHueId() == null || eventToSave.getHueId().isEmpty() )
            {
                String tempHueId = ViewUtils.randomNumberString( 16 );
                eventToSave.setHueId( tempHueId );
                spRule.alias = tempHueId;
            }
            else
            {
                spRule.alias = eventToSave.getHueId();
            }

            // Timer events carry no time of day, only a duration. Long.intValue keeps only the low
            // 32 bits, so a value beyond the int range wraps.
            if ( EventType.TIMER_EVENT.equals( eventToSave.getEventKind() ) )
            {
                spRule.setTime( null );
                spRule.setRecurrence( RecurringType.RECURRING_NONE.getValue() );
                spRule.setDuration( eventToSave.getEventTime().intValue() );
            }
            else if ( EventType.SCHEDULE_EVENT.equals( eventToSave.getEventKind() ) )
            {
                // For schedules, getPriority() supplies the recurrence value. The random time is set
                // only when it is positive.
                spRule.setRecurrence( eventToSave.getPriority() );
                // A schedule event always goes out with duration 0.
                spRule.setDuration( 0 );
                spRule.setDaily( eventToSave.handledFlag );

                if ( eventToSave.getRandomTime() > 0 )
                {
                    spRule.setRandomTime( eventToSave.getRandomTime() );
                }

                // When handledFlag is set, the bridge time zone offset is subtracted. Example: an
                // event time of 3,600,000 ms with an offset of 3,600,000 ms is sent as 0. The days
                // are then the bridge's: the serializer moves them with the time where its UTC day differs.
                long eventTime = eventToSave.getEventTime();
                // Without handledFlag, the event time is sent unchanged and no time zone is set.
                if ( eventToSave.handledFlag )
                {
                    eventTime -= activeBridge.getTimeZoneOffset();
                    spRule.timezone = activeBridge.configuration.timeZoneId;
                }
                spRule.setTime( new Date( eventTime ) );
            }
            else
            {
                ViewUtils.logError();
                eventToSave.setSyncState( SyncState.INVALID );
                return false;
            }

            // Non-local bridges need a light state; the event fails without one
            if ( !activeBridge.isLocal() )
            {
                LightState lightState = eventToSave.getLightState();
                if ( lightState == null )
                {
                    ViewUtils.logError();
                    eventToSave.setSyncState( SyncState.INVALID );
                    return false;
                }

                // The alert and effect are cleared on the mapped state, so the scheduled state
                // does not carry them.
                com.philips.lighting.model.LightState sdkLightState = BridgeSdkMapper.toSdkLightState( lightState );
                sdkLightState.setAlertMode( (AlertMode)null );
                sdkLightState.setEffect( (EffectMode)null );
                spRule.setLightState( sdkLightState );
            }

            // Auto-delete is turned off for priority zero or below. A positive priority leaves the
            // Schedule's default.
            if ( eventToSave.getPriority() <= 0 )
            {
                spRule.setAutoDelete( false );
            }

            // Only exactly DISABLED disables the schedule. Any other type, null included, enables
            // it, which differs from the status branch, where only ENABLED enables.
            if ( eventToSave.getType() == ResourceStatus.DISABLED )
            {
                spRule.setEnabledState( ResourceStatus.DISABLED );
            }
            else
            {
                spRule.setEnabledState( ResourceStatus.ENABLED );
            }

            // CREATING is set only after every check has passed, just before the request. The
            // callback then gets the same event object.
            eventToSave.setSyncState( SyncState.CREATING );

            String message = "updateSchedule: Starting update event name = " + eventToSave.getName();
            ViewUtils.logDebug();
            sdkManager.request( spRule, new CreateScheduleCallback( this, eventToSave, command, propertyListener ) );
            return true;
        }
    }

    /**
     * The light is deleted by its unique id, and the callback keeps the light and that id for the
     * result.
     */
    public final boolean deleteLight( CommandTask command, PropertyListener propertyListener )
    {
        if ( !CommandTask.isValid( command ) || !( command.payload instanceof Light ) )
            return false;

        Light deletedLight = (Light)command.payload;
        LightApi sdkManager = getBridgeConnection();
        if ( isNotConnected( sdkManager ) )
        {
            ViewUtils.logError();
            return false;
        }

        final String deletedLightId = deletedLight.getUniqueId();

        sdkManager.request( deletedLightId, new DeleteLightCallback( this, deletedLight, command, propertyListener, deletedLightId ) );

        return true;
    }

    /**
     * Sensors are deleted by alias. A missing connection logs and returns false with no status
     * change on the sensor.
     */
    public final boolean deleteSensor( CommandTask command, PropertyListener propertyListener )
    {
        if ( !CommandTask.isValid( command ) || !( command.payload instanceof SensorResource ) )
            return false;

        SensorResource deletedSensor = (SensorResource)command.payload;
        LightApi sdkManager = getBridgeConnection();
        if ( isNotConnected( sdkManager ) )
        {
            ViewUtils.logError();
            return false;
        }

        final String deletedSensorId = deletedSensor.getAlias();

        sdkManager.request( deletedSensorId, new DeleteSensorCallback( this, deletedSensor, command, propertyListener, deletedSensorId ) );

        return true;
    }

    /**
     * A missing connection marks the rule ERROR. Otherwise the rule is marked RESOURCE_DELETED
     * before the request goes out, so it carries that status while the bridge answer is still
     * pending.
     */
    public final boolean deleteRule( CommandTask command, PropertyListener propertyListener )
    {
        if ( !CommandTask.isValid( command ) || !( command.payload instanceof Rule ) )
            return false;

        Rule deletedRule = (Rule)command.payload;
        LightApi sdkManager = getBridgeConnection();
        if ( isNotConnected( sdkManager ) )
        {
            ViewUtils.logError();
            deletedRule.setStatus( ResourceStatus.ERROR );
            return false;
        }

        final String deletedRuleId = deletedRule.getAlias();
        deletedRule.setStatus( ResourceStatus.RESOURCE_DELETED );

        sdkManager.request( deletedRuleId, new DeleteRuleCallback( this, deletedRule, command, propertyListener, deletedRuleId ) );

        return true;
    }

    /**
     * The group is deleted by its alias, with the group and alias passed on to the callback.
     */
    public final boolean deleteGroup( CommandTask command, PropertyListener propertyListener )
    {
        if ( !CommandTask.isValid( command ) || !( command.payload instanceof ItemGroup ) )
            return false;

        ItemGroup deletedGroup = (ItemGroup)command.payload;

        LightApi sdkManager = getBridgeConnection();
        if ( isNotConnected( sdkManager ) )
        {
            ViewUtils.logError();
            return false;
        }

        final String groupId = deletedGroup.getAlias();
        sdkManager.request( groupId, new DeleteGroupCallback( this, deletedGroup, command, propertyListener, groupId ) );

        return true;
    }

    /**
     * Deletes a schedule by hue id and sets the event INVALID on each failure path and DELETING
     * once the request is sent.
     */
    public final boolean deleteSchedule( CommandTask command, PropertyListener propertyListener )
    {
        if ( !CommandTask.isValid( command ) || !( command.payload instanceof BridgeEvent ) )
            return false;

        final BridgeEvent deletedEvent = (BridgeEvent)command.payload; // Never null

        final LightApi sdkManager = BridgeConnectionManager.getInstance().getBridgeConnection();
        if ( isNotConnected( sdkManager ) )
        {
            ViewUtils.logError();
            deletedEvent.setSyncState( SyncState.INVALID );
            return false;
        }

        String hueEventId = deletedEvent.getHueId();

        // Only null triggers the fallback; an empty hue id is sent as it is. The cached event is
        // looked up by name and description, and when that finds no id the delete fails with
        // INVALID.
        if ( hueEventId == null )
        { // If hueEventId is null, this should not happen. Fall back to the cached event.
            final BridgeEvent dbEvent = BridgeCacheHelper.findBridgeEvent( deletedEvent.getName(), deletedEvent.getDescription() );
            if ( dbEvent != null )
            {
                hueEventId = dbEvent.getHueId();
            }

            if ( hueEventId == null )
            {
                // Second check on hueEventId: This should not happen.
                String message = "deleteSchedule: This should not happen. Hue Event Id is null for BridgeEvent " + deletedEvent;
                ViewUtils.logError();
                deletedEvent.setSyncState( SyncState.INVALID );
                return false;
            }
        }

        deletedEvent.setSyncState( SyncState.DELETING );
        sdkManager.request( hueEventId, new DeleteScheduleCallback( this, deletedEvent, command, propertyListener ) );

        return true;
    }

    // //////////////////////////////////////////////////////////////////////
    // Helpers
    //
    // //////////////////////////////////////////////////////////////////////

    /**
     * Hides the saving HUD once the bridge has answered a scene request.
     */
    final void dismissHud()
    {
        // Callbacks reach this and handleError through their dispatcher reference, since both are
        // package-private.
        NotificationFacade.hide( NotificationType.HUD_SAVING );
    }

    /**
     * A scene request failed with the given bridge error code: the saving HUD goes away as well.
     */
    final void handleError( int code )
    {
        // The code argument is not part of the log call or the HUD call.
        ViewUtils.logError();
        dismissHud();
    }

    static void reportFailed( CommandTask command, PropertyListener callback )
    {
        // The queue takes this as a failed task and retries it (onTaskFailed). A null callback
        // is tolerated: the report is then only logged.
        if ( callback != null )
        {
            callback.onTaskFailed( command );
        }
        else
        {
            ViewUtils.logDebug();
        }
    }

    static void reportSucceeded( CommandTask command, PropertyListener callback )
    {
        // The queue takes this as a finished task and removes it (onTaskSucceeded). A null
        // callback makes the report a silent no-op.
        if ( callback != null )
        {
            callback.onTaskSucceeded( command );
        }
    }

    /**
     * @see BridgeConnectionManager#getBridgeConnection()
     */
    static LightApi getBridgeConnection()
    {
        // Without a local connection the commands go through the portal (LightCacheManager picks the connected one).
        LightApi local = BridgeConnectionManager.getInstance().getBridgeConnection();
        // The fallback value is returned without a check, so each caller tests the result with
        // isNotConnected itself.
        return isNotConnected( local ) ? LightCacheManager.getInstance().getSdkBridgeForUpdates().getBridgeConnection() : local;
    }

    /**
     * @see LightCacheManager#getActiveBridge()
     */
    static Bridge getBridge()
    {
        // A thin static pass-through to the cache's active bridge.
        return LightCacheManager.getInstance().getActiveBridge();
    }

    /**
     * @param sdkManager
     * @return true if there is no connection or only the empty placeholder manager is set.
     */
    static boolean isNotConnected( LightApi sdkManager )
    {
        // Reference comparison: only the exact placeholder instance counts as not connected, not
        // an equal copy.
        return sdkManager == null || sdkManager == EmptyDefaults.emptySdkManager;
    }

    /**
     * Starts a light search through NewLightsSearchCallback on the direct connection only. A null
     * callback is allowed, and the search result handler then gets null.
     */
    public static boolean sendSceneCommand( List< String > ids, LightsListener callback )
    {
        LightApi sdkManager = BridgeConnectionManager.getInstance().getBridgeConnection();
        if ( isNotConnected( sdkManager ) )
        {
            ViewUtils.logError();
            return false;
        }

        ViewUtils.logDebug();

        if ( callback != null )
        {
            // onStart fires before the request is sent. It does not fire when the bridge
            // is not connected.
            callback.onStart();
        }

        NewLightsSearchCallback resultCallback = new NewLightsSearchCallback( callback, BridgeSdkMapper.toBridge( sdkManager ) );

        // A null or empty id list selects the search request without ids; otherwise only the
        // listed ids are sent.
        if ( ids == null || ids.isEmpty() )
            sdkManager.request( resultCallback );
        else
            sdkManager.request( ids, resultCallback );

        return true;
    }

    /**
     * Starts a sensor search on the direct connection. Unlike sendSceneCommand, no onStart notice
     * is given first.
     */
    public static boolean sendUpdateRequest( final SceneLoadListener callback )
    {
        LightApi sdkManager = BridgeConnectionManager.getInstance().getBridgeConnection();
        if ( isNotConnected( sdkManager ) )
        {
            ViewUtils.logError();
            return false;
        }

        sdkManager.request( new SensorSearchCallback( BridgeSdkMapper.toBridge( sdkManager ), callback ) );

        return true;
    }

    public final void registerEventListener( BridgeStateListener listener, Bridge bridge )
    {
        // The listener and bridge go to the SideLoadUpdater's software-update handling; nothing is
        // stored here.
        eventHelper.updateSoftware( listener, bridge );
    }

    public final boolean isInitializedCheck()
    {
        // Reports the SideLoadUpdater's updating state, which is separate from the static
        // initialized flag.
        return eventHelper.isUpdating();
    }

    /**
     * Copies lights, id, name and version from the SceneInfo into a new SDK Scene. The callback
     * keeps the SceneInfo for the result.
     */
    public final boolean updateSensorConfig( CommandTask command, PropertyListener callback )
    {
        if ( !CommandTask.isValid( command ) || !( command.payload instanceof SceneInfo ) )
        {
            return false;
        }

        SceneInfo updatedScene = (SceneInfo)command.payload;
        LightApi sdkManager = BridgeConnectionManager.getInstance().getBridgeConnection();
        if ( isNotConnected( sdkManager ) )
        {
            ViewUtils.logError();
            return false;
        }

        Scene scene = new Scene();
        scene.setLights( updatedScene.lights );
        scene.setId( updatedScene.id );
        scene.setName( updatedScene.name );
        scene.setVersion( updatedScene.version );

        sdkManager.request( scene, new SaveSceneCallback( this, command, callback, updatedScene ) );
        return true;
    }

    /**
     * The Rule payload is sent as it is, over the connection with portal fallback.
     */
    public final boolean updateRule( CommandTask command, PropertyListener callback )
    {
        if ( !CommandTask.isValid( command ) || !( command.payload instanceof Rule ) )
        {
            return false;
        }

        Rule updatedRule = (Rule)command.payload;

        LightApi sdkManager = getBridgeConnection();
        if ( isNotConnected( sdkManager ) )
        {
            ViewUtils.logError();
            return false;
        }

        sdkManager.request( updatedRule, new SaveRuleCallback( this, command, callback ) );
        return true;
    }

    /**
     * Sends one light's state within a scene, using the entry's light and scene ids. The mapping
     * and clearing run before the connection check, so they happen even when the method then
     * returns false.
     */
    public final boolean updateLightState( CommandTask command, final PropertyListener callback )
    {
        if ( !CommandTask.isValid( command ) || !( command.payload instanceof LightStateEntry ) )
            return false;

        LightStateEntry packedState = (LightStateEntry)command.payload;
        com.philips.lighting.model.LightState sdkLightState = BridgeSdkMapper.toSdkLightState( packedState.lightState );
        sdkLightState.setAlertMode( (AlertMode)null );
        sdkLightState.setEffect( (EffectMode)null );
        LightApi sdkManager = BridgeConnectionManager.getInstance().getBridgeConnection();
        if ( isNotConnected( sdkManager ) )
        {
            ViewUtils.logError();
            return false;
        }
        sdkManager
                .request( sdkLightState, packedState.lightId, packedState.sceneId, new SaveLightStateCallback( this, command, callback ) );

        return true;
    }

    /**
     * Only the SceneInfo's id is used. Its name, lights and version are not sent, and the result
     * goes to a RecallSceneCallback.
     */
    public final boolean updateGroupName( CommandTask command, final PropertyListener callback )
    {
        if ( !CommandTask.isValid( command ) || !( command.payload instanceof SceneInfo ) )
            return false;

        final SceneInfo groupSceneInfo = (SceneInfo)command.payload;
        // The scene is recalled by its id on group "0".
        LightApi sdkManager = BridgeConnectionManager.getInstance().getBridgeConnection();
        if ( isNotConnected( sdkManager ) )
        {
            ViewUtils.logError();
            return false;
        }
        sdkManager
                .request( groupSceneInfo.id, "0", new RecallSceneCallback( this, command, callback ) );

        return true;
    }

    public final void startUpdate( String first, String second, String third, Context context, int code )
    {
        // All five arguments go unchanged to the SideLoadUpdater's firmware update.
        eventHelper.updateFirmware( first, second, third, context, code );
    }

    /**
     * The sensor payload is sent as it is, over the connection with portal fallback.
     */
    public final boolean updateSensor( CommandTask command, PropertyListener callback )
    {
        if ( !CommandTask.isValid( command ) || !( command.payload instanceof SensorResource ) )
        {
            return false;
        }

        SensorResource updatedSensor = (SensorResource)command.payload;

        LightApi sdkManager = getBridgeConnection();
        if ( isNotConnected( sdkManager ) )
        {
            ViewUtils.logError();
            return false;
        }

        sdkManager.request( updatedSensor, new UpdateSensorCallback( this, command, callback ) );
        return true;
    }

    /**
     * The ItemGroup is sent as it is, and its result is handled by a CreateGroupCallback.
     */
    public final boolean updateGroupState( CommandTask command, PropertyListener callback )
    {
        if ( !CommandTask.isValid( command ) || !( command.payload instanceof ItemGroup ) )
            return false;

        ItemGroup group = (ItemGroup)command.payload;

        LightApi sdkManager = getBridgeConnection();
        if ( isNotConnected( sdkManager ) )
        {
            ViewUtils.logError();
            return false;
        }

        sdkManager.request( group, new CreateGroupCallback( this, command, callback ) );
        return true;
    }

    public static boolean isInitialized()
    {
        // Reads the static flag set by updateInitialized(1) and cleared by resetInitialized.
        return initialized;
    }
}
