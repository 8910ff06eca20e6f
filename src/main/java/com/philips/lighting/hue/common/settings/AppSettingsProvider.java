/*
 * Keeps one shared AppSettings object and forwards each static getter to it, except getTimeout.
 * loadSettings can swap it, but only while it is a NullAppSettings, for an instance of the class
 * named by the metadata string read under a fixed key, built with that class's public no-argument
 * constructor.
 */
package com.philips.lighting.hue.common.settings;

import android.content.Context;

import com.philips.lighting.hue.app.settings.HueAppSettings;
import com.philips.lighting.hue.common.utilities.ReflectionHelper;
import com.philips.lighting.hue.common.utilities.ViewUtils;

import java.lang.reflect.Constructor;

/**
 * A Service Provider Interface to access the settings of the application.
 *
 */
public class AppSettingsProvider {
    /**
     * Every getter reads this field on each call, so a replacement made by loadSettings shows up
     * in all later calls.
     */
    private static AppSettings settings = new HueAppSettings();
    
    /**
     * Loads the implementation of AppSettings named by the configuration, if no settings are set yet.
     * @param context Android context to load the configuration from.
     */
    public static void loadSettings(Context context) {
        if (settings instanceof NullAppSettings) {
            String className = ReflectionHelper.getMetaDataString("com.philips.lighting.hue.APP_SETTINGS", context);
            Class<?> classType = ReflectionHelper.loadClassByName(className);
            try {
                // getConstructor finds only a public no-argument constructor; without one the
                // NoSuchMethodException becomes a RuntimeException below.
                Constructor<?> constructor = classType.getConstructor();
                AppSettings newSettings = (AppSettings) constructor.newInstance();
                if (newSettings != null) {
                    settings = newSettings;
                }
            } catch (NoSuchMethodException nsme) {
                ViewUtils.noOpA();
                throw new RuntimeException();
            } catch (Exception e) {
                ViewUtils.noOpA();
                throw new RuntimeException();
            }
        }
    }
    
    public static int getThumbnailHeight() {
        return settings.getThumbnailHeight();
    }
    
    public static int getThumbnailWidth() {
        return settings.getThumbnailWidth();
    }
    
    public static String getSuffix() {
        return settings.getSuffix();
    }
    
    /**
     * Fixed at 800 and not taken from the loaded settings.
     */
    public static int getTimeout() {
    	return 800;
    }
    
    public static int getVersion() {
        return settings.getVersion();
    }
    
    public static String getDatabaseName() {
        return settings.getDatabaseName();
    }
    
    public static int getOffset() {
        return settings.getOffset();
    }
    
    public static String getPreferencesName() {
        return settings.getPreferencesName();
    }
    
    private static final String tag = AppSettingsProvider.class.getSimpleName();
}
