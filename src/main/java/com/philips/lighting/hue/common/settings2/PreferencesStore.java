package com.philips.lighting.hue.common.settings2;

import android.content.Context;
import android.content.SharedPreferences;

import com.philips.lighting.hue.common.settings.AppSettingsProvider;

import java.util.HashMap;
import java.util.Map;

/**
 * Provides the String, boolean, int or long values retrieved against the keys from SharedPreferences
 * and stores them into SharedPreferences with the keys
 */
public final class PreferencesStore {
    private static PreferencesStore instance;
    
    private SharedPreferences preferences;
    /**
     * One editor is reused for every write; each write commits at once, so nothing stays staged
     * between calls.
     */
    private SharedPreferences.Editor editor;
    
    /**
     * Instantiates a new PreferencesStore instance with the application context, and opens private shared preferences of the application
     * {@link AppSettingsProvider}
     */
    private PreferencesStore(Context context) {
        this.preferences = context.getSharedPreferences(AppSettingsProvider.getPreferencesName(), Context.MODE_PRIVATE);
        this.editor = this.preferences.edit();
    }
    
    /**
     * The context of the first call opens the preferences; contexts passed later are ignored.
     */
    public static PreferencesStore getInstance(Context context) {
        if (instance == null) {
            instance = new PreferencesStore(context);
        }
        
        return instance;
    }
    
    /**
     * Gets the String from preferences against the key provided. If lookup fails, returns an empty string
     * 
     * @return the string
     */
    public final String getString(String key) {
        // A missing key and a stored empty string both read as "", which callers treat as absent.
        return preferences.getString(key, "");
    }
    
    /**
     * Puts the given value with the key into preferences and commits it
     */
    public final boolean putString(String key, String value) {
        editor.putString(key, value);

        // commit writes synchronously and returns false when the write to storage fails.
        return editor.commit();
    }
    
    /**
     * Gets the boolean from preferences against the key provided. If lookup fails, returns the default value passed
     * 
     * @return the boolean
     */
    public final boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }
    
    /**
     * Puts the given value with key into preferences and commits it
     */
    public final boolean putBoolean(String key, boolean value) {
        editor.putBoolean(key, value);

        return editor.commit();
    }
    
    /**
     * Gets the long value from preferences against the key provided. If lookup fails, returns 0
     * 
     * @return long
     */
    public final long getLong(String key) {
        // A missing key reads as 0, the same as a stored 0; dates never written therefore read as
        // 0.
        return preferences.getLong(key, 0);
    }
    
    /**
     * Puts the given value with key into preferences and commits it
     */
    public final boolean putLong(String key, Long value) {
        // The Long is unboxed here, so a null value throws NullPointerException.
        editor.putLong(key, value);

        return editor.commit();
    }
    
    /**
     * Gets the integer value from preferences against the key provided. If lookup fails, Returns zero
     * 
     * @return int
     */
    public final int getInt(String key) {
        return preferences.getInt(key, 0);
    }
    
    /**
     * Stores the integer value into preferences and commits it
     */
    public final boolean putInt(String key, int value) {
        editor.putInt(key, value);

        return editor.commit();
    }
    
    /**
     * Looks for the key in the preference key values
     * 
     * @return boolean Returns true if the key is found
     */
    public final boolean contains(String key) {
        return preferences != null && preferences.contains(key);
    }

    /**
     * Deletes the entry against the key from preferences and commits it
     */
    public final boolean remove(String key) {
        editor.remove(key);

        return editor.commit();
    }

    public final Map<String, ?> getAll() {
        // Returns a copy, so changes to the map never reach the stored preferences.
        return new HashMap<String, Object>(preferences.getAll());
    }
}
