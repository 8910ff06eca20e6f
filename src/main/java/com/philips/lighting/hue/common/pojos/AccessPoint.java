package com.philips.lighting.hue.common.pojos;

import android.os.Parcel;
import android.os.Parcelable;

import com.philips.lighting.hue.common.callbacks.empty.EmptyDefaults;

/**
 * Parcelable value for one access point, held as four strings. The parcel order is ssid,
 * macAddress, security and password, which differs from the order the fields are declared in.
 */
public class AccessPoint implements Parcelable
{
    /**
     * Describes the contents of this Parcelable
     * 
     * @return A bitmask indicating the set of special object types marshalled by the Parcelable.
     */
    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * Writes the values of the object into a Parcelable object
     * 
     * @param dest The Parcel in which the object should be written
     * @param flags The additional flags about way in which the object should be written
     */
    @Override
    public void writeToParcel( Parcel dest, int flags )
    {
        // The write order must match the read order in the private Parcel constructor exactly,
        // because a Parcel carries no field names.
        dest.writeString( ssid );
        dest.writeString( macAddress );
        dest.writeString( security );
        dest.writeString( password );
    }

    /**
     * Creates a Parcelable object from a Parcel
     */
    public static final Parcelable.Creator CREATOR = new AccessPointCreator();

    /**
     * Constructor used by the creator to build the object from a Parcel
     * 
     * @param parcel The Parcel to generate the field values from
     * @param ignored Not used
     */
    AccessPoint( Parcel parcel, byte ignored )
    {
        // The byte parameter only gives this package-visible constructor a different signature
        // from the private one; its value is never read.
        this( parcel );
    }

    /**
     * Private constructor that assigns field values based on corresponding contained values within a Parcel
     * 
     * @param parcel The Parcel to generate the field values from
     */
    private AccessPoint( Parcel parcel )
    {
        // Reads in the same order writeToParcel wrote, so reordering either side swaps field
        // values.
        this.ssid = parcel.readString();
        this.macAddress = parcel.readString();
        this.security = parcel.readString();
        this.password = parcel.readString();
    }

    /**
     * Private field, the access point SSID
     */
    private String ssid;

    /**
     * Private field, the access point security
     */
    private String security;

    /**
     * Private field, the access point mac address
     */
    private String macAddress;

    /**
     * Private field, the access point password
     */
    private String password;

    /**
     * The access point constructor.
     * 
     * @param ssid A String containing the access point name
     * @param macAddress A String containing the access point MAC address
     * @param security A String containing the access point security
     * @param password A String containing the access point password
     */
    public AccessPoint( final String ssid, final String macAddress, final String security, final String password )
    {
        this.ssid = ssid;
        this.macAddress = macAddress;
        this.security = security;
        this.password = password;
    }

    /**
     * The access point default constructor, creates an access point with empty values
     */
    public AccessPoint()
    {
        // Empty strings rather than nulls, so the getters of a default-built access point never
        // return null.
        this( "", "", "", "" );
    }

    /**
     * Returns the password of the access point.
     * 
     * @return A String containing the password
     */
    public final String getPassword()
    {
        return this.password;
    }

    /**
     * Sets the password of the access point.
     * 
     * @param newPassword The new password
     */
    public final void setPassword( String newPassword )
    {
        this.password = newPassword;
    }

    /**
     * Returns the SSID of the access point.
     * 
     * @return A String containing the SSID
     */
    public final String getSsid()
    {
        return this.ssid;
    }

    /**
     * Sets the SSID of the access point.
     * 
     * @param newSsid The new SSID
     */
    public final void setSsid( String newSsid )
    {
        this.ssid = newSsid;
    }

    /**
     * Returns the MAC address of the access point.
     * 
     * @return A String containing the MAC address
     */
    public final String getMacAddress()
    {
        return this.macAddress;
    }

    /**
     * Returns the security of the access point.
     * 
     * @return A String containing the security
     */
    public final String getSecurity()
    {
        return this.security;
    }

    /**
     * Sets the security of the access point.
     * 
     * @param security The new security
     */
    public final void setSecurity( String security )
    {
        this.security = security;
    }

    /**
     * Checks whether the object is equal the the current instance of Access Point.
     * 
     * @param obj The object to check whether is equal to the current instance of Access Point
     * @return A boolean, true if the @param obj is equal to the current instance of Access Point, false otherwise
     */
    @Override
    public boolean equals( Object obj )
    {
        boolean result = true;
        // An identical reference does not return early here: result stays true and the field
        // comparisons below still run, which gives the same outcome.
        if ( this == obj )
        {
            result = true;
        }
        if ( obj == null )
        {
            result = false;
        }
        else if ( getClass() != obj.getClass() )
        {
            result = false;
        }
        else
        {
            AccessPoint other = ( AccessPoint ) obj;
            // Null-safe comparison: two null fields count as equal, and a null field never equals
            // a non-null one. The same rule applies to the three fields below.
            if ( this.ssid == null )
            {
                if ( other.ssid != null )
                {
                    result = false;
                }
            }
            else if ( !this.ssid.equals( other.ssid ) )
            {
                result = false;
            }
            if ( this.macAddress == null )
            {
                if ( other.macAddress != null )
                {
                    result = false;
                }
            }
            else if ( !this.macAddress.equals( other.macAddress ) )
            {
                result = false;
            }
            if ( this.security == null )
            {
                if ( other.security != null )
                {
                    result = false;
                }
            }
            else if ( !this.security.equals( other.security ) )
            {
                result = false;
            }
            if ( this.password == null )
            {
                if ( other.password != null )
                {
                    result = false;
                }
            }
            else if ( !this.password.equals( other.password ) )
            {
                result = false;
            }
        }
        return result;
    }

    /**
     * Returns the hash code of the access point
     */
    @Override
    public int hashCode()
    {
        // Uses the same four fields as equals, so equal access points always hash equally. A null
        // field contributes 0.
        final int prime = 31;
        int result = 1;
        result = prime * result + ( ( this.ssid == null ) ? 0 : this.ssid.hashCode() );
        result = prime * result + ( ( this.macAddress == null ) ? 0 : this.macAddress.hashCode() );
        result = prime * result + ( ( this.security == null ) ? 0 : this.security.hashCode() );
        result = prime * result + ( ( this.password == null ) ? 0 : this.password.hashCode() );
        return result;
    }

    /**
     * Reference comparison with the shared empty instance: a separate AccessPoint holding equal
     * values still counts as not default.
     */
    public final boolean isNotDefault()
    {
        return this != EmptyDefaults.emptyAccessPoint;
    }

    /*
     * For a bridge access point the fields hold: ssid the IP address, macAddress the MAC address,
     * security the whitelisted username and password the bridge id.
     */

    public final String getIpAddress()
    {
        return this.ssid;
    }

    public final String getId()
    {
        return this.ssid;
    }

    public final String getBridgeId()
    {
        return this.password;
    }

    public final String getIdentifier()
    {
        return this.password;
    }

    /**
     * Any access point other than the shared empty one.
     */
    public final boolean isValid()
    {
        return isNotDefault();
    }
}
