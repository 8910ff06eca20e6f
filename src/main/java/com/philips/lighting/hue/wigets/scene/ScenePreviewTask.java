/*
 * Produces one scene's preview for ScenePreviewCache, first asking HueServiceManager to regenerate
 * thumbnails on every call. A scene missing from the database gets the shared faded placeholder
 * with a warning icon, laid on a new 100dp square. An existing scene is rendered by TileFactory,
 * scaled, and cached under a label made from its image URL or mood, its name and the scale. The
 * cached bitmap is then reused until one of these changes.
 */
package com.philips.lighting.hue.wigets.scene;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.philips.lighting.hue.R;
import com.philips.lighting.hue.common.bridge.DatabaseManager;
import com.philips.lighting.hue.common.pojos.LightCollection;
import com.philips.lighting.hue.common.pojos.LightRecipe;
import com.philips.lighting.hue.common.pojos.SceneImage;
import com.philips.lighting.hue.common.pojos.SceneType;
import com.philips.lighting.hue.common.services.HueServiceManager;
import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.hue.common.utilities.base.BitmapHelper;
import com.philips.lighting.hue.views.dashboard.tiles.TileFactory;

import java.util.concurrent.Callable;

final class ScenePreviewTask implements Callable {
    final ScenePreviewCache cache;
    final Long sceneId;
    final Context context;
    final float scale;

    ScenePreviewTask(ScenePreviewCache cache, Long sceneId, Context context, float scale)
    {
        this.cache = cache;
        this.sceneId = sceneId;
        this.context = context;
        this.scale = scale;
    }
    
	@Override
	public Object call() {
        Bitmap result;
        
    	final DatabaseManager appDatabase = DatabaseManager.getInstance();
        final LightCollection LightCollection = appDatabase.getScene(sceneId);
        
        HueServiceManager.getInstance().regenerateThumbnails(context);
        
        if (LightCollection == null) {
            // The decoded 83dp artwork is used only to build the shared placeholder the first
            // time; afterwards img is replaced by that placeholder.
            Bitmap img = BitmapFactory.decodeResource(context.getResources(), R.drawable.preview_widget);
            img = Bitmap.createScaledBitmap(img, ViewUtils.dipToPx(context, 83), ViewUtils.dipToPx(context, 83), false);
            if (ScenePreviewCache.placeholderBitmap == null) {
                ScenePreviewCache.placeholderBitmap = BitmapHelper.fadeBitmap(img);
                Bitmap warning = BitmapFactory.decodeResource(context.getResources(), R.drawable.warning_icon);
                ScenePreviewCache.placeholderBitmap = BitmapHelper.overlayBitmap(ScenePreviewCache.placeholderBitmap, warning);
            }
            img = ScenePreviewCache.placeholderBitmap;

            // Each call overlays the placeholder on a new base, and this result is not cached.
            Bitmap base = Bitmap.createBitmap(ViewUtils.dipToPx(context, 100), ViewUtils.dipToPx(
                            context, 100), Bitmap.Config.ARGB_8888);

            result = BitmapHelper.overlayBitmap(base, img);
        } else {

            String sceneLabel;
            // Scale is part of every label, so a request at a new scale rerenders rather than
            // reuses.
            String scaleStr = ScenePreviewCache.decimalFormat.format(scale);

            switch (LightCollection.getType()) {
                case NORMAL:
                    SceneImage sceneImage = (SceneImage) LightCollection;
                    sceneLabel = sceneImage.getImageUrl() + ScenePreviewCache.getSceneName(sceneImage) + scaleStr;
                    break;
                case LIGHT_RECIPE:
                    LightRecipe lightRecipe = (LightRecipe) LightCollection;
                    sceneLabel = lightRecipe.getMood().toString() + ScenePreviewCache.getSceneName(lightRecipe) + scaleStr;
                    break;
                case ALL_OFF:
                	sceneLabel = SceneType.ALL_OFF.toString() + scaleStr;
                	break;
                default:
                    // An empty label still differs from a missing entry, so an unknown type
                    // renders on its first request and reuses that bitmap afterwards.
                    sceneLabel = "";
            }

            // A new or changed label marks the cached bitmap as stale: it is recycled, rerendered
            // and stored with the new label. E.g. scene 5, cached with a label ending "0.832" and
            // now asked for at scale 1 (label ending "1"), renders again.
            if (!sceneLabel.equals(cache.labelCache.get(sceneId))) {
                Bitmap b = (Bitmap) cache.bitmapCache.remove(sceneId);
                if (b != null) {
                    b.recycle();
                }

                b = TileFactory.getInstance(context).renderSceneBitmap(LightCollection);
                // Renders at full size, then shrinks the bitmap and recycles the original; e.g.
                // 300x300 at scale 0.832 becomes 249x249.
                if (scale != 1.0F) {
                    Bitmap scaled = Bitmap.createScaledBitmap(b, (int) (b.getWidth() * scale), (int) (b.getHeight() * scale), false);
                    b.recycle();
                    b = scaled;
                }

                cache.bitmapCache.put(sceneId, b);
                cache.labelCache.put(sceneId, sceneLabel);
            }

            result = (Bitmap) cache.bitmapCache.get(sceneId);
        }

        return result;
	}
}
