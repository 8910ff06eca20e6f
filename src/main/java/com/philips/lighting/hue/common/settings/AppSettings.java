package com.philips.lighting.hue.common.settings;

/**
 * The settings and configuration of the application.
 *
 */
public interface AppSettings {
    /**
     * Gets the height of a scene thumbnail.
     * @return The height in dp.
     */
    int getThumbnailHeight();

    /**
     * Gets the width of a scene thumbnail.
     * @return The width in dp.
     */
    int getThumbnailWidth();

    /**
     * Gets the name of the database.
     * @return The database name.
     */
    String getDatabaseName();

    /**
     * Gets the version.
     * @return The version.
     */
    int getVersion();

    /**
     * Gets the offset.
     * @return The offset.
     */
    int getOffset();

    /**
     * Gets the suffix.
     * @return The suffix.
     */
    String getSuffix();
    
    /**
     * Gets the name of the preferences.
     * @return The name of the preferences.
     */
    String getPreferencesName();
}
