/*
 * Wraps one Context in a final field, which DatabaseHelper's version 6 step reads.
 */
package com.philips.lighting.hue.database.upgrade;

import android.content.Context;

public final class AppContextHolder {

    public AppContextHolder(final Context context) {
        this.context = context;
    }

    public final Context context;
}
