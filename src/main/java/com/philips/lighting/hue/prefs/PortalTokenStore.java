/*
 * Lazy singleton around the private SharedPreferences file "SDKSharedPreferences" that reads and
 * writes a single "PortalToken" string.
 */
package com.philips.lighting.hue.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stores the portal token in the SDK shared preferences.
 */

public final class PortalTokenStore
    {
    private static PortalTokenStore instance = null;
    private SharedPreferences preferences = null;
    private SharedPreferences.Editor editor = null;

    private PortalTokenStore( Context context )
        {
        preferences = context.getSharedPreferences( "SDKSharedPreferences", Context.MODE_PRIVATE );
        // One Editor is opened here and reused by every setPortalToken call.
        editor = preferences.edit();
        }

    public static PortalTokenStore getInstance( Context context )
        {
        if ( instance == null )
            {
            // The context passed on the first call opens the file; later calls ignore their
            // context and return the same store.
            instance = new PortalTokenStore( context );
            }
        return instance;
        }

    public String getPortalToken()
        {
        // A token that was never stored reads as the empty string, not null.
        return preferences.getString( "PortalToken", "" );
        }

    public boolean setPortalToken( String portalToken )
        {
        editor.putString( "PortalToken", portalToken );
        // commit writes synchronously and returns whether the write reached storage.
        return editor.commit();
        }

    }
