/*
 * Works out how many columns and rows a widget grid has from the size options the launcher reports
 * (API 16 and up) and from per-orientation cell sizes and gaps kept in GridSizePreferences.
 * trySaveWidgetSizes records cell sizes from one widget's options. trySaveGaps then derives gaps
 * from those saved cells. getColumnsCount and getRowsCount read both back, so until sizes are
 * saved a cell size of 0 sends them to a fallback of 70 units per cell. Portrait uses the minimum
 * width and maximum height of widgets and cells, landscape the reverse. updateWidgetConfig passes
 * the final counts to WidgetConfigUpdate through CallableRunner.
 */
package com.philips.lighting.hue.wigets.scene;

import android.annotation.SuppressLint;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;

import com.philips.lighting.hue.R;
import com.philips.lighting.hue.common.helpers.SdkVersion;
import com.philips.lighting.hue.common.settings2.PreferencesStore;
import com.philips.lighting.hue.common.support.CallableRunner;
import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.hue.prefs.GridSizePreferences;

public class WidgetDimensions {
    static final String TAG = WidgetDimensions.class.getSimpleName();

    /**
     * Fallback used for both columns and rows when no cell size is saved: one cell per 70 units,
     * never below 1. For example, width 250 gives 3.
     */
    private static int getDefaultColumns(int widgetWidth) {
        return Math.max(widgetWidth / 70, 1);
    }

    @SuppressLint("NewApi")
    public static int getColumnsCount(Context context, int appWidgetId) {
        int columns = 1;
        // Set once a positive width is measured, so the fixed fallback below applies only when no
        // measurement was possible.
        boolean shouldComputeColumns = false;
        if (SdkVersion.isApiAtLeast16()) {
            int widgetWidth = getWidgetWidth(context, appWidgetId);
            if (widgetWidth > 0) {
                int cellWidth = getCellWidth(context);
                new StringBuilder("getColumnsCount widgetWidth: ").append(widgetWidth).append(" cellWidth: ").append(cellWidth);
                ViewUtils.logDebug();
                shouldComputeColumns = true;
                // A cell width of 0 means trySaveWidgetSizes has not stored sizes yet.
                if (cellWidth != 0) {
                    int horizontalCellGap = getHorizontalGap(context);
                    new StringBuilder("getColumnsCount horizontal gap: ").append(horizontalCellGap);
                    ViewUtils.logDebug();
                    columns = countColumns(widgetWidth, cellWidth, horizontalCellGap);
                } else {
                    columns = getDefaultColumns(widgetWidth);
                }
            }
        }
        // With no measured width, a widget from another provider gets 4 columns, while a scene
        // widget keeps 1.
        if (!shouldComputeColumns && !isSceneWidget(context, appWidgetId)) {
            columns = 4;
        }
        // The result is capped at 10, whichever branch produced it.
        return Math.min(columns, 10);
    }

    /**
     * Counts the cells that fit when every cell after the first also needs one gap. For width 250,
     * cell 70 and gap 10, the running total is checked at 70, 150 and 230, all of which fit, then
     * at 310, which does not, giving 3. The result is at least 1, and rows reuse it with height
     * and vertical gap.
     */
    private static int countColumns(int widgetWidth, int cellWidth, int horizontalCellGap) {
        int total = 0;
        int columns = 0;
        while (widgetWidth >= cellWidth + total) {
            columns++;
            total += cellWidth + horizontalCellGap;
        }
        return Math.max(columns, 1);
    }

