/*
 * Refreshes each widget in widgetIds, in array order, through HueSceneWidgetProvider.refreshWidget
 * with the stored context and AppWidgetManager. An empty array does nothing.
 */
package com.philips.lighting.hue.wigets.scene;

import android.annotation.TargetApi;
import android.appwidget.AppWidgetManager;
import android.content.Context;

import java.util.concurrent.Callable;

final class UpdateWidgetsByIdsTask implements Callable {
    final HueSceneWidgetProvider provider;
    final int[] widgetIds;
    final Context context;
    final AppWidgetManager manager;
    
    UpdateWidgetsByIdsTask(HueSceneWidgetProvider provider, int[] widgetIds, Context context, AppWidgetManager manager)
    {
        this.provider = provider;
        this.widgetIds = widgetIds;
        this.context = context;
        this.manager = manager;
    }
    
	@TargetApi(android.os.Build.VERSION_CODES.HONEYCOMB)
	@Override
	public Object call() {
        int[] ids = widgetIds;
        
        int count = ids.length;
        for (int index = 0; index < count; index++)
        {
            int appWidgetId = ids[index];

            HueSceneWidgetProvider.refreshWidget(appWidgetId, context, manager);
        }
        
        return null;
	}
}
