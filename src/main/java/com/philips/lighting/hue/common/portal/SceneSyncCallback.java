/*
 * Declares three callbacks: one taking a PortalStatus, one a portal time with a local Date, one a
 * received JSONObject.
 */
package com.philips.lighting.hue.common.portal;

import java.util.Date;

import org.json.JSONObject;

public interface SceneSyncCallback
{
	void onSceneUpdated(PortalStatus portalStatus);

	void onTimestampChanged(long portalTime, Date localTime);

	void onJsonReceived(JSONObject json);
}
