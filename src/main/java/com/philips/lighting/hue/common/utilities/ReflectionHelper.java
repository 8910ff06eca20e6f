/*
 * Wraps reflection and package-manager lookups so that each failure is logged and rethrown as an
 * unchecked RuntimeException, letting callers treat a missing method, class or meta-data entry as
 * fatal without handling checked exceptions.
 */
package com.philips.lighting.hue.common.utilities;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.lang.reflect.Method;

public class ReflectionHelper {
    private static final String TAG = ReflectionHelper.class.getSimpleName();

    /**
     * getMethod finds only public methods, inherited ones included, whose single parameter type is
     * exactly Context.
     */
    public static Method findContextMethod(Class clazz, String name) {
        try {
            return clazz.getMethod(name, Context.class);
        } catch (NoSuchMethodException e) {
            String message = "Failed to find method: " + name + " " + e.getMessage();
            ViewUtils.log();
            throw new RuntimeException(e);
        }
    }

    public static Class loadClassByName(String name) {
        try {
            // The class is loaded through Class.forName with the caller's class loader, so its
            // static initializers run here.
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            String message = "Failed to load class: " + name + " " + e.getMessage();
            ViewUtils.log();
            throw new RuntimeException(e);
        }
    }

    /**
     * Reads a string from the manifest meta-data of the running app's own package; a key with no
     * entry yields null from Bundle.getString.
     */
    public static String getMetaDataString(String key, Context context) {
        try {
            ApplicationInfo appInfo = context.getPackageManager().
                    getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return appInfo.metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            String message = "Failed to load meta-data, NameNotFound: " + e.getMessage();
            ViewUtils.log();
            // The thrown message names the missing key rather than the package lookup error.
            throw new RuntimeException("Required metadata not defined: " + key);
        }
    }

}
