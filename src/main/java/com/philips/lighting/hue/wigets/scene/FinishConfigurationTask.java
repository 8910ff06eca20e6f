/*
 * Completes widget configuration. It stores the chosen scenes, reports RESULT_OK with the widget
 * id when not editing, broadcasts an update and finishes the activity. For a new widget, where
 * WidgetDimensions is supported and no sizes are saved yet, it starts a BridgePollTask every 200
 * ms to record the widget's size once it is laid out.
 */
package com.philips.lighting.hue.wigets.scene;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;

import java.util.List;
import java.util.Timer;
import java.util.concurrent.Callable;

final class FinishConfigurationTask implements Callable {
    final SceneWidgetConfiguratorActivity activity;
    final List scenes;
    
    FinishConfigurationTask(SceneWidgetConfiguratorActivity activity, List scenes)
    {
        this.activity = activity;
        this.scenes = scenes;
    }
    
	@Override
	public Object call() {
		SceneWidgetConfiguratorActivity.storeSelection(activity, scenes);

			// The result intent has to be set before finish() for the host to receive it.
			if (!activity.editing) {
                final Intent result = new Intent();
                result.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, activity.widgetId);
				activity.setResult(Activity.RESULT_OK, result);
			}

            SceneWidgetConfiguratorActivity.sendUpdateBroadcast(activity);

			activity.finish();
			
			if (!activity.editing) {
                if (WidgetDimensions.isSupported()) {
                    if (!WidgetDimensions.isSavedSizesPresent(activity.getApplicationContext())) {
            			final int VISITOR_RUN_INTERVAL = 200;

                        Timer timer = new Timer();
                        BridgePollTask bridgePollTask = new BridgePollTask(this, System.currentTimeMillis(), timer);
    
                        timer.schedule(bridgePollTask, VISITOR_RUN_INTERVAL, VISITOR_RUN_INTERVAL);
    
                    }
                }
			}
			
		return null;
	}
}
