/*
 * For each id in widgetIds, deletes the widget's stored data through
 * HueSceneWidgetProvider.deleteWidget, then drops its entry from the in-memory
 * WidgetSceneRegistry.
 */
package com.philips.lighting.hue.wigets.scene;

import android.content.Context;

import java.util.concurrent.Callable;

final class RemoveWidgetsTask implements Callable {
    final HueSceneWidgetProvider provider;
    final int[] widgetIds;
    final Context context;
    
    RemoveWidgetsTask(HueSceneWidgetProvider provider, int[] widgetIds, Context context)
    {
        this.provider = provider;
        this.widgetIds = widgetIds;
        this.context = context;
    }
    
	@Override
	public Object call() {
        for (int id : widgetIds) {
        	HueSceneWidgetProvider.deleteWidget(id, context);
        	WidgetSceneRegistry.removeScene(id);
        }
        
        return null;
	}
}
