/*
 * Screen that waits for the bridge to report a Zigbee channel and then shows which tap button to
 * use. The constructor builds the sensor picture from the first switch definition and runs
 * TapPollRunnable right away. That runnable reposts itself on the main-thread handler until a
 * channel appears. Through updateSwitchSearch it turns the sensor heartbeat on while searching and
 * off once the channel is found.
 */
package com.philips.lighting.hue.views.devices;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.philips.lighting.button.SectionIndex;
import com.philips.lighting.model.BridgeConnection;
import com.philips.lighting.hue.R;
import com.philips.lighting.hue.common.bridge.LightCacheManager;
import com.philips.lighting.hue.common.callbacks.empty.EmptyDefaults;
import com.philips.lighting.hue.common.helpers.TypefaceHelper;
import com.philips.lighting.hue.common.wrappers.sdk.BridgeConnectionManager;
import com.philips.lighting.hue.fragments.devices.DevicesFragment;

public class FindNewTapView extends RelativeLayout {
	static final String TAG = FindNewTapView.class.getSimpleName();
	
	TapSensorView sensorView;
	TextView instruction;
	
	public FindNewTapView(Context context) {
		this(context, null);
	}	
	
	public FindNewTapView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}	
	
	public FindNewTapView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		//set from layout file
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.find_new_sensors_layout, this);
		sensorView = (TapSensorView)findViewById(R.id.sensor_view);
		instruction = (TextView)findViewById(R.id.instruction);

		sensorView.setSensorConfig(getPhSwitchDeviceInfo());
		TypefaceHelper.applyBookFont(this);
		// The first poll runs synchronously on the constructing thread; handler is already set
		// because field initializers run before the constructor body.
		new TapPollRunnable(this).run();
	}
	
	final Handler handler = new Handler(Looper.getMainLooper());

	// searching is true while no zigbee channel is known
	static void updateSwitchSearch(boolean searching) {
		// Only a local active bridge is touched, and the empty default connection is skipped, so
		// no heartbeat call is made without a real connection.
		if (LightCacheManager.getInstance().getActiveBridge().isLocal()) {
			BridgeConnection bridge = BridgeConnectionManager.getInstance().getBridgeConnection();
			try {
				if (bridge != EmptyDefaults.emptySdkManager) {
					if (searching) {
						com.philips.lighting.hue.sdk.heartbeat.HeartbeatManager.getInstance();
						com.philips.lighting.hue.sdk.heartbeat.HeartbeatManager.enableHeartbeat(bridge, com.philips.lighting.hue.sdk.heartbeat.HeartbeatType.SENSORS);
					} else {
						com.philips.lighting.hue.sdk.heartbeat.HeartbeatManager.getInstance();
						com.philips.lighting.hue.sdk.heartbeat.HeartbeatManager.disableHeartbeat(bridge, com.philips.lighting.hue.sdk.heartbeat.HeartbeatType.SENSORS);
					}
				}
			} catch (com.philips.lighting.hue.sdk.exception.HueSdkException e) {
				// A heartbeat failure is only logged, together with the bridge device version, and
				// is not rethrown.
				Log.d(DevicesFragment.class.getSimpleName(), e + ": " + bridge.getResourceCache().getDevice().getVersion());
			}
		}
	}

	/**
	 * @return null or 0 if no switches detected, else channel on which switch can be reached
	 */
	final Integer getZigbeeChannel() {
		// Null and 0 both mean not found, and TapPollRunnable treats them the same way.
		return BridgeConnectionManager.getInstance().getBridgeConnection().getResourceCache().getDevice().getZigbeeChannel();
	}

	final SectionIndex getPhSwitchDeviceInfo() {
		// Always takes the first switch definition; the assert checks it only when assertions are
		// enabled.
		SectionIndex phSwitch = (SectionIndex) com.philips.lighting.hue.sdk.util.Utilities.getSwitchDefinitions().get(0);
		assert phSwitch != null;
		return phSwitch;
	}

}
