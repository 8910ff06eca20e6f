/*
 * Runs the provider's onUpdate for the ids in the intent's EXTRA_APPWIDGET_IDS. When the intent
 * carries none, it uses every id returned by HueSceneWidgetProvider.getAllWidgetIds.
 */
package com.philips.lighting.hue.wigets.scene;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;

import java.util.List;
import java.util.concurrent.Callable;

final class UpdateAllWidgetsTask implements Callable {
    final HueSceneWidgetProvider provider;
    final Context context;
    final Intent intent;
    
    UpdateAllWidgetsTask(HueSceneWidgetProvider provider, Context context, Intent intent)
    {
        this.provider = provider;
        this.context = context;
        this.intent = intent;
    }
    
	@Override
	public Object call() {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        int[] appWidgetIds = intent.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS);
        if (appWidgetIds == null) {
            // Stored ids are Longs and are narrowed to the int type that widget ids use; e.g. 42L
            // becomes 42.
            List ids = HueSceneWidgetProvider.getAllWidgetIds();
            appWidgetIds = new int[ids.size()];
            for (int i = 0; i < appWidgetIds.length; i++) {
                appWidgetIds[i] = ((Long) ids.get(i)).intValue();
            }
        }

        provider.onUpdate(context, appWidgetManager, appWidgetIds);

        return null;
	}
}
