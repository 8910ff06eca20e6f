package com.philips.lighting.hue.common.settings;

/**
 * A null-object implementation of AppSettings that doesn't specify any settings at all.
 *
 */
public final class NullAppSettings implements AppSettings {
    
    /**
     * Fixed fallback values: a thumbnail of 100 by 100, version 1, offset 0, an empty suffix, and
     * database and preference names that start with "null_".
     */
    public final int getThumbnailHeight() {
        return 100;
    }

    public final int getThumbnailWidth() {
        return 100;
    }

    public final int getVersion() {
        return 1;
    }

    public final String getDatabaseName() {
        return "null_hue.db";
    }

    public final int getOffset() {
        return 0;
    }

    public final String getSuffix() {
        return "";
    }
    
    public final String getPreferencesName() {
        return "null_pref";
    }
}
