package com.philips.lighting.hue.common.notification;

import android.os.Bundle;
import android.util.Log;

import com.philips.lighting.hue.common.utilities.ViewUtils;

/**
 * Readers for notification extras. Each returns its fallback when the bundle is null, the key is
 * absent, or the read throws.
 */
public class BundleReader {

	private static final String TAG = BundleReader.class.getSimpleName();

	/**
	 * Returns true if the OPERATION_TRIGGERED_MANUALLY flag is set.
	 */
	public static boolean wasTriggeredManually(Bundle bundle) {
		boolean wasTriggeredManually = false;

		try {
			// A key that is present but holds false or a non-boolean value still yields false.
			wasTriggeredManually = bundle != null && bundle.containsKey("OPERATION_TRIGGERED_MANUALLY") ? bundle.getBoolean("OPERATION_TRIGGERED_MANUALLY") : false;
		} catch (Exception e) {
			Log.getStackTraceString(e);
			ViewUtils.logCaughtException();
		}

		return wasTriggeredManually;
	}
	
	/**
	 * Returns the value associated with the given key or an empty String.
	 * @param bundle Bundle to retrieve value from
	 * @param key Key to use for retrieval
	 * @return The value associated with the given key or an empty String if the key wasn't present
	 */
	public static String getStringOrEmpty(Bundle bundle, String key) {
		String value = "";
		
		try {
			// A key that is present but maps to null or a non-String value returns null, not the
			// empty string.
			value = bundle != null && bundle.containsKey(key) ? bundle.getString(key) : "";
		} catch (Exception e) {
			Log.getStackTraceString(e);
			ViewUtils.logCaughtException();
		}
		
		return value;
	}

	/**
	 * Returns the value associated with the given key or defaultValue if the key wasn't present.
	 * @param bundle Bundle to retrieve value from
	 * @param key Key to use for retrieval
	 * @param defaultValue Value to return if no mapping exists for the given key
	 * @return The value associated with the given key or defaultValue if the key wasn't present
	 */
	public static long getLongOrDefault(Bundle bundle, String key, long defaultValue) {
		long value = defaultValue;
		
		try {
			// The containsKey check keeps defaultValue, because getLong alone returns 0 for a
			// missing key.
			if(bundle != null && bundle.containsKey(key)) {
				value = bundle.getLong(key);
			}
		} catch (Exception e) {
			Log.getStackTraceString(e);
			ViewUtils.logCaughtException();
		}
		
		return value;
	}
}
