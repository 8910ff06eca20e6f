/*
 * Turns a switch event code and a SensorType into a message key: the code picks a format from a
 * table filled once at class load, and the sensor type supplies the text substituted for %s.
 */
package com.philips.lighting.hue.prefs;

import android.util.SparseArray;

import com.philips.lighting.hue.common.rules.SensorType;

public final class SwitchEventMessages
    {
    private static final SparseArray messageFormats = new SparseArray();

    // Message keys by switch event code; %s is replaced by the switch kind
    static
        {
        messageFormats.put( 0, "Settings_%sCommissioned" );
        messageFormats.put( 1, "Settings_%sDefaultsProgrammed" );
        messageFormats.put( 2, "Settings_%sProgrammingScreenSelected" );
        messageFormats.put( 3, "Settings_UnknownSceneFor%sFound" );
        messageFormats.put( 4, "Settings_%sRenamed" );
        messageFormats.put( 5, "Settings_%sSceneOnSelected" );
        messageFormats.put( 6, "Settings_%sButtonProgrammingChanged" );
        messageFormats.put( 7, "Settings_%sProgrammingCancelled" );
        messageFormats.put( 8, "Settings_%sButtonPressed" );
        messageFormats.put( 9, "Settings_%sDeleted" );
        }

    public static String formatSwitchMessage( int what, SensorType type )
        {
        // Tap and Unknown become "Switch" and Dimmer becomes "DimmerSwitch"; any other type leaves
        // sensor null, which String.format writes as "null". type must not be null, because
        // switching on a null enum throws NullPointerException. For example, code 4 with Dimmer
        // gives "Settings_DimmerSwitchRenamed".
        String sensor = null;
        switch ( type )
            {
            case Tap:
                sensor = "Switch";
                break;
            case Dimmer:
                sensor = "DimmerSwitch";
                break;
            case Unknown:
                sensor = "Switch";
                break;
            default:
                break;
            }
        // Codes outside 0 to 9 have no entry, so indexOfKey is negative and the method returns the
        // empty string.
        if ( messageFormats.indexOfKey( what ) >= 0 )
            {
            return String.format( (String) messageFormats.get( what ), sensor );
            }
        return "";
        }
    }
