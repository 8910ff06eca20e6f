/*
 * Builds the RemoteViews for a scene widget and keeps one process-wide cache of scene previews
 * keyed by scene id. ScenePreviewTask fills bitmapCache and labelCache together and rerenders a
 * preview only when its label changes. createRemoteViews first drops previews for scenes not on
 * the widget. It then uses a single image for a one-cell widget, a grid backed by
 * ScenesWidgetService where WidgetDimensions is supported, or else up to four fixed image slots.
 * Bitmaps leaving the cache are recycled.
 */
package com.philips.lighting.hue.wigets.scene;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.widget.RemoteViews;

import com.philips.lighting.hue.HueContentActivity;
import com.philips.lighting.hue.R;
import com.philips.lighting.hue.common.bridge.DatabaseManager;
import com.philips.lighting.hue.common.pojos.LightCollection;
import com.philips.lighting.hue.common.services.ScenesWidgetService;
import com.philips.lighting.hue.common.support.CallableRunner;
import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.hue.common.utilities.base.BitmapHelper;

import java.security.InvalidParameterException;
import java.text.DecimalFormat;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ScenePreviewCache {

    private static final String TAG = ScenePreviewCache.class.getSimpleName();

    /**
     * These are the image slots of the four-slot layout, filled in scene order. The static block
     * below stops class loading if the array holds anything other than four.
     */
    private static final int[] WIDGET_IDS = { R.id.widget_1, R.id.widget_2, R.id.widget_3, R.id.widget_4 };

    /**
     * Puts the scale into preview labels with at most three decimals, e.g. 0.8317 as "0.832", so a
     * new scale causes a rerender.
     */
    static final DecimalFormat decimalFormat = new DecimalFormat("#.###");

    static {
        if (WIDGET_IDS.length != 4) {
            throw new InvalidParameterException("Invalid scene ids array!");
        }
    }

    /**
     * Placeholder for missing scenes, built once by ScenePreviewTask and recycled and cleared by
     * clearCache.
     */
    static Bitmap placeholderBitmap;

    Map bitmapCache = new HashMap();

    Map labelCache = new HashMap();

    private static ScenePreviewCache instance;

    private final Context context;

    private ScenePreviewCache(final Context context) {
        this.context = context;
    }

    /**
     * Only the first caller's context is stored; later calls return the same instance whatever
     * context they pass.
     */
    public static ScenePreviewCache getInstance(final Context context) {
        if (instance == null) {
            instance = new ScenePreviewCache(context);
        }
        return instance;
    }

    /**
     * Every labelCache key not in validIds is removed from both maps and its bitmap is recycled.
     * E.g. with 1, 2 and 3 cached and only 2 valid, 1 and 3 are removed.
     */
    private void removeStaleBitmaps(final Collection validIds) {
        Set removable = new HashSet(labelCache.keySet());
        removable.removeAll(validIds);

        labelCache.keySet().removeAll(removable);
        for (Iterator it = removable.iterator(); it.hasNext();) {
            Long id = (Long) it.next();
            Bitmap bmp = (Bitmap) bitmapCache.remove(id);
            if (bmp != null) {
                bmp.recycle();
            }
        }
    }

    public final void clearCache() {
        Bitmap bmp;

        Set ids = new HashSet(bitmapCache.keySet());
        for (Iterator it = ids.iterator(); it.hasNext();) {
            Long id = (Long) it.next();
            if ((bmp = (Bitmap) bitmapCache.remove(id)) != null) {
                bmp.recycle();
            }
        }

        labelCache.clear();

        if (placeholderBitmap != null) {
            placeholderBitmap.recycle();
            placeholderBitmap = null;
        }
    }

    /**
     * Runs ScenePreviewTask in a device session through a new CallableRunner. The returned bitmap
     * may be the very instance held in bitmapCache.
     */
    public final Bitmap loadPreview(final Context ctx, final Long sceneId, final float scale) {
        final CallableRunner callableRunner = new CallableRunner(ctx);
        return (Bitmap) callableRunner.runWithDeviceSession(new ScenePreviewTask(this, sceneId, ctx, scale));
    }

    /**
     * Overlays the faded preview artwork, at 70% of the side, on a new transparent square whose
     * side is 100dp times scale. E.g. at 3 px per dp and scale 1, this gives a 300 px square with
     * 210 px artwork.
     */
    public static Bitmap createPreviewBitmap(final Context ctx, final float scale) {
        final double FADE_FACTOR = 0.7;

        int size = (int) (ViewUtils.dipToPx(ctx, 100) * scale);

        Bitmap srcImg = BitmapFactory.decodeResource(ctx.getResources(), R.drawable.preview_widget);
        int srcImgScaled = (int) (size * FADE_FACTOR);
        Bitmap img = Bitmap.createScaledBitmap(srcImg, srcImgScaled, srcImgScaled, false);
        srcImg.recycle();
        Bitmap faded = BitmapHelper.fadeBitmap(img);
        Bitmap base = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Bitmap result = BitmapHelper.overlayBitmap(base, faded);
        base.recycle();
        faded.recycle();
        return result;
    }

    static String getSceneName(final LightCollection LightCollection) {
        final String name;
        if (LightCollection == null || LightCollection.description == null) {
            name = "";
        } else {
            name = LightCollection.description;
        }
        return name;
    }

    @SuppressLint("NewApi")
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public final RemoteViews createRemoteViews(final int widgetId) {
        final String packageName = this.context.getPackageName();
        final int columns = WidgetDimensions.getColumnsCount(context, widgetId);
        final int rows = WidgetDimensions.getRowsCount(context, widgetId);

        ViewUtils.noOpD();

        final DatabaseManager appDatabase = DatabaseManager.getInstance();

        final List scenes = appDatabase.getSceneWidgetDao().findSceneIdsByWidgetId(widgetId);

        // Any cached scene not on this widget is dropped and recycled, including scenes shown only
        // by other widgets. Those previews are rendered again when their widget is next built.
        removeStaleBitmaps(scenes);

        RemoteViews rv;

        // A one-cell widget shows only the first scene, stretched; with no scenes, no image is
        // bound.
        if (rows * columns == 1) {
            rv = new RemoteViews(packageName, R.layout.widget_image_stretch_layout);

            if (!scenes.isEmpty()) {
                bindSceneImage(widgetId, rv, (Long) scenes.get(0), R.id.widget);
            }
        } else {
            rv = new RemoteViews(packageName, R.layout.widget_layout);
            rv.removeAllViews(R.id.grid_placeholder);

            // The grid layout resource is looked up by name from the column count and a gap
            // computed from the top-bar height and rows. E.g. 3 columns with gap 1 gives
            // widget_grid_layout_column_3_gap_1.
            if (WidgetDimensions.isSupported()) {
                int cw = WidgetDimensions.getTopBarHeightCells(this.context.getResources());
                int gap = WidgetDimensions.computeMaxCount(this.context, cw, rows);

                ViewUtils.noOpD();
                String layoutName = "widget_grid_layout_column_" + columns + "_gap_" + gap;
                int resId = context.getResources().getIdentifier(layoutName, "layout", context.getApplicationInfo().packageName);

                RemoteViews gridRv = new RemoteViews(packageName, resId);
                rv.addView(R.id.grid_placeholder, gridRv);

                Intent intent = new Intent(this.context, ScenesWidgetService.class);
                intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
                // Putting the intent's own URI into its data makes the intents for different
                // widgets unequal, so the platform keeps a separate adapter per widget.
                intent.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));

                rv.setRemoteAdapter(R.id.widget_grid, intent);

                Intent clickIntent = new Intent("com.philips.lighting.hue.common.services.ACTION_RECALL_SCENE");
                clickIntent.setPackage(this.context.getPackageName());
                clickIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
                // Grid items take their click from this template; using widgetId as the request
                // code keeps one PendingIntent per widget.
                PendingIntent clickPendingIntentTemplate = PendingIntent.getService(this.context, widgetId, clickIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
                rv.setPendingIntentTemplate(R.id.widget_grid, clickPendingIntentTemplate);
            } else {
                // One scene is shown stretched. Zero to four scenes use the four-slot layout, with
                // no slot bound for zero. More than four scenes add no child view.
                RemoteViews childRv = null;
                if (scenes.size() == 1) {
                    childRv = new RemoteViews(packageName, R.layout.widget_image_stretch_layout);
                    bindSceneImage(widgetId, childRv, (Long) scenes.get(0), R.id.widget);
                } else if (scenes.size() <= WIDGET_IDS.length) {
                    childRv = new RemoteViews(packageName, R.layout.widget_big_image_stretch_layout);
                    for (int i = 0; i < WIDGET_IDS.length; i++) {
                        if (i >= scenes.size()) {
                            break;
                        }
                        bindSceneImage(widgetId, childRv, (Long) scenes.get(i), WIDGET_IDS[i]);
                    }
                }
                if (childRv != null) {
                    rv.addView(R.id.grid_placeholder, childRv);
                }
            }

            // display settings icon
            Intent settingsActivity = new Intent(this.context, SceneWidgetConfiguratorActivity.class);
            settingsActivity.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
            settingsActivity.putExtra("editing_action", true);
            settingsActivity.setAction(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE);
            settingsActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Using widgetId as the request code gives each widget its own edit PendingIntent,
            // since intents that differ only in extras would share one.
            rv.setOnClickPendingIntent(R.id.widget_pencil, PendingIntent.getActivity(this.context, widgetId, settingsActivity,
                    PendingIntent.FLAG_UPDATE_CURRENT));

            Intent smartLightsActivity = new Intent(this.context, HueContentActivity.class);
            rv.setOnClickPendingIntent(R.id.widget_icon, PendingIntent.getActivity(this.context, 0, smartLightsActivity, PendingIntent.FLAG_UPDATE_CURRENT));
        }

        return rv;
    }

    /**
     * Binds the preview at scale 1, leaving the slot's image unset if none comes back, plus a
     * click that starts the recall-scene service for this scene.
     */
    private void bindSceneImage(final int widgetId, final RemoteViews rv, final Long sceneId, final int elementId) {
        Bitmap preview = loadPreview(this.context, sceneId, 1.0F);
        if (preview != null) {
            rv.setImageViewBitmap(elementId, preview);
        }

        Intent clickIntent = new Intent("com.philips.lighting.hue.common.services.ACTION_RECALL_SCENE");
        // The package makes the service intent explicit for the platform; the manifest filter still picks the service.
        clickIntent.setPackage(this.context.getPackageName());
        clickIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        clickIntent.putExtra("SCENE_ID", sceneId);
        // The request code widgetId*1000+sceneId separates each slot's PendingIntent; e.g. widget
        // 7 and scene 12 give 7012.
        rv.setOnClickPendingIntent(elementId,
                PendingIntent.getService(this.context, (int) (widgetId * 1000 + sceneId), clickIntent, PendingIntent.FLAG_UPDATE_CURRENT));
    }
}
