/*
 * Mutable pair of strings with value-based equals and hashCode, passed to BridgeClient.setSession.
 */
package com.philips.lighting.hue.bridge.api;

public final class NameValuePair
    {
    public String name;
    public String value;

    public String getName()
        {
        return name;
        }

    public void setName( String name )
        {
        this.name = name;
        }

    public String getValue()
        {
        return value;
        }

    public void setValue( String value )
        {
        this.value = value;
        }

    @Override
    public int hashCode()
        {
        // Standard 31-based hash over both fields with null counted as 0, so pairs equal under
        // equals hash alike; two null fields give 31 * (31 * 1 + 0) + 0 = 961. The fields are
        // public and settable, so changing a pair after storing it as a hash key changes its hash.
        final int prime = 31;
        int result = 1;
        result = prime * result + ( ( name == null ) ? 0 : name.hashCode() );
        result = prime * result + ( ( value == null ) ? 0 : value.hashCode() );
        return result;
        }

    @Override
    public boolean equals( Object obj )
        {
        if ( this == obj )
            {
            return true;
            }
        if ( obj == null )
            {
            return false;
            }
        // The class is final, so this check admits only NameValuePair instances and keeps equals
        // symmetric.
        if ( !( obj instanceof NameValuePair ) )
            {
            return false;
            }
        NameValuePair other = (NameValuePair) obj;
        // Null-safe comparison: two null names match, and a null and a non-null name do not; value
        // is checked the same way below.
        if ( name == null )
            {
            if ( other.name != null )
                {
                return false;
                }
            }
        else if ( !name.equals( other.name ) )
            {
            return false;
            }
        if ( value == null )
            {
            if ( other.value != null )
                {
                return false;
                }
            }
        else if ( !value.equals( other.value ) )
            {
            return false;
            }
        return true;
        }

    }
