/*
 * Sets the activity's lastBridgeId. When editing, it uses the bridge already linked to widgetId in
 * the widget-bridge DAO; otherwise it uses findLastBridgeId. It returns null and runs only for
 * this side effect.
 */
package com.philips.lighting.hue.wigets.scene;

import java.util.concurrent.Callable;

final class LoadSceneSelectionTask implements Callable {
    final SceneWidgetConfiguratorActivity activity;
    
    LoadSceneSelectionTask(SceneWidgetConfiguratorActivity activity)
    {
        this.activity = activity;
    }
    
	@Override
	public Object call() {
        activity.lastBridgeId =
                activity.editing ?
                SceneWidgetConfiguratorActivity.getWidgetBridgeDao().findBridgeIdByWidgetId(activity.widgetId)
                : SceneWidgetConfiguratorActivity.findLastBridgeId(activity);
        return null;
	}
}