    /**
     * False both for an id the framework does not know and for any provider class other than
     * HueSceneWidgetProvider.
     */
    private static boolean isSceneWidget(Context context, int appWidgetId) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        AppWidgetProviderInfo appWidgetInfo = appWidgetManager.getAppWidgetInfo(appWidgetId);
        return appWidgetInfo != null && appWidgetInfo.provider.getClassName().equals(HueSceneWidgetProvider.class.getCanonicalName());
    }

    @SuppressLint("NewApi")
    public static int getRowsCount(Context context, int appWidgetId) {
        // Unlike columns, rows have no provider-based fallback and no cap, so an unmeasured height
        // leaves 1.
        int rows = 1;
        if (SdkVersion.isApiAtLeast16()) {
            int widgetHeight = getWidgetHeight(context, appWidgetId);
            if (widgetHeight > 0) {
                int cellHeight = getCellHeight(context);
                if (cellHeight != 0) {
                    rows = countColumns(widgetHeight, cellHeight, getVerticalGap(context));
                } else {
                    rows = getDefaultColumns(widgetHeight);
                }
            }
        }
        return rows;
    }

    public static void updateWidgetConfig(final int widgetId, final Context context) {
        // Both counts are measured on the calling thread. Only the database save runs inside the
        // device session.
        final int columns = getColumnsCount(context, widgetId);
        final int rows = getRowsCount(context, widgetId);
        new CallableRunner(context).runWithDeviceSession(new WidgetConfigUpdate(widgetId, columns, rows));
    }

    public static int getCellCount(Context context, int appWidgetId) {
        // For example, 3 columns and 2 rows give 6; the result is at least 1.
        return Math.max(getColumnsCount(context, appWidgetId) * getRowsCount(context, appWidgetId), 1);
    }

    @SuppressLint({"NewApi"})
    public static boolean trySaveWidgetSizes(Context context, int appWidgetId) {
        if (SdkVersion.isApiAtLeast16()) {
            if (isKeyguardWidget(context, appWidgetId)) {
                return false;
            }
            GridSizePreferences prefs = GridSizePreferences.getInstance(context);
            boolean isSceneWidget =  isSceneWidget(context, appWidgetId);
            if ((prefs.wasOneColumn() || !isSceneWidget) && isSavedSizesPresent(context)) {
                return false;
            }
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            Bundle widgetOptions = appWidgetManager.getAppWidgetOptions(appWidgetId);
            int minHeight = widgetOptions.getInt("appWidgetMinHeight");
            int maxHeight = widgetOptions.getInt("appWidgetMaxHeight");
            int minWidth = widgetOptions.getInt("appWidgetMinWidth");
            int maxWidth = widgetOptions.getInt("appWidgetMaxWidth");
            // A widget from another provider is divided into four cells. Integer division already
            // truncates before floor, so 283 becomes 70.
            if (!isSceneWidget) {
                minWidth = (int) Math.floor((double) (minWidth / 4));
                maxWidth = (int) Math.floor((double) (maxWidth / 4));
            }
            // Bundle.getInt returns 0 for a missing key, so a missing or non-positive option stops
            // the save and nothing is written.
            if (minHeight <= 0 || maxHeight <= 0 || minWidth <= 0 || maxWidth <= 0) {
                ViewUtils.logDebug();
                return false;
            }
            // The checks above leave all four values positive, so each one is stored as read.
            prefs.preferences.putInt("fabb807a-fd12-4e98-baa3-cc29062ef415min_cell_height_key", minHeight > 0 ? minHeight : 0);
            prefs.preferences.putInt("fabb807a-fd12-4e98-baa3-cc29062ef415max_cell_height_key", maxHeight > 0 ? maxHeight : 0);
            prefs.preferences.putInt("fabb807a-fd12-4e98-baa3-cc29062ef415min_cell_width_key", minWidth > 0 ? minWidth : 0);
            prefs.preferences.putInt("fabb807a-fd12-4e98-baa3-cc29062ef415max_cell_width_key", maxWidth > 0 ? maxWidth : 0);
            // Records whether these sizes came from a scene widget; wasOneColumn() is checked both
            // above and in trySaveGaps.
            prefs.preferences.putBoolean("fabb807a-fd12-4e98-baa3-cc29062ef415was_one_column", isSceneWidget);
            new StringBuilder("trySaveWidgetSizes minHeight ").append(minHeight).append(" maxHeight ").append(maxHeight).append(" minWidth ").append(minWidth).append(" maxWidth ").append(maxWidth);
            ViewUtils.logDebug();
            return true;
        }
        return false;
    }

    // In portrait the widget is as tall as its max height, in landscape as its min height.
    @SuppressLint("NewApi")
    public static int getWidgetHeight(Context context, int appWidgetId) {
        String str;
        if (ViewUtils.isPortrait(context)) {
            str = "appWidgetMaxHeight";
        } else {
            str = "appWidgetMinHeight";
        }
        return AppWidgetManager.getInstance(context).getAppWidgetOptions(appWidgetId).getInt(str);
    }

    // In portrait the widget is as wide as its min width, in landscape as its max width.
    @SuppressLint("NewApi")
    public static int getWidgetWidth(Context context, int appWidgetId) {
        String str;
        if (ViewUtils.isPortrait(context)) {
            str = "appWidgetMinWidth";
        } else {
            str = "appWidgetMaxWidth";
        }
        return AppWidgetManager.getInstance(context).getAppWidgetOptions(appWidgetId).getInt(str);
    }

    /**
     * Runs only when wasOneColumn() is true, the widget is not on the lock screen and both saved
     * cell sizes are positive. Each gap is derived only while its stored value for the current
     * orientation is still 0, so a positive gap stays fixed once written.
     */
    public static void trySaveGaps(Context context, int appWidgetId) {
        if (SdkVersion.isApiAtLeast16()) {
            int columnDivisor;
            if (GridSizePreferences.getInstance(context).wasOneColumn() && !isKeyguardWidget(context, appWidgetId)) {
                int cellWidth = getCellWidth(context);
                int cellHeight = getCellHeight(context);
                if (cellWidth > 0 && cellHeight > 0) {
                    int columns = getColumnsCount(context, appWidgetId);
                    int rows = getRowsCount(context, appWidgetId);
                    new StringBuilder("trySaveGaps columns: ").append(columns).append(" rows ").append(rows);
                    ViewUtils.logDebug();
                    if (columns > 1 && GridSizePreferences.getInstance(context).wasOneColumn() && getHorizontalGap(context) == 0) {
                        int widgetWidth = getWidgetWidth(context, appWidgetId);
                        columnDivisor = isSceneWidget(context, appWidgetId) ? 1 : 4;
                        // The width left after columnDivisor + 1 cells is spread over
                        // columnDivisor gaps. A scene widget of width 160 with cell 70 gives 20.
                        // Another provider with width 400 gives (400 - 350) / 4 = 12. A negative
                        // result is clamped to 0.
                        int horizontalGap = (widgetWidth - cellWidth * (columnDivisor + 1)) / columnDivisor;
                        if (horizontalGap <= 0) {
                            horizontalGap = 0;
                        }
                        GridSizePreferences prefs = GridSizePreferences.getInstance(context);
                        // The gap is stored under the key for the current orientation, so portrait
                        // and landscape are each worked out while the widget is shown that way.
                        if (ViewUtils.isPortrait(context)) {
                            PreferencesStore prefs2 = prefs.preferences;
                            if (horizontalGap <= 0) {
                                horizontalGap = 0;
                            }
                            prefs2.putInt("fabb807a-fd12-4e98-baa3-cc29062ef415portrait_horizontal_gap_key", horizontalGap);
                        } else {
                            prefs.preferences.putInt("fabb807a-fd12-4e98-baa3-cc29062ef415landscape_horizontal_gap_key", horizontalGap);
                        }
                    }
                    if (rows > 1 && getVerticalGap(context) == 0) {
                        // The height left after two cells is taken as one gap. For example, height
                        // 180 with cell 80 gives 20.
                        int verticalGap = getWidgetHeight(context, appWidgetId) - (cellHeight * 2);
                        if (verticalGap <= 0) {
                            verticalGap = 0;
                        }
                        GridSizePreferences prefs3 = GridSizePreferences.getInstance(context);
                        if (ViewUtils.isPortrait(context)) {
                            PreferencesStore prefs4 = prefs3.preferences;
                            if (verticalGap <= 0) {
                                verticalGap = 0;
                            }
                            prefs4.putInt("fabb807a-fd12-4e98-baa3-cc29062ef415portrait_vertical_gap_key", verticalGap);
                        } else {
                            prefs3.preferences.putInt("fabb807a-fd12-4e98-baa3-cc29062ef415landscape_vertical_gap_key", verticalGap);
                        }
                    }
                }
            }
        }
    }

    public static int getTopBarHeightCells(Resources res) {
        // getDimension returns pixels, so dividing by density converts to dp, rounded to the
        // nearest whole number.
        return Math.round(res.getDimension(R.dimen.widget_top_bar_height) / res.getDisplayMetrics().density);
    }

    public static int computeMaxCount(Context context, int countItemsColumns, int columns) {
        // Takes the rows needed for the items, rounded up, away from the stored vertical gap and
        // clamps the result to 0..70. For example, gap 20 with 10 items in 3 columns needs 4 rows,
        // giving 16.
        return Math.min(70, Math.max(0, (int) (((double) getVerticalGap(context)) - Math.ceil((float) countItemsColumns / columns))));
    }

    private static int getVerticalGap(Context context) {
        int verticalCellGap;
        GridSizePreferences prefs = GridSizePreferences.getInstance(context);
        if (ViewUtils.isPortrait(context)) {
            verticalCellGap = prefs.preferences.getInt("fabb807a-fd12-4e98-baa3-cc29062ef415portrait_vertical_gap_key");
        } else {
            verticalCellGap = prefs.preferences.getInt("fabb807a-fd12-4e98-baa3-cc29062ef415landscape_vertical_gap_key");
        }
        // A negative stored gap counts as 0, which trySaveGaps also treats as not yet derived.
        return verticalCellGap > 0 ? verticalCellGap : 0;
    }

    private static int getHorizontalGap(Context context) {
        int horizontalCellGap;
        GridSizePreferences prefs = GridSizePreferences.getInstance(context);
        if (ViewUtils.isPortrait(context)) {
            horizontalCellGap = prefs.preferences.getInt("fabb807a-fd12-4e98-baa3-cc29062ef415portrait_horizontal_gap_key");
        } else {
            horizontalCellGap = prefs.preferences.getInt("fabb807a-fd12-4e98-baa3-cc29062ef415landscape_horizontal_gap_key");
        }
        return horizontalCellGap > 0 ? horizontalCellGap : 0;
    }

    /**
     * Portrait uses the saved minimum and landscape the maximum, matching getWidgetWidth.
     */
    private static int getCellWidth(Context context) {
        int cellWidth;
        GridSizePreferences prefs = GridSizePreferences.getInstance(context);
        if (ViewUtils.isPortrait(context)) {
            cellWidth = prefs.getMinCellWidth();
        } else {
            cellWidth = prefs.getMaxCellWidth();
        }
        return cellWidth;
    }

    /**
     * Portrait uses the saved maximum and landscape the minimum, matching getWidgetHeight.
     */
    private static int getCellHeight(Context context) {
        int cellHeight;
        GridSizePreferences prefs = GridSizePreferences.getInstance(context);
        if (ViewUtils.isPortrait(context)) {
            cellHeight = prefs.getMaxCellHeight();
        } else {
            cellHeight = prefs.getMinCellHeight();
        }
        return cellHeight;
    }

    public static boolean isSavedSizesPresent(Context context) {
        GridSizePreferences prefs = GridSizePreferences.getInstance(context);
        // Any one positive saved size counts as present.
        return prefs.getMinCellWidth() > 0 || prefs.getMaxCellWidth() > 0 || prefs.getMinCellHeight() > 0 || prefs.getMaxCellHeight() > 0;
    }

    // Widget category 2 is the keyguard (lock screen) category.
    @SuppressLint("NewApi")
    private static boolean isKeyguardWidget(Context context, int appWidgetId) {
        return AppWidgetManager.getInstance(context).getAppWidgetOptions(appWidgetId).getInt("appWidgetCategory") == 2;
    }

    /**
     * Uses the same API 16 check that gates the measuring and saving methods above.
     */
    public static boolean isSupported() {
        return SdkVersion.isApiAtLeast16();
    }
}
