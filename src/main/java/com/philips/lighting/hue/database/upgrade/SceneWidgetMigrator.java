/*
 * Reads every SCENE_WIDGET_CONF row (widget id, scene id). For each widget whose scene still
 * exists, it writes a single-scene widget relation and a widget configuration through DAOs from
 * the DatabaseManager singleton. Widget sizes are also saved through WidgetDimensions, one widget
 * after another, until one save reports success. migrate is the single entry point and closes its
 * cursor when done.
 */
package com.philips.lighting.hue.database.upgrade;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.philips.lighting.hue.HueApplication;
import com.philips.lighting.hue.common.bridge.DatabaseManager;
import com.philips.lighting.hue.common.database.SQLiteOpenDatabaseHelper;
import com.philips.lighting.hue.common.database.dao.SceneAbstractTable;
import com.philips.lighting.hue.common.database.dao.SceneToWidgetTable;
import com.philips.lighting.hue.common.database.dao.SceneWidgetConfigurationTable;
import com.philips.lighting.hue.common.pojos.LightCollection;
import com.philips.lighting.hue.wigets.scene.WidgetDimensions;

import java.util.Collections;

public final class SceneWidgetMigrator
{

    public final SQLiteOpenDatabaseHelper helper;

    public final SQLiteDatabase database;

    public final String[] columns = new String[] { "_id", "group_id", "light_id" };

    public SceneWidgetMigrator(final SQLiteOpenDatabaseHelper helper, final SQLiteDatabase database)
    {
        this.helper = helper;
        this.database = database;
    }

    public final void migrate()
    {
        // The DAOs come from the DatabaseManager singleton, while the source rows are read through
        // the database passed to the constructor.
        final DatabaseManager dbManager = DatabaseManager.getInstance();
        final SceneToWidgetTable sceneToWidgetTable = dbManager.getSceneWidgetDao();
        final SceneAbstractTable sceneTable = dbManager.getSceneDao();
        final SceneWidgetConfigurationTable widgetTable = dbManager.getWidgetDao();

        final Cursor widgetCursor = database.query("SCENE_WIDGET_CONF", new String[] { "widget_id",
                "scene_id" }, null, null, null, null, null);
        // Once one widget passes WidgetDimensions.trySaveWidgetSizes, this becomes false and is never
        // reset, so later widgets are not checked.
        boolean lock = true;
        // If SCENE_WIDGET_CONF is empty, moveToFirst is false, so nothing is written and the
        // cursor is only closed.
        if (widgetCursor.moveToFirst())
        {
            while (!widgetCursor.isAfterLast())
            {
                final int widgetId = widgetCursor.getInt(0);

                // Widgets are checked until the first check reports true
                if (lock)
                {
                    lock = !WidgetDimensions.trySaveWidgetSizes(HueApplication.getAppContext(), widgetId);
                }

                final long sceneId = widgetCursor.getLong(1);
                // A null result means the scene no longer exists, and that widget gets neither a
                // relation nor a configuration.
                final LightCollection scene = sceneTable.findById(sceneId);
                if (scene != null)
                {
                    // Add the widget to scene relation
                    sceneToWidgetTable.replaceScenesForWidget(widgetId, Collections.singletonList(sceneId));
                    // The configuration stores the scene's sequence number, not its row id.
                    widgetTable.saveWidget(widgetId, scene.getSequenceNumber(), 1, 1);
                }
                widgetCursor.moveToNext();
            }
        }
        widgetCursor.close();
    }
}
