/*
 * Renders a dashboard tile for a light collection into a bitmap and installs it as the view's
 * background. When the tile has an all-off icon, the alternate state gets its own image. Any child
 * views are removed, and the view is invalidated so it redraws.
 */
package com.philips.lighting.hue.actions;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.view.ViewGroup;

import com.philips.lighting.hue.common.callback.Transformer;
import com.philips.lighting.hue.common.pojos.LightCollection;
import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.hue.views.dashboard.tiles.TileBitmap;
import com.philips.lighting.hue.views.dashboard.tiles.TileRenderer;

public final class TileDrawer implements Transformer {

    private final View view;

    private final Context context;

    private final LightCollection lightCollection;

    private final boolean selected;

    @Override
    public final Object transform(Object obj) {
        return draw();
    }

    public TileDrawer(View view, Context context, LightCollection lightCollection, boolean selected) {
        this.view = view;
        this.context = context;
        this.lightCollection = lightCollection;
        this.selected = selected;
    }

    public final Void draw() {
        TileBitmap tileBitmap = new TileBitmap(this.context);
        TileRenderer.getInstance(this.context.getApplicationContext()).drawTile(tileBitmap, this.lightCollection, this.selected);
        // The normal image is rendered with false. The true rendering is made only when allOffIcon
        // exists; otherwise both states share one drawable.
        BitmapDrawable bitmapDrawable = new BitmapDrawable(tileBitmap.resources, tileBitmap.render(false));
        BitmapDrawable bitmapDrawable2 = tileBitmap.allOffIcon != null ? new BitmapDrawable(tileBitmap.resources, tileBitmap.render(true)) : bitmapDrawable;
        StateListDrawable stateListDrawable = new StateListDrawable();
        // The first set matches a view state attribute and the negated set matches its absence.
        // StateListDrawable uses the first entry that matches, so the order of addState matters.
        int[] iArr = {16842919};
        int[] iArr2 = {-16842919};
        stateListDrawable.addState(iArr, bitmapDrawable2);
        stateListDrawable.addState(iArr2, bitmapDrawable);
        // Recycled only after both render calls, because rendering needs tileBitmap.
        tileBitmap.recycle();
        ViewUtils.setBackgroundDrawableSafe(this.view, stateListDrawable);
        // Children are removed only when the view is a group that has some.
        if ((this.view instanceof ViewGroup) && ((ViewGroup) this.view).getChildCount() > 0) {
            ((ViewGroup) this.view).removeAllViews();
        }
        this.view.invalidate();
        return null;
    }
}
