package com.philips.lighting.hue.views.dashboard.tiles;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.RelativeLayout;

import com.philips.lighting.hue.R;
import com.philips.lighting.hue.actions.TileDrawer;
import com.philips.lighting.hue.common.pojos.LightCollection;
import com.philips.lighting.hue.common.utilities.ViewUtils;

public final class TileFactory {

    private Context context = null;

    private static TileFactory instance = null;

    private TileFactory(Context context) {
        this.context = context;
    }

    public static TileFactory getInstance(Context context) {
        if (instance == null) {
            // The application context is kept so the singleton does not hold on to an activity.
            instance = new TileFactory(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Creates a tile view for a scene.
     * @param data The object that the tile represents.
     * @return A new tile (view), or null if data is null.
     */
    public final View createSceneView(LightCollection data, boolean tapToDelete) {
        RelativeLayout baby = null;
        if (data != null) {
            baby = new RelativeLayout(context);
            baby.setId(R.id.scene_grid);
            TileDrawer drawer = new TileDrawer(baby, context, data, tapToDelete);
            drawer.draw();
            // The 100 dp square matches the size of the rendered tile bitmap.
            RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(tileSize(), tileSize());
            baby.setLayoutParams(param);
        }
        return baby;
    }

    /**
     * @see #createSceneView(LightCollection, boolean)
     * @param data The object.
     * @return The rendered tile bitmap, or null if data is null.
     */
    public final Bitmap renderSceneBitmap(LightCollection data) {
        Bitmap baby = null;
        if (data != null) {
            TileBitmap tile = new TileBitmap(context);
            TileRenderer renderer = TileRenderer.getInstance(context);
            // Edit mode is off, so no edit overlay is drawn. render(false) draws the thumbnail
            // even for all-off scenes.
            renderer.drawTile(tile, data, false);
            baby = tile.render(false);
            // Recycling is allowed here because render has already copied the pixels into the
            // returned bitmap. Only NORMAL thumbnails are freed.
            tile.recycle();
        }
        return baby;
    }

    private int tileSize() {
        return ViewUtils.dipToPx(context, 100);
    }
}
