/*
 * Callbacks for a scene load: start, loaded list, failure, and a queried SensorType.
 */
package com.philips.lighting.hue.common.scenes.listeners;

import com.philips.lighting.hue.common.rules.SensorType;

import java.util.List;

public interface SceneLoadListener {
	
	void onLoadStarted();
	
	void onScenesLoaded(List scenes);
	
	void onLoadFailed();
	
	SensorType getSceneState();
}
