/*
 * Hands a platform context object unchanged to native initialization through a static Java
 * wrapper.
 */
package com.philips.philipsutil;

public class PhilipsUtil {

    public static void initialize(Object context)
    {
        initializeNative(context);
    }

    public static native void initializeNative(Object context);

}
