/*
 * Carries a bridge's settings as public fields, with setters, copying and Parcel support, and is
 * used by Bridge. equals and hashCode cover the same fourteen fields and leave out values such as
 * ipAddress, dateTime and the account flags, so two configurations that differ only there are
 * equal. copy rebuilds an instance through the private all-field constructor and then three
 * chained with-helpers. The Parcel form carries just the sixteen constructor fields, in a fixed
 * order that the Parcel constructor reads back. hasTimeZone and isValidTimeZone share one rule for
 * time-zone validity: null, "" and "none" mean no zone.
 */
package com.philips.lighting.hue.common.pojos;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class BridgeConfiguration implements Parcelable, Cloneable
{
    public String softwareVersion;
    public String apiVersion;
    public String ipAddress;
    public String macAddress;
    public String name;
    public Integer channel;
    /**
     * Bridge.getVersionNumber rewrites "" here to "0", which changes the results of equals and
     * hashCode.
     */
    public String updateVersion;
    public String modelId;
    public String bridgeId;
    /**
     * Boxed, so they can hold null. setDhcp and setPortalConnected always store a non-null value,
     * and writeToParcel unboxes both fields.
     */
    public Boolean isDhcp;
    public Boolean isPortalConnected;
    /**
     * Empty until set. Bridge's time helpers treat an unparseable value as the current time.
     */
    public String dateTime = "";
    /**
     * Every constructor here overwrites this initializer: the no-arg one sets "", and the copy and
     * Parcel paths take the source's value. hasTimeZone treats "" and "none" alike.
     */
    public String timeZoneId = "none";
    public Integer proxyPort;
    public String gateway;
    public UpdateState updateState;
    public boolean isAutoUpdate = false;
    /**
     * Read by Bridge.isReachable. It is false on a new instance and is not part of equals, copy or
     * the Parcel form.
     */
    public boolean isEnabled;
    /**
     * Not carried by copy() or by the Parcel form. Bridge's copy constructor sets it separately.
     */
    public String portalServices;
    /**
     * Id of the bridge this one replaces (a bridge moved to new hardware), null when none.
     */
    public String replacesBridgeId;

    public String netmask;
    public String proxyAddress;
    public boolean linkButton;
    /**
     * The user name the app is known to the bridge by, and the device name of that whitelist entry.
     */
    public String username;
    public String deviceName;
    /**
     * Set once a firmware upload has been allowed on the bridge (SideLoadUpdater).
     */
    public boolean firmwareUpdateEnabled;
    /**
     * Whether the bridge has finished a software update.
     */
    public boolean updateFinished;
    /**
     * Unboxed by their readers, so never null. False until the bridge says otherwise.
     */
    public Boolean termsAccepted = Boolean.FALSE;
    public Boolean firmwareUpdateAgreement = Boolean.FALSE;

    /**
     * Entry point for the Creator; the byte is not read.
     */
    BridgeConfiguration( Parcel parcel, byte ignored )
    {
        this( parcel );
    }

    @Override
    public Object clone()
    {
        return copy();
    }

    /**
     * Defaults are empty strings, channel and proxyPort 0, isDhcp true, isPortalConnected false,
     * updateState NO_UPDATE and an empty time zone. Because of them, writeToParcel can unbox every
     * field of a new instance.
     */
    public BridgeConfiguration()
    {
        this(
            "",
            "",
            "",
            "",
            "",
            Integer.valueOf( 0 ),
            "",
            "",
            "",
            Boolean.valueOf( true ),
            Boolean.valueOf( false ),
            "",
            Integer.valueOf( 0 ),
            "",
            UpdateState.NO_UPDATE,
            "" );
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
            if ( object instanceof BridgeConfiguration )
            {
                BridgeConfiguration configuration = ( BridgeConfiguration ) object;
                // Fourteen fields, the same set that hashCode uses, so equal objects hash equally.
                // ipAddress, dateTime, isAutoUpdate, isEnabled, portalServices and every field
                // declared after it take no part.
                return objectsEqual( this.softwareVersion, configuration.softwareVersion )
                    && objectsEqual( this.apiVersion, configuration.apiVersion )
                    && objectsEqual( this.macAddress, configuration.macAddress )
                    && objectsEqual( this.name, configuration.name )
                    && objectsEqual( this.channel, configuration.channel )
                    && objectsEqual( this.bridgeId, configuration.bridgeId )
                    && objectsEqual( this.modelId, configuration.modelId )
                    && objectsEqual( this.isDhcp, configuration.isDhcp )
                    && objectsEqual( this.updateVersion, configuration.updateVersion )
                    && objectsEqual( this.gateway, configuration.gateway )
                    && objectsEqual( this.isPortalConnected, configuration.isPortalConnected )
                    && objectsEqual( this.updateState, configuration.updateState )
                    && objectsEqual( this.timeZoneId, configuration.timeZoneId )
                    && objectsEqual( this.proxyPort, configuration.proxyPort );
            }
        }
        return false;
    }

    @Override
    public int hashCode()
    {
        // Arrays.hashCode over the equals fields in a fixed order; a null element contributes 0.
        return Arrays.hashCode( new Object[] { this.softwareVersion, this.apiVersion, this.macAddress, this.name,
            this.channel, this.bridgeId, this.modelId, this.isDhcp, this.updateVersion, this.gateway,
            this.isPortalConnected, this.updateState, this.timeZoneId, this.proxyPort } );
    }

    private static boolean objectsEqual( Object a, Object b )
    {
        return a == null && b == null || a != null && b != null && a.equals( b );
    }

    public final BridgeConfiguration copy()
    {
        // Every field is passed on by reference except isAutoUpdate, isEnabled and portalServices,
        // which keep their defaults (false, false, null) in the copy. The with-helpers run after
        // the constructor and each returns the same instance, so the chain ends on the new object.
        return new BridgeConfiguration( this.softwareVersion, this.apiVersion,
            this.ipAddress, this.macAddress, this.name, this.channel, this.updateVersion,
            this.modelId, this.bridgeId, this.isDhcp, this.isPortalConnected, this.dateTime,
            this.proxyPort, this.gateway, this.updateState, this.timeZoneId ).withReplacesBridgeId( this.replacesBridgeId )
            .withNetwork( this.netmask, this.proxyAddress, this.linkButton, this.username )
            .withAccount( this.deviceName, this.firmwareUpdateEnabled, this.updateFinished, this.termsAccepted,
                this.firmwareUpdateAgreement );
    }

    /**
     * Private builder step used by copy; it mutates this instance and returns it.
     */
    private BridgeConfiguration withNetwork( String netmask, String proxyAddress, boolean linkButton, String username )
    {
        this.netmask = netmask;
        this.proxyAddress = proxyAddress;
        this.linkButton = linkButton;
        this.username = username;
        return this;
    }

    private BridgeConfiguration withAccount( String deviceName, boolean firmwareUpdateEnabled, boolean updateFinished,
        Boolean termsAccepted, Boolean firmwareUpdateAgreement )
    {
        this.deviceName = deviceName;
        this.firmwareUpdateEnabled = firmwareUpdateEnabled;
        this.updateFinished = updateFinished;
        this.termsAccepted = termsAccepted;
        this.firmwareUpdateAgreement = firmwareUpdateAgreement;
        return this;
    }

    private BridgeConfiguration withReplacesBridgeId( String replacesBridgeId )
    {
        this.replacesBridgeId = replacesBridgeId;
        return this;
    }

    public final String getUpdateVersion()
    {
        return this.updateVersion;
    }

    public final void setUpdateVersion( String versionToSet )
    {
        this.updateVersion = versionToSet;
    }

    public final Integer getProxyPort()
    {
        return this.proxyPort;
    }

    public final void setProxyPort( Integer port )
    {
        this.proxyPort = port;
    }

    public final String getMacAddress()
    {
        return this.macAddress;
    }

    public final void setMacAddress( String addressToSet )
    {
        this.macAddress = addressToSet;
    }

    public final String getSoftwareVersion()
    {
        return this.softwareVersion;
    }

    public final void setSoftwareVersion( String versionToSet )
    {
        this.softwareVersion = versionToSet;
    }

    public final String getApiVersion()
    {
        return this.apiVersion;
    }

    public final void setApiVersion( String versionToSet )
    {
        this.apiVersion = versionToSet;
    }

    public final String getGateway()
    {
        return this.gateway;
    }

    public final void setGateway( String gatewayToSet )
    {
        this.gateway = gatewayToSet;
    }

    public final void setUpdateState( UpdateState updateState )
    {
        this.updateState = updateState;
    }

    public final Boolean isPortalConnected()
    {
        return this.isPortalConnected;
    }

    /**
     * Boxes the argument, so after this call the field is never null.
     */
    public final void setPortalConnected( boolean isPortalConnectedToSet )
    {
        this.isPortalConnected = Boolean.valueOf( isPortalConnectedToSet );
    }

    /**
     * Assigns all sixteen values as given, with no checks, so null arguments are kept as null.
     */
    private BridgeConfiguration(
        String softwareVersion,
        String apiVersion,
        String ipAddress,
        String macAddress,
        String name,
        Integer channel,
        String updateVersion,
        String modelId,
        String bridgeId,
        Boolean isDhcp,
        Boolean isPortalConnected,
        String networkDateTime,
        Integer proxyPort,
        String gateway,
        UpdateState updateState,
        String timeZoneId )
    {
        this.softwareVersion = softwareVersion;
        this.apiVersion = apiVersion;
        this.ipAddress = ipAddress;
        this.macAddress = macAddress;
        this.name = name;
        this.channel = channel;
        this.updateVersion = updateVersion;
        this.modelId = modelId;
        this.bridgeId = bridgeId;
        this.isDhcp = isDhcp;
        this.isPortalConnected = isPortalConnected;
        this.dateTime = networkDateTime;
        this.proxyPort = proxyPort;
        this.gateway = gateway;
        this.updateState = updateState;
        this.timeZoneId = timeZoneId;
    }

    public final String getIpAddress()
    {
        return this.ipAddress;
    }

    public final void setIpAddress( String ipAddressToSet )
    {
        this.ipAddress = ipAddressToSet;
    }

    public final void setName( String nameToSet )
    {
        this.name = nameToSet;
    }

    public final void setChannel( Integer channelToSet )
    {
        this.channel = channelToSet;
    }

    public final void setModelId( String modelIdToSet )
    {
        this.modelId = modelIdToSet;
    }

    public final void setBridgeId( String bridgeIdToSet )
    {
        this.bridgeId = bridgeIdToSet;
    }

    public final void setDhcp( boolean isDhcpToSet )
    {
        this.isDhcp = Boolean.valueOf( isDhcpToSet );
    }

    public final void setNetmask( String netmaskToSet )
    {
        this.netmask = netmaskToSet;
    }

    public final void setProxyAddress( String proxyAddressToSet )
    {
        this.proxyAddress = proxyAddressToSet;
    }

    public final void setLinkButton( boolean linkButtonToSet )
    {
        this.linkButton = linkButtonToSet;
    }

    public final void setFirmwareUpdateEnabled( boolean enabled )
    {
        this.firmwareUpdateEnabled = enabled;
    }

    /**
     * The bridge's model and software version, as analytics parameters.
     */
    public final Map<String, String> getAnalyticsParams()
    {
        // HashMap accepts null values, so a null modelId or softwareVersion is put as null.
        Map<String, String> params = new HashMap<String, String>();
        params.put( "model", this.modelId );
        params.put( "software", this.softwareVersion );
        return params;
    }

    public final void setDateTime( String networkDateTime )
    {
        this.dateTime = networkDateTime;
    }

    /**
     * Example: "UTC" gives true, while null, "" and "none" give false. The rule is the same as
     * isValidTimeZone.
     */
    public final boolean hasTimeZone()
    {
        return this.timeZoneId != null
            && !this.timeZoneId.equals( "" )
            && !this.timeZoneId.equals( "none" );
    }

    public static boolean isValidTimeZone( String timeZoneId )
    {
        return timeZoneId != null
            && !timeZoneId.equals( "" )
            && !timeZoneId.equals( "none" );
    }

    public static final Parcelable.Creator CREATOR = new BridgeConfigurationCreator();

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel( Parcel parcel, int flags )
    {
        // Sixteen values in constructor order, and the Parcel constructor must read them in
        // exactly this sequence. isAutoUpdate, isEnabled, portalServices and every field from
        // replacesBridgeId on are not written.
        parcel.writeString( this.softwareVersion );
        parcel.writeString( this.apiVersion );
        parcel.writeString( this.ipAddress );
        parcel.writeString( this.macAddress );
        parcel.writeString( this.name );
        // channel, isDhcp, isPortalConnected, proxyPort and updateState must be non-null here,
        // because they are unboxed or asked for their ordinal.
        parcel.writeInt( this.channel.intValue() );
        parcel.writeString( this.updateVersion );
        parcel.writeString( this.modelId );
        parcel.writeString( this.bridgeId );
        parcel.writeInt( this.isDhcp.booleanValue() ? 1 : 0 );
        parcel.writeInt( this.isPortalConnected.booleanValue() ? 1 : 0 );
        parcel.writeString( this.dateTime );
        parcel.writeInt( this.proxyPort.intValue() );
        parcel.writeString( this.gateway );
        // Stored as the enum's position, so reordering UpdateState changes what parcels written
        // earlier read back as.
        parcel.writeInt( this.updateState.ordinal() );
        parcel.writeString( this.timeZoneId );
    }

    /**
     * This constructor does not delegate, so the field initializers still run. termsAccepted and
     * firmwareUpdateAgreement therefore come back FALSE, and the other unwritten fields come back
     * null or false.
     */
    private BridgeConfiguration( Parcel parcel )
    {
        this.softwareVersion = parcel.readString();
        this.apiVersion = parcel.readString();
        this.ipAddress = parcel.readString();
        this.macAddress = parcel.readString();
        this.name = parcel.readString();
        this.channel = parcel.readInt();
        this.updateVersion = parcel.readString();
        this.modelId = parcel.readString();
        this.bridgeId = parcel.readString();
        // Only 1 reads as true, matching the 1 or 0 that was written. The Integer and Boolean
        // fields come back non-null.
        this.isDhcp = parcel.readInt() == 1;
        this.isPortalConnected = parcel.readInt() == 1;
        this.dateTime = parcel.readString();
        this.proxyPort = parcel.readInt();
        this.gateway = parcel.readString();
        // An index outside UpdateState's range throws ArrayIndexOutOfBoundsException.
        this.updateState = UpdateState.values()[ parcel.readInt() ];
        this.timeZoneId = parcel.readString();
    }
}
