/*
 * Home-screen provider for scene widgets. Update broadcasts and onUpdate hand their work to
 * CallableRunner tasks run with a device session. refreshWidget builds each widget's RemoteViews
 * from ScenePreviewCache and pushes them through AppWidgetManager. Deletion runs a
 * RemoveWidgetsTask, and deleteWidget drops a widget's stored scene rows and logs a removal event.
 * onDeleted starts an analytics session and deleteWidget ends one. A size change saves the new
 * dimensions, re-runs onUpdate for that single id, then updates the widget's stored config.
 */
package com.philips.lighting.hue.wigets.scene;

import android.annotation.SuppressLint;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.widget.RemoteViews;

import com.philips.lighting.hue.R;
import com.philips.lighting.hue.common.bridge.AppAnalytics;
import com.philips.lighting.hue.common.bridge.DatabaseManager;
import com.philips.lighting.hue.common.database.dao.SceneToWidgetTable;
import com.philips.lighting.hue.common.pojos.LightCollection;
import com.philips.lighting.hue.common.support.CallableRunner;
import com.philips.lighting.hue.common.utilities.ViewUtils;

import java.util.List;

public class HueSceneWidgetProvider extends AppWidgetProvider {
    static final String TAG = HueSceneWidgetProvider.class.getName();

    /**
     * Returns the widget ids known to the scene widget DAO, as a raw list.
     */
    static List getAllWidgetIds() {
        return DatabaseManager.getInstance().getSceneWidgetDao().findAllWidgetIds();
    }

    /** Removes the stored scene selection of a deleted widget. */
    static void deleteWidget(final int widgetId, final Context context) {
        SceneToWidgetTable dao = DatabaseManager.getInstance().getSceneWidgetDao();
        // A null DAO or a negative id skips the row cleanup, but the analytics session below is
        // still ended.
        if (dao != null && widgetId >= 0) {
            List sceneIds = dao.findSceneIdsByWidgetId(widgetId);
            // Only the first stored scene is loaded, to name its type in the removal event; all of
            // the widget's rows are deleted afterwards.
            if (!sceneIds.isEmpty()) {
                LightCollection scene = DatabaseManager.getInstance().getScene(((Long) sceneIds.get(0)).longValue());
                AppAnalytics.getInstance().logSingleParamEvent("Widget_Removed", "type", AppAnalytics.getSceneTypeName(scene.getType()));
                ViewUtils.noOpD();
                dao.deleteByWidgetId(widgetId);
            }
        }
        // Runs on every path, whether or not any rows were deleted.
        AppAnalytics.getInstance().endSession(context.getApplicationContext());
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        intent.getAction();
        ViewUtils.noOpD();
        String intentAction = intent.getAction();
        // Only ACTION_APPWIDGET_UPDATE is intercepted and sent to UpdateAllWidgetsTask, so the
        // base class never dispatches it to onUpdate; every other action keeps the default
        // dispatch.
        if (intentAction != null && intentAction.equals(android.appwidget.AppWidgetManager.ACTION_APPWIDGET_UPDATE)) {
            (new CallableRunner(context.getApplicationContext())).runWithDeviceSession(new UpdateAllWidgetsTask(this, context, intent));
        } else {
            super.onReceive(context, intent);
        }
    }

    @Override
    public void onUpdate(final Context context, final AppWidgetManager appWidgetManager, final int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        (new CallableRunner(context.getApplicationContext())).runWithDeviceSession(new UpdateWidgetsByIdsTask(this, appWidgetIds, context, appWidgetManager));
        ViewUtils.noOpD();
    }

    public static void updateWidgets(final List widgetIds, final Context context) {
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        // Stored ids are Longs; each is narrowed to the int widget id that AppWidgetManager
        // expects.
        for (Long id : (List<Long>) widgetIds) {
            refreshWidget(id.intValue(), context, manager);
        }
    }

    public static void updateWidget(final int widgetId, final Context context) {
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        refreshWidget(widgetId, context, manager);
    }

    /**
     * Pushes freshly built RemoteViews for one widget; when WidgetDimensions reports support, the
     * widget_grid collection is also told its data changed so its items reload.
     */
    @SuppressLint("NewApi")
    static void refreshWidget(final int widgetId, final Context context, final AppWidgetManager manager) {
        RemoteViews scene = ScenePreviewCache.getInstance(context).createRemoteViews(widgetId);
        manager.updateAppWidget(widgetId, scene);
        if (WidgetDimensions.isSupported()) {
            manager.notifyAppWidgetViewDataChanged(widgetId, R.id.widget_grid);
        }
    }

    @Override
    public void onDeleted(final Context context, final int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
        // This session is closed by the endSession call in deleteWidget.
        AppAnalytics.getInstance().startSession(context.getApplicationContext());
        (new CallableRunner(context.getApplicationContext())).runWithDeviceSession(new RemoveWidgetsTask(this, appWidgetIds, context));
        String message = "onDeleted appWidgetIds = " + appWidgetIds.length;
        ViewUtils.noOpD();
    }

    @Override
    public void onEnabled(final Context context) {
        super.onEnabled(context);
        ViewUtils.noOpD();
    }

    @Override
    public void onDisabled(final Context context) {
        super.onDisabled(context);
        ViewUtils.noOpD();
    }

    @Override
    public IBinder peekService(final Context myContext, final Intent service) {
        ViewUtils.noOpD();
        return super.peekService(myContext, service);
    }

    @Override
    public void onAppWidgetOptionsChanged(final Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
        // The order matters: sizes are saved first, then only this widget is re-rendered through
        // onUpdate, then its config is updated.
        WidgetDimensions.trySaveWidgetSizes(context, appWidgetId);
        onUpdate(context, appWidgetManager, new int[] {
            appWidgetId
        });
        WidgetDimensions.updateWidgetConfig(appWidgetId, context);
    }
}
