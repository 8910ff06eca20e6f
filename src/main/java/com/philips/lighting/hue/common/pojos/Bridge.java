/*
 * Holds one Hue bridge as a database id plus a BridgeConfiguration, and turns that configuration
 * into answers the rest of the app asks for: firmware comparisons, time-zone and clock
 * calculations, and connection status. Most instance version checks go through getVersionNumber,
 * which parses configuration.updateVersion as a long and compares it with the VERSION_ constants,
 * so calling any of them may rewrite an empty updateVersion to "0". The time helpers parse
 * configuration.dateTime as a UTC timestamp and shift it into the bridge's zone. They fall back to
 * UTC when the zone is unusable and to the current time when the timestamp is. Static helpers hand
 * a configuration or a refresh request on to LightCacheManager, BridgeManager and
 * HueServiceManager. The Parcelable methods write the id followed by the nested configuration.
 */
package com.philips.lighting.hue.common.pojos;

import android.os.Parcel;
import android.os.Parcelable;

import com.philips.lighting.hue.common.bridge.BridgeMigrationManager;
import com.philips.lighting.hue.common.bridge.BridgeManager;
import com.philips.lighting.hue.common.bridge.LightCacheManager;
import com.philips.lighting.hue.common.callbacks.empty.EmptyDefaults;
import com.philips.lighting.hue.common.services.HueServiceManager;
import com.philips.lighting.hue.common.utilities.ViewUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class Bridge implements Parcelable, Cloneable
{
    public static final String TAG = Bridge.class.getSimpleName();

    /**
     * Each constant is its name's digits parsed as a long, so the leading zero drops: "01003542"
     * becomes 1003542, and every comparison with getVersionNumber is numeric, not textual.
     */
    public static final long VERSION_01003542 = Long.parseLong( "01003542" );
    public static final long VERSION_01005215 = Long.parseLong( "01005215" );
    public static final long VERSION_01005825 = Long.parseLong( "01005825" );
    public static final long VERSION_01006390 = Long.parseLong( "01006390" );
    public static final long VERSION_01008227 = Long.parseLong( "01008227" );
    public static final long VERSION_01009271 = Long.parseLong( "01009271" );
    public static final long VERSION_01009914 = Long.parseLong( "01009914" );
    public static final long VERSION_01011060 = Long.parseLong( "01011060" );
    public static final long VERSION_01011274 = Long.parseLong( "01011274" );
    public static final long VERSION_01012415 = Long.parseLong( "01012415" );
    public static final long VERSION_01012917 = Long.parseLong( "01012917" );
    public static final long VERSION_01016441 = Long.parseLong( "01016441" );
    public static final long VERSION_01020844 = Long.parseLong( "01020844" );
    public static final long VERSION_01023599 = Long.parseLong( "01023599" );
    public static final long VERSION_01024156 = Long.parseLong( "01024156" );

    /**
     * Database id; null means none, and it is parceled as -1.
     */
    private Long id;

    /**
     * Public and replaceable through setConfiguration. hashCode, the version checks and the time
     * helpers dereference it without a null check, while isLocal, isPortalConnected and
     * isReachable accept null.
     */
    public BridgeConfiguration configuration;

    Bridge( Parcel parcel, byte ignored )
    {
        this( parcel );
    }

    /**
     * Returns a new Bridge through copy() rather than Object.clone, so the clone gets its own
     * configuration object instead of sharing this one.
     */
    @Override
    public Object clone()
    {
        return copy();
    }

    public final Long getId()
    {
        return this.id;
    }

    public final void setId( Long newId )
    {
        this.id = newId;
    }

    /**
     * Uses the software version with its dots removed as the hash code.
     */
    @Override
    public int hashCode()
    {
        // A null softwareVersion gives 0. Equal bridges have equal configurations and therefore
        // the same softwareVersion, so they still hash equally.
        if ( this.configuration.softwareVersion == null )
        {
            return 0;
        }
        // Removes every dot and parses the remaining digits, e.g. "1.20.3" becomes "1203" and
        // hashes to 1203. Any character other than digits and dots makes Long.parseLong throw
        // NumberFormatException, and a value beyond the int range keeps only its low 32 bits
        // through the cast.
        StringBuffer buffer = new StringBuffer();
        int startIndex = 0;
        int dotIndex = this.configuration.softwareVersion.indexOf( '.' );
        while ( dotIndex != -1 )
        {
            buffer.append( this.configuration.softwareVersion.substring( startIndex, dotIndex ) );
            startIndex = dotIndex + 1;
            dotIndex = this.configuration.softwareVersion.indexOf( '.', startIndex );
        }
        buffer.append( this.configuration.softwareVersion.substring( startIndex ) );

        return ( int ) Long.parseLong( buffer.toString() );
    }

    /**
     * Compares updateVersion with the suggested build as ints: "01032318" against "01032318" gives
     * 1032318 <= 1032318, so true. An empty updateVersion reads as 0 and gives false, and a null
     * one reaches Integer.parseInt and throws NumberFormatException.
     */
    public final boolean isUpToDate()
    {
        String usersBridgeVersion = "".equals( this.configuration.updateVersion )
            ? "0" : this.configuration.updateVersion;
        BridgeMigrationManager.getInstance();
        // Both branches give the same value. As in getVersionNumber, an empty updateVersion is
        // read as 0 here, but it is not written back into the configuration.
        String suggestedVersion = BridgeMigrationManager.isV1BridgeId( this.configuration.getGateway() )
            ? "01032318"
            : "01032318";
        boolean isUpToDate = Integer.parseInt( suggestedVersion ) <= Integer.parseInt( usersBridgeVersion );
        ViewUtils.logDebug();
        return isUpToDate;
    }

    /**
     * Parses updateVersion as a long after rewriting an empty value to "0" in the configuration
     * itself. That write changes BridgeConfiguration.equals and hashCode, which compare
     * updateVersion. An empty version therefore fails every "at least" and "above" check and
     * passes isVersionAtMost01006390.
     */
    private long getVersionNumber()
    {
        this.configuration.updateVersion = "".equals( this.configuration.updateVersion )
            ? "0" : this.configuration.updateVersion;
        return Long.parseLong( this.configuration.updateVersion );
    }

    public final boolean isVersionAtLeast01012415()
    {
        return getVersionNumber() >= VERSION_01012415;
    }

    public final boolean isVersionAtLeast01009914()
    {
        return getVersionNumber() >= VERSION_01009914;
    }

    /**
     * Parses the given string directly, so unlike getVersionNumber an empty string throws
     * NumberFormatException. The comparison is strict, so "01005215" itself gives false.
     */
    public static boolean isAboveVersion01005215( String versionAsString )
    {
        return Long.parseLong( versionAsString ) > VERSION_01005215;
    }

    public final boolean isVersionAtMost01006390()
    {
        return getVersionNumber() <= VERSION_01006390;
    }

    public final boolean isVersionAbove01008227()
    {
        return getVersionNumber() > VERSION_01008227;
    }

    public final boolean isVersionAtLeast01009271()
    {
        return getVersionNumber() >= VERSION_01009271;
    }

    /**
     * Same comparison as isVersionAtLeast01009914.
     */
    public final boolean isVersionAtLeast01009914Too()
    {
        return getVersionNumber() >= VERSION_01009914;
    }

    /**
     * Same comparison as isVersionAtLeast01012415.
     */
    public final boolean isVersionAtLeast01012415Too()
    {
        return getVersionNumber() >= VERSION_01012415;
    }

    public final boolean isVersionAtLeast01016441()
    {
        return getVersionNumber() >= VERSION_01016441;
    }

    public final boolean isVersionAtLeast01023599()
    {
        return getVersionNumber() >= VERSION_01023599;
    }

    public final boolean isVersionAtLeast01024156()
    {
        return getVersionNumber() >= VERSION_01024156;
    }

    public final boolean isVersionAtLeast01012917()
    {
        return getVersionNumber() >= VERSION_01012917;
    }

    /**
     * Below 01005825 always false, from 01011274 on always true, in between the given value.
     */
    public final boolean checkVersionSupport( boolean streamingAlreadySupported )
    {
        // Example: version 01008227 lies between the two bounds, so the passed value comes back
        // unchanged. Version 0 (an empty updateVersion) returns false whatever was passed.
        boolean isStreamingSupported = streamingAlreadySupported;
        if ( getVersionNumber() < VERSION_01005825 )
        {
            isStreamingSupported = false;
        }
        else if ( getVersionNumber() < VERSION_01005825 || getVersionNumber() >= VERSION_01011274 )
        {
            isStreamingSupported = true;
        }
        return isStreamingSupported;
    }

    // Feature checks of the screens. Each needs firmware above 01008227 (the lowest version check
    // above), except isHotfixRequired, which asks for the firmware that isUpToDate suggests.

    public final boolean isSupported()
    {
        // Needs firmware above 01008227.
        return isVersionAbove01008227();
    }

    public final boolean hasRequiredSoftware()
    {
        // Needs firmware above 01008227.
        return isVersionAbove01008227();
    }

    public final boolean isFirmwareSupported()
    {
        // Needs firmware above 01008227.
        return isVersionAbove01008227();
    }

    public final boolean hasCurrentFirmware()
    {
        // Needs firmware above 01008227.
        return isVersionAbove01008227();
    }

    public final boolean isSoftwareUpToDate()
    {
        // Needs firmware above 01008227.
        return isVersionAbove01008227();
    }

    public final boolean isRulesSupported()
    {
        // Needs firmware above 01008227.
        return isVersionAbove01008227();
    }

    public final boolean supportsSchedules()
    {
        // Needs firmware above 01008227.
        return isVersionAbove01008227();
    }

    public final boolean supportsTimeZone()
    {
        // Needs firmware above 01008227.
        return isVersionAbove01008227();
    }

    public final boolean isTimezoneEditable()
    {
        // Needs firmware above 01008227.
        return isVersionAbove01008227();
    }

    public final boolean supportsChannelChange()
    {
        // Needs firmware above 01008227.
        return isVersionAbove01008227();
    }

    public final boolean supportsDevices()
    {
        // Needs firmware above 01008227.
        return isVersionAbove01008227();
    }

    public final boolean allowsDeletion()
    {
        // Needs firmware above 01008227.
        return isVersionAbove01008227();
    }

    public final boolean supportsLongSceneNames()
    {
        // Needs firmware above 01008227.
        return isVersionAbove01008227();
    }

    public final boolean isHotfixRequired()
    {
        // Needs firmware 01032318 (isUpToDate); below it a hotfix is due.
        return !isUpToDate();
    }

    /**
     * Null-tolerant equality: two nulls are equal, and a single null equals nothing.
     */
    private static boolean objectsEqual( Object a, Object b )
    {
        return a == null && b == null || a != null && b != null && a.equals( b );
    }

    public static void refreshConnections()
    {
        LightCacheManager.getInstance().refreshConnections();
    }

    public static void reconnectLocal()
    {
        LightCacheManager.getInstance().reconnectLocal();
    }

    /**
     * Gives the active bridge this configuration and queues it to be written to the bridge.
     */
    public static void updateConfiguration( BridgeConfiguration configuration )
    {
        // The passed configuration object is stored, not copied, so the caller and the active
        // bridge share it afterwards.
        Bridge bridge = LightCacheManager.getInstance().getActiveBridge();
        bridge.setConfiguration( configuration );
        BridgeManager.getInstance().saveItem( bridge );
    }

    /**
     * A bridge reached on the local network has an IP address.
     */
    public final boolean isLocal()
    {
        // Example: a null configuration, a null ipAddress or "" all give false. Any non-empty text
        // gives true, whether or not it is a well-formed address.
        return this.configuration != null && this.configuration.ipAddress != null
            && !this.configuration.ipAddress.isEmpty();
    }

    /**
     * Whether the bridge has a time zone set (its callers: the set-time-zone notice, the alarm
     * editing gate and the alarm times, which are kept in the bridge's time zone when it has one).
     */
    public final boolean isPortalConnected()
    {
        // Decided by hasTimeZone, not by the configuration's isPortalConnected flag.
        return this.configuration != null && hasTimeZone();
    }

    /**
     * True when this is the active bridge and a local or portal connection to it is up.
     */
    public final boolean isConnected()
    {
        // Uses equals, so a copy with the same id and an equal configuration also counts as the
        // active bridge.
        return LightCacheManager.getInstance().isSomeBridgeConnected()
            && this.equals( LightCacheManager.getInstance().getActiveBridge() );
    }

    @Override
    public boolean equals( Object object )
    {
        if ( object != null )
        {
            if ( object == this )
            {
                return true;
            }
            if ( object instanceof Bridge )
            {
                Bridge bridge = ( Bridge ) object;
                // Ids and configurations must both match, the latter through
                // BridgeConfiguration.equals. instanceof lets subclass instances compare equal
                // too.
                return objectsEqual( this.id, bridge.id )
                    && objectsEqual( this.configuration, bridge.configuration );
            }
        }
        return false;
    }

    /**
     * Ignores the id and every other configuration field. Both configurations must be non-null, or
     * the field access throws NullPointerException.
     */
    public final boolean hasSameVersionAndGateway( Object object )
    {
        if ( object != null )
        {
            if ( object == this )
            {
                return true;
            }
            if ( object instanceof Bridge )
            {
                Bridge bridge = ( Bridge ) object;
                return objectsEqual( this.configuration.softwareVersion, bridge.configuration.softwareVersion )
                    && objectsEqual( this.configuration.gateway, bridge.configuration.gateway );
            }
        }
        return false;
    }

    /**
     * id stays null, and the configuration starts from BridgeConfiguration's defaults.
     */
    public Bridge()
    {
        this.configuration = new BridgeConfiguration();
    }

    private Bridge( Bridge copy )
    {
        // isDhcp and isPortalConnected are passed as boolean parameters with null read as false.
        // They are then copied as they are, together with isAutoUpdate, isEnabled and
        // portalServices, which are not passed.
        this(
            copy.id,
            copy.configuration.softwareVersion,
            copy.configuration.apiVersion,
            copy.configuration.ipAddress,
            copy.configuration.macAddress,
            copy.configuration.name,
            copy.configuration.channel,
            copy.configuration.updateVersion,
            copy.configuration.modelId,
            copy.configuration.bridgeId,
            Boolean.TRUE.equals( copy.configuration.isDhcp ),
            Boolean.TRUE.equals( copy.configuration.isPortalConnected ),
            copy.configuration.dateTime,
            copy.configuration.proxyPort,
            copy.configuration.gateway,
            copy.configuration.updateState,
            copy.configuration.timeZoneId );
        // Restores the boxed values, so a null isDhcp or isPortalConnected stays null instead of
        // the false that the boolean parameters produced. Configuration fields not named here or
        // in the call above, such as username, netmask and termsAccepted, keep the defaults of a
        // new BridgeConfiguration.
        this.configuration.isDhcp = copy.configuration.isDhcp;
        this.configuration.isPortalConnected = copy.configuration.isPortalConnected;
        this.configuration.isEnabled = copy.configuration.isEnabled;
        this.configuration.isAutoUpdate = copy.configuration.isAutoUpdate;
        this.configuration.portalServices = copy.configuration.portalServices;
    }

    private Bridge(
        Long bridgeConfigurationId,
        String softwareVersion,
        String apiVersion,
        String ipAddress,
        String macAddress,
        String name,
        Integer channel,
        String updateVersion,
        String modelId,
        String bridgeId,
        boolean isDhcp,
        boolean isPortalConnected,
        String dateTime,
        Integer proxyPort,
        String gateway,
        UpdateState updateState,
        String timeZoneId )
    {
        this.id = bridgeConfigurationId;

        // The field has no initializer and nothing assigns it earlier in this constructor, so a
        // fresh configuration is always created here. The setters below then overwrite its
        // defaults.
        if ( this.configuration == null )
        {
            this.configuration = new BridgeConfiguration();
        }
        this.configuration.setSoftwareVersion( softwareVersion );
        this.configuration.setApiVersion( apiVersion );
        this.configuration.setIpAddress( ipAddress );
        this.configuration.setMacAddress( macAddress );
        this.configuration.setName( name );
        this.configuration.setChannel( channel );
        this.configuration.setUpdateVersion( updateVersion );
        this.configuration.setModelId( modelId );
        this.configuration.setBridgeId( bridgeId );
        this.configuration.setDhcp( isDhcp );
        this.configuration.setPortalConnected( isPortalConnected );
        this.configuration.setDateTime( dateTime );
        this.configuration.setProxyPort( proxyPort );
        this.configuration.setGateway( gateway );
        this.configuration.setUpdateState( updateState );
        // timeZoneId has no setter, so the public field is assigned directly.
        this.configuration.timeZoneId = timeZoneId;
    }

    /**
     * Stores the reference as given, so caller and bridge share one configuration. null is
     * accepted, but the methods that dereference configuration then throw NullPointerException.
     */
    public final void setConfiguration( BridgeConfiguration newConfiguration )
    {
        this.configuration = newConfiguration;
    }

    /** Whether the bridge answers (its configuration's reachable flag). */
    public final boolean isReachable()
    {
        // isEnabled is false on a new configuration until something sets it.
        return this.configuration != null && this.configuration.isEnabled;
    }

    public static boolean containsConfiguration( BridgeConfiguration configuration )
    {
        // Wraps the configuration itself, not a copy, in a throwaway Bridge whose id is null, and
        // passes that to HueServiceManager.contains.
        Bridge bridge = new Bridge();
        bridge.configuration = configuration;
        return HueServiceManager.getInstance().contains( bridge );
    }

    public final Bridge copy()
    {
        return new Bridge( this );
    }

    /**
     * Rebuilds a Bridge from a Parcel. Bridge(Parcel) must read the values in the same order that
     * writeToParcel writes them.
     */
    public static final Parcelable.Creator CREATOR = new BridgeCreator();

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel( Parcel dest, int flags )
    {
        // A null id is written as -1 and read back as null, so a real id of -1 also comes back as
        // null.
        dest.writeLong( this.id != null ? this.id.longValue() : -1 );
        // Written as a nested Parcelable, whose own field order is fixed by
        // BridgeConfiguration.writeToParcel.
        dest.writeParcelable( this.configuration, flags );
    }

    private Bridge( Parcel parcel )
    {
        long tempId = parcel.readLong();
        this.id = tempId == -1 ? null : tempId;
        // Passing BridgeConfiguration's class loader lets the parcel find that class when it
        // rebuilds the nested object.
        this.configuration = parcel.readParcelable( BridgeConfiguration.class.getClassLoader() );
    }

    public final boolean isNotPlaceholder()
    {
        // Identity comparison with the shared empty bridge, so an equal copy of that bridge still
        // counts as not a placeholder.
        return this != EmptyDefaults.emptyBridge;
    }

    public final boolean hasTimeZone()
    {
        return this.configuration.hasTimeZone();
    }

    public final TimeZone getTimeZone()
    {
        // A null, empty or "none" timeZoneId becomes "UTC". An id that TimeZone does not recognise
        // yields GMT.
        String tzName = validTimeZoneOrUtc( this.configuration.timeZoneId );
        return TimeZone.getTimeZone( tzName );
    }

    public final int getTimeZoneOffset()
    {
        // Milliseconds between the bridge's zone and the device's default zone at the bridge's
        // clock time, e.g. a bridge at +3600000 and a device at 0 give 3600000. Evaluating both
        // offsets at the same instant accounts for daylight saving on that date.
        Date date = getUtcDate();
        long offsetFromUtcToPortalTz = getTimeZone().getOffset( date.getTime() );
        long offsetFromUtcToLocalTz = TimeZone.getDefault().getOffset( date.getTime() );
        return ( int ) ( offsetFromUtcToPortalTz - offsetFromUtcToLocalTz );
    }

    public final Date getUtcDate()
    {
        // An unparseable dateTime, including the default "", yields the current time instead.
        return parseDate(
            this.configuration.dateTime,
            "UTC" );
    }

    public final Calendar getLocalCalendar()
    {
        // The instant comes from dateTime read as UTC. Switching the zone afterwards makes the
        // calendar fields show that instant in the bridge's zone.
        Calendar calendar = GregorianCalendar.getInstance();
        calendar.setTime(
            parseDate(
                this.configuration.dateTime,
                "UTC" ) );
        calendar.setTimeZone( getTimeZone() );
        return calendar;
    }

    private static String validTimeZoneOrUtc( String timeZoneId )
    {
        return !BridgeConfiguration.isValidTimeZone( timeZoneId )
            ? "UTC"
            : timeZoneId;
    }

    public final String getLocalTimeText()
    {
        // The shared empty bridge always gives "".
        return isNotPlaceholder()
            ? formatTimeIfStale( this.configuration.dateTime )
            : "";
    }

    /**
     * Returns the current UTC time when the given time is more than five minutes off, an empty String otherwise.
     */
    public static String formatTimeIfStale( String date )
    {
        String localTimeText = "";

        long now = System.currentTimeMillis();
        // 300000 ms is five minutes. Example: a date ten minutes in the past returns the current
        // UTC time as yyyy-MM-dd'T'HH:mm:ss text. An unparseable date parses to now, so the
        // difference is about zero and "" is returned.
        if ( Math.abs( now - parseDate(
            date,
            "UTC" ).getTime() ) > 300000 )
        {
            SimpleDateFormat dateFormat = new SimpleDateFormat(
                "yyyy-MM-dd'T'HH:mm:ss" );
            dateFormat.setTimeZone( TimeZone.getTimeZone(
                "UTC" ) );
            localTimeText = dateFormat.format( new Date( now ) );
        }

        return localTimeText;
    }

    private static Date parseDate( String timeString, String timeZone )
    {
        // Starting from the current time means a ParseException returns now rather than null.
        Date date = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat(
            "yyyy-MM-dd'T'HH:mm:ss" );
        // Callers here always pass "UTC". A null, empty or "none" zone would also become UTC.
        dateFormat.setTimeZone( TimeZone.getTimeZone( validTimeZoneOrUtc( timeZone ) ) );
        try
        {
            // DateFormat.parse(String) need not consume the whole text, so any characters after
            // the seconds are ignored.
            date = dateFormat.parse( timeString );
        }
        catch ( ParseException e )
        {
            String message = e.getMessage();
            ViewUtils.logError();
        }
        return date;
    }
}
