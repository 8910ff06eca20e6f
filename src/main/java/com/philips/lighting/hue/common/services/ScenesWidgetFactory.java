/*
 * Builds the RemoteViews for a scene collection widget, one preview per scene id linked to the
 * widget. The constructor loads the ids and registers a ConfigChangeReceiver, whose message
 * through refreshHandler reaches WidgetMessageHandler and updates the widget. onDataSetChanged
 * reloads the ids and derives the preview scale and a layout chosen by image height, which
 * getViewAt and getLoadingView read, so until it runs they see 1.0 and -1. onDestroy unregisters
 * the receiver and clears the preview cache.
 */
package com.philips.lighting.hue.common.services;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.philips.lighting.hue.R;
import com.philips.lighting.hue.common.support.CallableRunner;
import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.hue.wigets.scene.RemoteViewsCacheConfig;
import com.philips.lighting.hue.wigets.scene.ScenePreviewCache;
import com.philips.lighting.hue.wigets.scene.WidgetDimensions;

import java.util.List;
import java.util.concurrent.Callable;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public final class ScenesWidgetFactory
        implements RemoteViewsService.RemoteViewsFactory {

    final Context context;
    final int widgetId;

    /**
     * Set by SceneIdsLoader; getCount, getViewAt, getItemId and onDataSetChanged read its size
     * without a null check.
     */
    List sceneIds;
    private float imageScale = 1.0F;
    /**
     * -1 until onDataSetChanged runs; getIdentifier gives 0 when no layout has the computed name.
     */
    private int layoutId = -1;
    final Handler refreshHandler = new Handler(new WidgetMessageHandler(this));

    private final Callable sceneIdsTask = new SceneIdsLoader(this);
    private final int gridColumns;
    private final ConfigChangeReceiver configChangeReceiver;

    // Package-level entry point that delegates to the private constructor.
    ScenesWidgetFactory(Context context, int widgetId, byte marker) {
        this(context, widgetId);
    }

    private ScenesWidgetFactory(Context context, int widgetId) {
        this.context = context;

        gridColumns = WidgetDimensions.getTopBarHeightCells(context.getResources());

        this.widgetId = widgetId;
        loadSceneIds();

        configChangeReceiver = new ConfigChangeReceiver(this);
        context.registerReceiver(configChangeReceiver, new IntentFilter(Intent.ACTION_CONFIGURATION_CHANGED));
    }

    private void loadSceneIds() {
        CallableRunner callableRunner = new CallableRunner(context);
        callableRunner.runWithDeviceSession(sceneIdsTask);
    }


    @Override
    public final void onCreate() {
    }

    @Override
    public final void onDataSetChanged() {

        ViewUtils.noOpD();

        loadSceneIds();

        int columns = WidgetDimensions.getColumnsCount(context, widgetId);
        int rows = WidgetDimensions.getRowsCount(context, widgetId);

        // Ids that don't fit the grid don't count toward the scale; for example, 10 ids in a
        // 3-by-2 grid give previewCount 6.
        int previewCount = Math.min(sceneIds.size(), columns * rows);
        imageScale = RemoteViewsCacheConfig.getPreviewScale(context, previewCount);

        int widgetHeight = WidgetDimensions.getWidgetHeight(context, widgetId);

        int top = 3;
        int bottom = gridColumns;
        // The height left after 3 top units, the gridColumns bottom units and rows-1 gaps is split
        // between the rows with integer division; for example, height 300, bottom 40, gap 8 and 2
        // rows give (300-3-40-8)/2 = 124.
        int interItemSpace = WidgetDimensions.computeMaxCount(context, bottom, rows) * (rows - 1);
        int imageHeight = (widgetHeight - top - bottom - interItemSpace) / rows;
        // The layout is looked up by that number, so each height that can occur needs a layout
        // with the matching name.
        String imageHeightName = "widget_image_layout_height_" + imageHeight;
        layoutId = context.getResources().getIdentifier(imageHeightName, "layout", context.getApplicationInfo().packageName);

        ViewUtils.noOpD();
    }

    @Override
    public final void onDestroy() {
        context.unregisterReceiver(configChangeReceiver);
        ScenePreviewCache.getInstance(context)
                         .clearCache();
    }

    @Override
    public final int getCount() {
        int maxViewCount = WidgetDimensions.getCellCount(context, widgetId);

        ViewUtils.noOpD();

        // Caps the count at the widget's cell count, so positions past the visible cells are never
        // asked for.
        return Math.min(maxViewCount, sceneIds.size());
    }

    @Override
    @SuppressLint("NewApi")
    public final RemoteViews getViewAt(int position) {

        ViewUtils.noOpD();

        RemoteViews view = null;
        // Positions past the id list return a null view.
        if (position < sceneIds.size()) {

            view = new RemoteViews(context.getPackageName(), layoutId);
            Long sceneId = (Long) sceneIds.get(position);

            // Without a preview, the layout's own image stays in place.
            Bitmap previewBmp = ScenePreviewCache.getInstance(context).loadPreview(context, sceneId, imageScale);

            if (previewBmp != null) {
                view.setImageViewBitmap(R.id.widget, previewBmp);
            }

            // The click fill-in carries the scene id and is merged into the widget's pending
            // intent template.
            Intent fillInIntent = new Intent("com.philips.lighting.hue.common.services.ACTION_RECALL_SCENE");
            fillInIntent.putExtra("SCENE_ID", sceneId);
            view.setOnClickFillInIntent(R.id.widget, fillInIntent);
        }

        return view;
    }

    @Override
    public final RemoteViews getLoadingView() {
        RemoteViews loadingView = new RemoteViews(context.getPackageName(), layoutId);
        ScenePreviewCache.getInstance(context);
        Bitmap loadingBitmap = ScenePreviewCache.createPreviewBitmap(context, imageScale);
        loadingView.setImageViewBitmap(R.id.widget, loadingBitmap);
        return loadingView;
    }

    @Override
    public final int getViewTypeCount() {
        return 2;
    }

    @Override
    public final long getItemId(int position) {
        // -1 marks positions that have no scene id.
        if (position < sceneIds.size()) {
            return ((Long) sceneIds.get(position));
        }

        return -1L;
    }

    @Override
    public final boolean hasStableIds() {
        return false;
    }
}
