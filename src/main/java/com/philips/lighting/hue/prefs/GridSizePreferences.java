/*
 * Lazy singleton that only reads grid layout values from PreferencesStore: four cell-size ints and
 * a one-column flag, each stored under a fixed prefix followed by a suffix. The first getInstance
 * call fixes the instance, built from the application context.
 */
package com.philips.lighting.hue.prefs;

import android.content.Context;

import com.philips.lighting.hue.common.settings2.PreferencesStore;

/**
 * Reads the stored grid cell size preferences.
 */
public final class GridSizePreferences
    {
    public final PreferencesStore preferences;
    /**
     * Every key starts with this constant, so the stored key is prefPrefix + "min_cell_height_key"
     * and so on; any code writing these values must use the same prefix for the reads to find
     * them.
     */
    private static final String prefPrefix = "fabb807a-fd12-4e98-baa3-cc29062ef415";
    private static GridSizePreferences instance;

    private GridSizePreferences( Context context )
        {
        preferences = PreferencesStore.getInstance( context );
        }

    public static GridSizePreferences getInstance( Context context )
        {
        if ( instance == null )
            {
            instance = new GridSizePreferences( context.getApplicationContext() );
            }
        return instance;
        }

    public int getMinCellHeight()
        {
        return preferences.getInt( prefPrefix + "min_cell_height_key" );
        }

    public int getMaxCellHeight()
        {
        return preferences.getInt( prefPrefix + "max_cell_height_key" );
        }

    public int getMinCellWidth()
        {
        return preferences.getInt( prefPrefix + "min_cell_width_key" );
        }

    public int getMaxCellWidth()
        {
        return preferences.getInt( prefPrefix + "max_cell_width_key" );
        }

    public boolean wasOneColumn()
        {
        // Defaults to false when the flag was never stored.
        return preferences.getBoolean( prefPrefix + "was_one_column", false );
        }

    }
