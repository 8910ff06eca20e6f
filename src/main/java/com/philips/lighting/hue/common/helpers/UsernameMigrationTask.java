/*
 * One-time migration run as a Runnable. Unless WAS_MIGRATED_FOR_NEW_USERNAME is set, it finds each
 * stored preference whose key ends with LastLocalConnectedBridgeIdentifier and has a String value.
 * For that bridge identifier it stores a username derived from the device. The flag is written
 * only after the loop, so if the loop throws, the whole migration runs again next time.
 */
package com.philips.lighting.hue.common.helpers;

import android.content.Context;
import android.provider.Settings;

import com.philips.lighting.hue.common.settings2.AppSettings;
import com.philips.lighting.hue.common.settings2.PreferencesStore;
import com.philips.lighting.hue.common.support.DeviceName;

import java.util.Map;
import java.util.UUID;

public final class UsernameMigrationTask implements Runnable {

    private final Context context;

    public UsernameMigrationTask(final Context contextReference) {
        context = contextReference;
    }

    @Override
    public final void run() {
        AppSettings.getInstance(context);
        if (AppSettings.store.getBoolean("WAS_MIGRATED_FOR_NEW_USERNAME", false) == false) {

            final PreferencesStore preferencesStore = PreferencesStore.getInstance(context);
            for (final Object item : preferencesStore.getAll().entrySet()) {
                final Map.Entry<?, ?> preference = (Map.Entry<?, ?>) item;
                if (((String) preference.getKey()).endsWith("LastLocalConnectedBridgeIdentifier")
                        && preference.getValue() instanceof String) {
                    AppSettings.getInstance(context);
                    final String bridgeIdentifier = (String) preference.getValue();

                    // The username is derived from the device's Android id and device name
                    final String newUsername;
                    if (context == null) {
                        newUsername = null;
                    }
                    else {
                        // String concatenation turns a null id into the text "null" before
                        // hashing.
                        final String androidId = "" + Settings.Secure.getString(context.getContentResolver(), "android_id");
                        final String deviceName = DeviceName.getDeviceName(context);
                        // The high 64 bits are the Android id string's hash. The low half of the
                        // rest is the device name hash, and so is its high half, except that a
                        // negative hash's sign extension fills it with ones. Removing the dashes
                        // leaves 32 hex digits. The inputs do not vary per entry, so every bridge
                        // gets the same username.
                        newUsername = new UUID(androidId.hashCode(), (long) deviceName.hashCode() << 32 | deviceName.hashCode())
                                .toString().replace("-", "");
                    }
                    AppSettings.setBridgeUsername(bridgeIdentifier, newUsername);
                }
            }

            AppSettings.getInstance(context);
            AppSettings.store.putBoolean("WAS_MIGRATED_FOR_NEW_USERNAME", true);
        }

    }
}
