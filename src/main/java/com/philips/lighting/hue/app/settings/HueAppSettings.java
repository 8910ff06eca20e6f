/*
 * Supplies fixed app configuration through AppSettings: the shared-preferences name, a raw
 * database resource with its version, the database file name, a preset-image path suffix and a 66
 * by 66 thumbnail size.
 */
package com.philips.lighting.hue.app.settings;

import com.philips.lighting.hue.R;
import com.philips.lighting.hue.common.settings.AppSettings;

public class HueAppSettings implements AppSettings {
	@Override
	public final String getPreferencesName() {
		return "HueSharedPreferences";
	}

	@Override
	public final int getOffset() {
		return R.raw.hue_database;
	}

	@Override
	public final int getVersion() {
		return 10;
	}

	@Override
	public final String getDatabaseName() {
		return "hue_database.db";
	}

	@Override
	public final String getSuffix() {
		return "presetimages/";
	}

	@Override
	public final int getThumbnailWidth() {
		return 66;
	}

	@Override
	public final int getThumbnailHeight() {
		return 66;
	}
}
