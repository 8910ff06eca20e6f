/*
 * Runs as a Callable that saves a widget's column and row counts through the widget DAO, passing
 * -1 as the Long argument, and returns null. The counts are fixed when the object is built, so a
 * later resize needs a new instance.
 */
package com.philips.lighting.hue.wigets.scene;

import com.philips.lighting.hue.common.bridge.DatabaseManager;
import com.philips.lighting.hue.common.utilities.ViewUtils;

import java.util.concurrent.Callable;

final class WidgetConfigUpdate implements Callable {
    final int columns;
    final int rows;
    final int widgetId;

    /**
     * Arguments come in the order id, columns, rows, which differs from the field order;
     * WidgetDimensions.updateWidgetConfig passes them this way.
     */
    WidgetConfigUpdate(int widgetId, int columns, int rows) {
        this.widgetId = widgetId;
        this.columns = columns;
        this.rows = rows;
    }

    @Override
    public final Object call() {
        // The updated configuration is also put into WidgetSceneRegistry under the same widget id.
        WidgetSceneRegistry.putScene(this.widgetId, DatabaseManager.getInstance().getWidgetDao().saveWidget(this.widgetId, Long.valueOf(-1), this.columns, this.rows));
        new StringBuilder("Widget configuration has been updated columns:").append(this.columns).append(" rows: ").append(this.rows);
        ViewUtils.logDebug();
        return null;
    }
}
