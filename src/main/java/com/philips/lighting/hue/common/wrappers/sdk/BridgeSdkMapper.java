/*
 * Converts between the bridge SDK's resource objects and the app's own pojos, in both directions.
 * It covers light states, lights, luminaire groups and their light sources, access points,
 * schedules, scenes and the bridge configuration. All methods are static and keep no state. The
 * larger mappers call the smaller ones: toLight runs toLightState and then applyXyColor, toGroup
 * builds each source through toGroupLight, and toBridgeEvents builds one Bridge with toBridge and
 * passes it to toBridgeEvent for every schedule. Alert and effect types are converted by ordinal,
 * so the app and SDK enums must list their constants in the same order.
 */
package com.philips.lighting.hue.common.wrappers.sdk;

import android.content.Context;
import android.util.TypedValue;

import com.philips.lighting.model.BridgeConnection;
import com.philips.lighting.hue.R;
import com.philips.lighting.hue.common.callbacks.empty.EmptyDefaults;
import com.philips.lighting.hue.common.pojos.AccessPoint;
import com.philips.lighting.hue.common.pojos.Bridge;
import com.philips.lighting.hue.common.pojos.BridgeConfiguration;
import com.philips.lighting.hue.common.pojos.BridgeEvent;
import com.philips.lighting.hue.common.pojos.Color;
import com.philips.lighting.hue.common.pojos.Light;
import com.philips.lighting.hue.common.pojos.LightItem;
import com.philips.lighting.hue.common.pojos.LightState;
import com.philips.lighting.hue.common.pojos.MultiLight;
import com.philips.lighting.hue.common.pojos.MultiLightSource;
import com.philips.lighting.hue.common.pojos.Ordered;
import com.philips.lighting.hue.common.pojos.ResourceStatus;
import com.philips.lighting.hue.common.pojos.SceneInfo;
import com.philips.lighting.hue.common.pojos.SceneState;
import com.philips.lighting.hue.common.pojos.UpdateState;
import com.philips.lighting.hue.common.schedule.EventType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public final class BridgeSdkMapper
{

    /**
     * Copies each nullable SDK field only when it is present, so absent fields keep whatever the
     * new LightState starts with. A null sdkState gives a fresh default LightState rather than
     * null. The on flag is copied unconditionally, and alert, effect and colour mode are always
     * set: a missing value becomes the matching NONE constant.
     */
    private static LightState toLightState( final com.philips.lighting.resource.BridgeLightState sdkState )
    {
        final LightState state = new LightState();
        if ( sdkState != null )
        {
            if ( sdkState.getBrightness() != null )
            {
                state.setBrightness( sdkState.getBrightness() );
            }
            if ( sdkState.getX() != null )
            {
                state.setX( sdkState.getX() );
            }
            if ( sdkState.getY() != null )
            {
                state.setY( sdkState.getY() );
            }
            if ( sdkState.getColorTemperature() != null )
            {
                state.setColorTemperature( sdkState.getColorTemperature() );
            }
            final com.philips.lighting.model.AlertMode alertMode = sdkState.getAlertMode();
            // The mapping is by position, so the SDK constant at index 2 becomes
            // AlertType.values()[2]. An SDK ordinal past the end of AlertType throws
            // ArrayIndexOutOfBoundsException, so both enums must keep the same order and length.
            state.setAlert( alertMode != null ? AlertType.values()[alertMode.ordinal()] : AlertType.ALERT_NONE );
            final com.philips.lighting.model.EffectMode effectMode = sdkState.getEffect();
            state.setEffect( effectMode != null ? EffectType.values()[effectMode.ordinal()] : EffectType.EFFECT_NONE );
            if ( sdkState.getHue() != null )
            {
                state.setHue( sdkState.getHue() );
            }
            state.setOn( sdkState.getOn() );
            if ( sdkState.getSaturation() != null )
            {
                state.setSaturation( sdkState.getSaturation() );
            }
            if ( sdkState.getTransitionTime() != null )
            {
                state.setTransitionTime( sdkState.getTransitionTime() );
            }
            final ColorMode colorMode = sdkState.getColorMode();
            state.setColorMode( colorMode != null ? ColorMode.values()[colorMode.ordinal()] : ColorMode.COLORMODE_NONE );
        }
        return state;
    }

    /**
     * A null state gives an SDK state with nothing set. Otherwise only the fields the app state
     * carries are copied, following the on/off rule below.
     */
    public static com.philips.lighting.resource.BridgeLightState toSdkLightState( final LightState state )
    {
        com.philips.lighting.resource.BridgeLightState sdkState = new com.philips.lighting.resource.BridgeLightState();

        if ( state != null )
        {
            // An off state sends only on=false plus the transition time. Brightness, colour, alert
            // and effect are dropped even when set. An unset on flag reads as on (getOn), so a
            // state whose on flag the queue dropped as already sent keeps its other fields.
            if ( state.getOn() )
            {
                if ( state.isAlertSet() )
                {
                    final AlertType alertType = state.getAlert();
                    sdkState.setAlertMode( alertType != null ? com.philips.lighting.model.AlertMode.values()[alertType.ordinal()] : null );
                }
                if ( state.getBrightness() != null )
                {
                    // Brightness is capped at 254
                    int bri = state.getBrightness();
                    // For example, 255 and 300 are both sent as 254 while 200 passes unchanged.
                    // Values are only lowered, never raised.
                    if ( bri >= 254 )
                    {
                        bri = 254;
                    }
                    sdkState.setBrightness( bri );
                }
                if ( state.isEffectSet() )
                {
                    final EffectType effectType = state.getEffect();
                    sdkState.setEffect( effectType != null ? com.philips.lighting.model.EffectMode.values()[effectType.ordinal()] : null );
                }
                if ( state.getHue() != null )
                {
                    sdkState.setHue( state.getHue() );
                }
                if ( state.isOnSet() )
                {
                    sdkState.setOn( state.isOn() );
                }
                if ( state.getSaturation() != null )
                {
                    sdkState.setSaturation( state.getSaturation() );
                }
                // A colour temperature of 0 is treated like an unset one and is not sent.
                if ( state.getColorTemperature() != null && state.getColorTemperature().intValue() != 0 )
                {
                    sdkState.setColorTemperature( state.getColorTemperature() );
                }
                if ( state.getX() != null )
                {
                    sdkState.setX( state.getX() );
                }
                if ( state.getY() != null )
                {
                    sdkState.setY( state.getY() );
                }
                final ColorMode colorModeType = state.getColorMode();
                sdkState.setColorMode( colorModeType != null ? ColorMode.values()[colorModeType.ordinal()] : null );
                // This check runs after the isOnSet copy above, so an ignored on flag wins and the
                // SDK state carries no on value at all, even when the state had one set.
                if ( state.isOnIgnored() )
                {
                    sdkState.setOn( (Boolean)null );
                }
            }
            else
            {
                sdkState.setOn( false );
            }
            // Sits outside the on/off branch, so the transition time is sent for both on and off
            // states.
            if ( state.getTransitionTime() != null )
            {
                sdkState.setTransitionTime( state.getTransitionTime() );
            }
        }

        return sdkState;
    }

    /**
     * Mutates the given state and returns the same object. A null state or a null colour mode
     * returns the input unchanged, and then the model id is not stored either. An RGB Color is
     * derived only when none exists yet, the mode is not colour temperature, and both x and y are
     * present. The SDK conversion takes the model id because the result depends on the lamp model.
     */
    public static LightState applyXyColor( final LightState lightState, final String modelId )
    {
        if ( lightState != null && lightState.getColorMode() != null )
        {
            if ( lightState.getColor() == null
                    && !lightState.getColorMode().equals( ColorMode.COLORMODE_CT )
                    && lightState.getX() != null
                    && lightState.getY() != null )
            {
                final int converted =
                        com.philips.lighting.hue.sdk.util.Utilities.xyToColor( new float[] { lightState.getX().floatValue(),
                                lightState.getY().floatValue() }, modelId );
                // The SDK returns a packed Android colour int, and android.graphics.Color.red,
                // green and blue pull out its 0–255 channels.
                lightState.setColor( new Color( android.graphics.Color.red( converted ), android.graphics.Color
                        .green( converted ), android.graphics.Color.blue( converted ) ) );
            }

            lightState.setModelId( modelId );
        }
        return lightState;
    }

    public static float[] colorToXy( final Color color, final String modelId )
    {
        // Color.rgb packs the three channels with full alpha before the SDK converts them for the
        // given model. A null color throws NullPointerException.
        return com.philips.lighting.hue.sdk.util.Utilities.colorToXy( android.graphics.Color.rgb( color.red, color.green, color.blue ),
                modelId );
    }

    /**
     * Builds the configuration from the resource cache's device. If the connection, its cache or
     * the device is missing, it returns EmptyDefaults.emptyBridge, the same shared instance on
     * every call, instead of a new Bridge.
     */
    public static Bridge toBridge( final BridgeConnection lightApi )
    {
        final Bridge bridge = new Bridge();
        if ( lightApi != null && lightApi.getResourceCache() != null && lightApi.getResourceCache().getDevice() != null )
        {
            final com.philips.lighting.model.Device2 device = lightApi.getResourceCache().getDevice();

            final BridgeConfiguration configuration = new BridgeConfiguration();
            configuration.setMacAddress( device.getMacAddress() );
            configuration.setNetmask( device.netmask );
            configuration.ipAddress = device.getIpAddress();
            configuration.setGateway( device.getGateway() );
            configuration.name = device.getName();
            configuration.channel = device.getZigbeeChannel();
            configuration.updateVersion = device.getVersion();
            configuration.softwareVersion = device.getVersion();
            configuration.modelId = device.getModelId();
            configuration.bridgeId = device.getUniqueId();
            configuration.isDhcp = device.getDhcp();
            // Unboxes the link button flag, so a null value from the device throws
            // NullPointerException.
            configuration.setLinkButton( device.getLinkButton().booleanValue() );
            configuration.dateTime = device.getDateTime();
            final UpdateState sdkUpdateState = device.active.state;
            UpdateState updateState = UpdateState.NO_UPDATE;
            // The switch dereferences the state, so a null update state throws
            // NullPointerException. Any constant not listed keeps the NO_UPDATE default set above.
            switch ( sdkUpdateState )
            {
            case NO_UPDATE:
                updateState = UpdateState.NO_UPDATE;
                break;
            case UPDATE_DOWNLOADING:
                updateState = UpdateState.UPDATE_DOWNLOADING;
                break;
            case INSTALLING_UPDATES:
                updateState = UpdateState.INSTALLING_UPDATES;
                break;
            case UPDATE_READY_FOR_INSTALL:
                updateState = UpdateState.UPDATE_READY_FOR_INSTALL;
                break;
            }
            configuration.updateState = updateState;
            configuration.isAutoUpdate = device.active.autoUpdate;
            configuration.updateFinished = device.active.finished;
            configuration.timeZoneId = device.getTimeZone();
            configuration.isEnabled = device.isReachable();
            configuration.portalServices = device.getPortalServices();
            // Read back as isPortalConnected (SdkCommandDispatcher sends it as "portalservices").
            configuration.isPortalConnected = Boolean.TRUE.equals( device.portalServices );
            configuration.setProxyAddress( device.proxyAddress );
            configuration.setProxyPort( device.getProxyPort() );
            configuration.username = device.username;
            configuration.replacesBridgeId = device.info;

            bridge.configuration = configuration;
        }
        else
        {
            return EmptyDefaults.emptyBridge;
        }

        return bridge;
    }

    /**
     * Puts the point's id into the SDK ip field and its security value into username. A null point
     * throws NullPointerException.
     */
    public static com.philips.lighting.hue.sdk.SdkAccessPoint toSdkAccessPoint( AccessPoint point )
    {
        final com.philips.lighting.hue.sdk.SdkAccessPoint apoint = new com.philips.lighting.hue.sdk.SdkAccessPoint();
        apoint.setIp( point.getId() );
        apoint.setMacAddress( point.getMacAddress() );
        apoint.setUsername( point.getSecurity() );
        apoint.setCustomBridgeId( point.getBridgeId() );
        return apoint;
    }

    /**
     * Returns null, not an empty list, for a null input. Null elements are skipped, and any
     * element that is not an SdkAccessPoint throws ClassCastException.
     */
    public static List toAccessPoints( List sdkAccessPoints )
    {
        List accessPoints = null;

        if ( sdkAccessPoints != null )
        {
            accessPoints = new ArrayList();
            for ( Object object : sdkAccessPoints )
            {
                final com.philips.lighting.hue.sdk.SdkAccessPoint sdkAccessPoint = (com.philips.lighting.hue.sdk.SdkAccessPoint)object;
                if ( sdkAccessPoint != null )
                {
                    // The getter order getIp, getMacAddress, getUsername, getBridgeId mirrors the
                    // setter order in toSdkAccessPoint. Keep the two in step so a round trip leaves
                    // each field in place.
                    final AccessPoint accessPoint =
                            new AccessPoint( sdkAccessPoint.getIp(), sdkAccessPoint.getMacAddress(),
                                    sdkAccessPoint.getUsername(), sdkAccessPoint.getBridgeId() );
                    accessPoints.add( accessPoint );
                }
            }
        }

        return accessPoints;
    }

    /**
     * Builds a Light from only the resource's name and id. It has id -1, an empty version and
     * model, an unknown type, an off state, no bridge and is marked unreachable.
     */
    public static Light toNewLight( final com.philips.lighting.resource.BridgeResource sdkLightEntity )
    {
        final Light light =
                new Light( Long.valueOf( -1L ), sdkLightEntity.getResourceName(), sdkLightEntity.getResourceId(), "", "",
                        LightType.UNKNOWN_LIGHT, LightState.createOff(), null, false );
        return light;
    }

    /**
     * Returns null for a null SDK light. The state is mapped first and then gets its RGB colour
     * from x/y through applyXyColor with the light's model id. The type stays null when the SDK
     * type is null, and reachability comes from isReachable on the raw SDK state.
     */
    public static Light toLight( final com.philips.lighting.resource.BridgeLight sdkLight, final Bridge bridge )
    {
        Light light = null;
        if ( sdkLight != null )
        {
            final com.philips.lighting.resource.BridgeLightState sdkState = sdkLight.getLightState();
            final LightState state = BridgeSdkMapper.applyXyColor( BridgeSdkMapper.toLightState( sdkState ), sdkLight.getModelId() );
            LightType type = null;
            final LightType sdkType = sdkLight.getType();
            if ( sdkType != null )
            {
                // Each listed SDK type maps to the constant of the same name. Any other value
                // becomes UNKNOWN_LIGHT.
                switch ( sdkType )
                {
                case COLOR_LIGHT:
                    type = LightType.COLOR_LIGHT;
                    break;
                case CT_COLOR_LIGHT:
                    type = LightType.CT_COLOR_LIGHT;
                    break;
                case CT_LIGHT:
                    type = LightType.CT_LIGHT;
                    break;
                case DIM_LIGHT:
                    type = LightType.DIM_LIGHT;
                    break;
                case ON_OFF_LIGHT:
                    type = LightType.ON_OFF_LIGHT;
                    break;
                case UNKNOWN_LIGHT:
                    type = LightType.UNKNOWN_LIGHT;
                    break;
                default:
                    type = LightType.UNKNOWN_LIGHT;
                    break;
                }
            }

            light =
                    new Light( Long.valueOf( -1L ), sdkLight.getResourceName(), sdkLight.getResourceId(), sdkLight.getSoftwareVersion(),
                            sdkLight.getModelId(), type, state, bridge, isReachable( sdkState ) );
        }

        return light;
    }

    /**
     * A light counts as unreachable only when its state says so; any other light is left out of
     * the unreachable-lamp count.
     */
    public static boolean isExcluded( final com.philips.lighting.resource.BridgeLightState lightState )
    {
        // Returns false only for an explicit Boolean.FALSE; a null or TRUE reachable value gives
        // true. A null reachable value therefore counts as excluded here but as unreachable in
        // isReachable. Unlike isReachable, a null lightState is not handled and throws
        // NullPointerException.
        return !Boolean.FALSE.equals( lightState.getReachable() );
    }

    public static boolean isReachable( final com.philips.lighting.resource.BridgeLightState lightState )
    {
        // A null state or a null reachable value counts as unreachable.
        return lightState != null && lightState.getReachable() != null ? lightState.getReachable().booleanValue() : false;
    }

    /**
     * A Luminaire counts only when isValid returns true. A null link fails the instanceof test and
     * gives false.
     */
    public static boolean isGroup( final com.philips.lighting.resource.link.ResourceLink lightSearch )
    {
        // Anything other than a Luminaire result counts as not a group.
        return lightSearch instanceof com.philips.lighting.resource.link.Luminaire
                ? ( (com.philips.lighting.resource.link.Luminaire)lightSearch ).isValid() : false;
    }

    /**
     * Every link gets its unique id, short id, bridge and description. Only a Luminaire also gets
     * a group id, a type and its light sources. Long.valueOf throws NumberFormatException when the
     * luminaire's group id is null or not numeric.
     */
    public static MultiLight toGroup( final com.philips.lighting.resource.link.ResourceLink lightSearch, final Bridge bridge )
    {
        final MultiLight group = new MultiLight();

        group.setUniqueId( lightSearch.getResourceId() );
        group.setName2( lightSearch.getShortId() );
        group.setBridge( bridge );

        if ( lightSearch instanceof com.philips.lighting.resource.link.Luminaire )
        {
            final String groupId = ( (com.philips.lighting.resource.link.Luminaire)lightSearch ).getGroupId();
            group.setGroupId( Long.valueOf( groupId ) );

            LightType type = null;
            // Model numbers HML001 to HML007 make the group a colour temperature light; every
            // other parsed model makes it an extended colour light.
            switch ( LightModel.parseModelNumber( group.getModelNumber() ) )
            {
            case HML001:
            case HML002:
            case HML003:
            case HML004:
            case HML005:
            case HML006:
            case HML007:
                type = LightType.CT_LIGHT;
                break;
            default:
                type = LightType.CT_COLOR_LIGHT;
            }
            group.setType( type );

            final List lights = new LinkedList();

            for ( com.philips.lighting.resource.link.LightSource sdkLightInfo : (List<com.philips.lighting.resource.link.LightSource>)( (com.philips.lighting.resource.link.Luminaire)lightSearch )
                    .getLightSources() )
            {
                // Each source is added to the list before its type and group id are set. This
                // works because the list holds the same object, so the later setters still show
                // through it. Every source shares the luminaire's resource id as its second unique
                // id.
                final MultiLightSource groupLight = BridgeSdkMapper.toGroupLight( sdkLightInfo );
                groupLight.setBridge( bridge );

                groupLight.setUniqueId2( lightSearch.getResourceId() );
                lights.add( groupLight );

                groupLight.setType( type );
                groupLight.setGroupId( Long.valueOf( groupId ) );
            }

            // The first source is the group's main light (getFirstLightSource).
            group.setLightSources( lights );
        }

        // Set for every link type, using the link's resource name.
        group.description = lightSearch.getResourceName();

        return group;
    }

    /**
     * Names and ids always come from the link. The state, identifier list, enabled flag and
     * version are set only when the link has at least one source light. With a null or empty list
     * the light state is null and those fields are left untouched.
     */
    public static MultiLightSource toGroupLight( final com.philips.lighting.resource.link.LightSource sdkLightGroupSearch )
    {
        final MultiLightSource groupLight = new MultiLightSource();

        groupLight.setUniqueId( sdkLightGroupSearch.getResourceId() );
        groupLight.setDisplayName( sdkLightGroupSearch.getShortId() );
        groupLight.setName( sdkLightGroupSearch.getResourceName() );

        LightState state = null;
        final List sdkLights = sdkLightGroupSearch.getSourceLights();
        if ( sdkLights != null && sdkLights.size() > 0 )
        {
            // The state, reachability, light identifier and version come from the first light only.
            state = BridgeSdkMapper.toLightState( ( (com.philips.lighting.resource.BridgeLight)sdkLights.get( 0 ) ).getLightState() );
            groupLight.setLightIdentifier( ( (com.philips.lighting.resource.BridgeLight)sdkLights.get( 0 ) ).getResourceId() );
            groupLight.setReachable( isReachable( ( (com.philips.lighting.resource.BridgeLight)sdkLights.get( 0 ) ).getLightState() ) );

            groupLight.setEnabled( true );
            // Collects the resource id of every source light, in list order, presized to the list
            // length.
            final List identifiers = new ArrayList( sdkLights.size() );
            for ( com.philips.lighting.resource.BridgeLight lightMeta : (List<com.philips.lighting.resource.BridgeLight>)sdkLights )
            {
                identifiers.add( lightMeta.getResourceId() );

                // enabled starts true and turns false on the first light whose state is present and
                // not reachable. For example, lights reachable, unreachable and null give false,
                // while reachable and null give true.
                if ( groupLight.isEnabled() && lightMeta.getLightState() != null && !isReachable( lightMeta.getLightState() ) )
                {
                    groupLight.setEnabled( false );
                }
            }
            groupLight.setLights( identifiers );
            groupLight.setSoftwareVersion( ( (com.philips.lighting.resource.BridgeLight)sdkLights.get( 0 ) ).getSoftwareVersion() );
        }

        groupLight.setLightState( state );
        return groupLight;
    }

    /**
     * Scans the list in order and returns the first item whose unique id equals the key, so with
     * duplicate ids the earliest one wins. It returns null for a null list or when nothing
     * matches. Elements must be LightItem, and a null element or a null unique id throws
     * NullPointerException.
     */
    public static Ordered findByUniqueId( final List sdkLights, final String key )
    {
        if ( sdkLights != null )
        {
            for ( Object object : sdkLights )
            {
                final LightItem candidate = (LightItem)object;
                if ( candidate.getUniqueId().equals( key ) )
                {
                    return candidate;
                }
            }
        }

        return null;
    }

    /**
     * The state goes through toSdkLightState, so an off light carries only on=false and its
     * transition time. Reachability is written onto that state only when the light's availability
     * is non-null; otherwise whatever toSdkLightState left stays.
     */
    public static com.philips.lighting.resource.BridgeLight toSdkLight( final Light light )
    {
        final com.philips.lighting.resource.BridgeLight sdkLight =
                new com.philips.lighting.resource.BridgeLight( light.getIdentifier(), light.getName(), light.getModelNumber(),
                        light.getVersionNumber() );
        sdkLight.setLightState( BridgeSdkMapper.toSdkLightState( light.getLightState() ) );
        final LightType type = light.getType();
        String typeString;
        if ( type == null )
        {
            typeString = null;
        }
        else
        {
            switch ( type )
            {
            case COLOR_LIGHT:
                typeString = "color light";
                break;
            case CT_COLOR_LIGHT:
                typeString = "extended color light";
                break;
            case CT_LIGHT:
                typeString = "color temperature light";
                break;
            case DIM_LIGHT:
                typeString = "dimmable light";
                break;
            case ON_OFF_LIGHT:
                typeString = "on/off light";
                break;
            // UNKNOWN_LIGHT and any other unlisted type are sent as an on/off light. A null type
            // stays null.
            default:
                typeString = "on/off light";
            }
        }
        sdkLight.setType( typeString );
        final Boolean availability = light.getAvailability();
        if ( availability != null )
        {
            sdkLight.getLightState().setReachable( availability );
        }

        return sdkLight;
    }

    /**
     * After the constructor, the light identifier is taken from the schedule's description and the
     * group identifier from its username. The priority index is the start time in milliseconds and
     * is left unchanged when there is no start time.
     */
    public static BridgeEvent toBridgeEvent( final Bridge bridge, final com.philips.lighting.resource.BridgeSchedule sdkEvent )
    {
        final BridgeEvent event =
                new BridgeEvent( sdkEvent.getResourceName(), sdkEvent.getResourceId(), sdkEvent.getLightId(), sdkEvent.getGroupId() );
        event.setLightIdentifier( sdkEvent.getDescription() );

        event.setBridge( bridge );

        event.setIdentifier( sdkEvent.getResourceId() );
        event.setLightState( BridgeSdkMapper.toLightState( sdkEvent.getLightState() ) );

        event.setGroupIdentifier( sdkEvent.getUsername() );

        event.setSceneIdentifier( sdkEvent.getSceneId() );
        if ( sdkEvent.getStartTime() != null )
        {
            event.priorityIndex = sdkEvent.getStartTime().getTime();
        }

        // A value of 0 marks a schedule, anything else a timer
        final int occurrenceType = sdkEvent.getOccurrenceType();
        if ( occurrenceType == 0 )
        {
            event.setEventType( EventType.SCHEDULE_EVENT );
            event.setRecurringDays( sdkEvent.getRecurringDays() );
            // A missing time gives a null start time instead of throwing.
            event.setStartTime( sdkEvent.getTime() != null ? Long.valueOf( sdkEvent.getTime().getTime() ) : null );
            event.setRandomTime( Integer.valueOf( sdkEvent.getRandomTime() ) );
        }
        else
        {
            event.setEventType( EventType.TIMER_EVENT );
            event.setTimestamp( sdkEvent.getStartTime() );
            event.setTimerDuration( sdkEvent.getDuration() );
            // Timers keep their length in seconds here, as the timer screens read it.
            event.timeOffsetBase = sdkEvent.getDuration();
        }

        // A null auto-delete value reads as false.
        event.handledFlag = sdkEvent.getAutoDelete() != null ? sdkEvent.getAutoDelete().booleanValue() : false;

        final ResourceStatus sdkStatus = sdkEvent.getStatus();
        ResourceStatus status;
        if ( sdkStatus != null )
        {
            // Statuses map one to one. Any unlisted constant, and a null status below, become
            // UNKNOWN.
            switch ( sdkStatus )
            {
            case ENABLED:
                status = ResourceStatus.ENABLED;
                break;
            case DISABLED:
                status = ResourceStatus.DISABLED;
                break;
            case RESOURCE_DELETED:
                status = ResourceStatus.RESOURCE_DELETED;
                break;
            case ERROR:
                status = ResourceStatus.ERROR;
                break;
            default:
                status = ResourceStatus.UNKNOWN;
            }
        }
        else
        {
            status = ResourceStatus.UNKNOWN;
        }
        event.setStatus( status );

        return event;
    }

    static boolean equalsNullSafe( final Object first, final Object second )
    {
        // Two nulls are equal, one null is never equal to a non-null, and otherwise first.equals
        // decides. For example, (null, null) gives true, ("a", null) gives false and ("a", "a")
        // gives true.
        return first == null && second == null || first != null && second != null && first.equals( second );
    }

    public static int getClearTextIconResource( final Context context )
    {
        TypedValue typedValue = new TypedValue();
        // Resolves the clearTextIcon attribute against the current theme, following references.
        // When the attribute is missing, typedValue is left untouched and resourceId stays 0.
        context.getTheme().resolveAttribute( R.attr.clearTextIcon, typedValue, true );
        return typedValue.resourceId;
    }

    public static List toBridgeEvents( final BridgeConnection lightApi )
    {
        final List bridgeEvents = new LinkedList();

        // A null connection or cache throws NullPointerException here.
        final Map eventMap = lightApi.getResourceCache().getScheduleMap();
        // Copies the schedule values into a new list, so the loop walks a snapshot rather than the
        // live map.
        final List events = new CopyOnWriteArrayList( eventMap.values() );
        // Builds one Bridge for all events. When the connection has no device, every event gets
        // the shared empty bridge.
        final Bridge bridge = toBridge( lightApi );
        for ( Object object : events )
        {
            com.philips.lighting.resource.BridgeSchedule event = (com.philips.lighting.resource.BridgeSchedule)object;
            bridgeEvents.add( toBridgeEvent( bridge, event ) );
        }

        return bridgeEvents;
    }

    /**
     * The result uses the same keys as the SDK scene map. HashMap keeps no order, and a null scene
     * value throws NullPointerException on getState.
     */
    public static Map toScenes( final BridgeConnection lightApi )
    {
        final Map convertedScenes = new HashMap();

        final Map sdkScenes = lightApi.getResourceCache().getSceneMap();
        final Set keySet = sdkScenes.keySet();
        for ( Object key : keySet )
        {
            final com.philips.lighting.resource.BridgeScene sdkScene = (com.philips.lighting.resource.BridgeScene)sdkScenes.get( key );
            final SceneInfo sceneInfo = new SceneInfo();
            SceneState state;
            if ( sdkScene.getState() != null )
            {
                // Inactive and active map across; every other state, and a null state below,
                // become SCENE_STATE_UNKNOWN.
                switch ( sdkScene.getState() )
                {
                case SCENE_STATE_INACTIVE:
                    state = SceneState.SCENE_STATE_INACTIVE;
                    break;
                case SCENE_STATE_ACTIVE:
                    state = SceneState.SCENE_STATE_ACTIVE;
                    break;
                default:
                    state = SceneState.SCENE_STATE_UNKNOWN;
                    break;
                }
            }
            else
            {
                state = SceneState.SCENE_STATE_UNKNOWN;
            }
            sceneInfo.state = state;
            sceneInfo.lights = sdkScene.getLights();
            sceneInfo.id = sdkScene.getId();
            sceneInfo.transitionTime = sdkScene.getTransitionTime();
            sceneInfo.name = sdkScene.getName();

            convertedScenes.put( key, sceneInfo );
        }

        return convertedScenes;
    }

    public static String toShortBridgeId( final String bridgeId )
    {
        // Only a 16-character id is shortened, to its last six characters in upper case. For
        // example, "123456789012abcd" gives "12ABCD". A null id, or one of any other length such
        // as 15 or 17, gives the empty string.
        return bridgeId != null && bridgeId.length() == 16 ? bridgeId.substring( bridgeId.length() - 6 ).toUpperCase()
                : "";
    }

}
