/*
 * Lazy singleton giving typed access to named keys in PreferencesStore. The first getInstance call
 * builds it from the application context, and later calls return that object whatever context they
 * pass. Boolean reads supply their own defaults, while int reads take whatever the store returns
 * for a missing key.
 */
package com.philips.lighting.hue.prefs;

import android.content.Context;

import com.philips.lighting.hue.common.settings2.PreferencesStore;
import com.philips.lighting.hue.scene.settings.ZoneSize;

/**
 * Typed access to the application settings (saved preferences and state flags).
 */
public final class AppSettings
    {
    private static AppSettings instance = null;

    public final PreferencesStore preferences;

    private AppSettings( Context context )
        {
        preferences = PreferencesStore.getInstance( context );
        }

    public static AppSettings getInstance( Context context )
        {
        if ( instance == null )
            {
            // Passing the application context keeps the long-lived singleton from holding on to a
            // short-lived context such as an activity.
            instance = new AppSettings( context.getApplicationContext() );
            }
        return instance;
        }

    public boolean setGeofenceRadius( int geofenceRadius )
        {
        return preferences.putInt( "GeofenceRadius", geofenceRadius );
        }

    public ZoneSize getGeofenceRadius()
        {
        int radius = preferences.getInt( "GeofenceRadius" );

        // The setter stores a raw int but the getter returns a ZoneSize: 0 maps to MEDIUM and any
        // other value goes to ZoneSize.nearestTo, so a round trip gives a size rather than the
        // number written.
        return radius == 0 ? ZoneSize.MEDIUM : ZoneSize.nearestTo( radius );
        }

    public boolean isShakeEnabled()
        {
        return preferences.getBoolean( "Shake", false );
        }

    public boolean isIntroNeeded()
        {
        // Defaults to true, so the intro counts as needed until the key is stored as false.
        return preferences.getBoolean( "NeedShowIntro", true );
        }

    public int getStartupCount()
        {
        return preferences.getInt( "hueAppStartupNumber" );
        }

    public boolean isUpdatedFrom11()
        {
        return preferences.getBoolean( "appUpdatedFrom1_1Version", false );
        }

    public boolean setScheduleMigrationAttempts( int attempts, String bridgeId )
        {
        // The bridge id is appended directly to the key, giving one counter per bridge; bridge id
        // B gives the key "ScheduleMigrationAttemptsB", and a null id gives a key ending in
        // "null".
        return preferences.putInt( "ScheduleMigrationAttempts" + bridgeId, attempts );
        }

    public int getScheduleMigrationAttempts( String bridgeId )
        {
        return preferences.getInt( "ScheduleMigrationAttempts" + bridgeId );
        }

    public boolean isBr2brNotificationShown()
        {
        return preferences.getBoolean( "br2brNotificationHasBeenShown", false );
        }

    public void setFirmwareUpdateNotificationShown( boolean shown )
        {
        preferences.putBoolean( "firmwareUpdateNotificationHasBeenShown", shown );
        }

    public boolean isFirmwareUpdateNotificationShown()
        {
        return preferences.getBoolean( "firmwareUpdateNotificationHasBeenShown", false );
        }

    }
