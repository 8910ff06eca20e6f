/*
 * Maps a light's color state to a screen point inside picker area 1. It looks up the grid cell for
 * the light's primary color in the shared ColorGridCache, asks that cell for the nearest point on
 * the area bitmap, and then shifts the result by the area's x/y position. The bitmap lookup runs
 * while holding the picker view's monitor. With no view, or a bitmap that is not alive, the result
 * is NO_POSITION; when the color data or the cache cannot be used, EmptyDefaults.originPoint is
 * used and then offset.
 */
package com.philips.lighting.hue.customcontrols.capture.grouping.tasks;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.PointF;

import com.philips.lighting.hue.common.callback.Transformer;
import com.philips.lighting.hue.common.callbacks.empty.EmptyDefaults;
import com.philips.lighting.hue.common.pojos.Color;
import com.philips.lighting.hue.common.pojos.ColorPickerProperties;
import com.philips.lighting.hue.common.pojos.HueItem;
import com.philips.lighting.hue.common.pojos.LightState;
import com.philips.lighting.hue.common.utilities.ColorUtils;
import com.philips.lighting.hue.customcontrols.picker.ColorPickerView;
import com.philips.lighting.hue.customcontrols.picker.areas.AreaSelection;
import com.philips.lighting.hue.customcontrols.picker.colormath.gridcache.ColorGridCache;
import com.philips.lighting.hue.customcontrols.picker.colormath.gridcache.ColorGridCacheHolder;
import com.philips.lighting.hue.customcontrols.picker.colormath.gridcache.GridCell;
import com.philips.lighting.hue.customcontrols.picker.items.PickerItem;
import com.philips.lighting.hue.customcontrols.picker.shapes.ShapeProperties;
import com.philips.lighting.hue.imaging.BitmapUtils;

final class ColorPointFinder implements Transformer {
    
    /**
     * The argument is cast to HueItem, so passing any other type throws ClassCastException.
     */
    @Override
    public final Object transform(Object light) {
        return computeColorPoint((HueItem) light);
    }

    private ColorPickerView pickerView;

    ColorPointFinder(ColorPickerView pickerView) {
        this.pickerView = pickerView;
    }

    public final Point computeColorPoint(HueItem light) {
        Point point = PickerItem.NO_POSITION;
        // A null view gives NO_POSITION without reading any area.
        if (pickerView != null) {
            // find the color-picker area offset
            AreaSelection area = pickerView.getPickerArea(1);
            // Both dimension objects come from the same call: targetArea supplies the x/y offset
            // and colorArea the size that is compared with the bitmap.
            ShapeProperties targetArea = area.getBitmapView().getDimensions();        
            ShapeProperties colorArea = area.getBitmapView().getDimensions();

            // redraw the area once when its bitmap no longer matches the shape size
            Bitmap inputColor = area.getBitmap();
            // The redraw happens only when the current bitmap is alive, differs from the shape in
            // width or height, and the shape has a positive size. For example, a 200x200 bitmap
            // against a 240x240 shape triggers it, while a shape of width 0 does not, which keeps
            // createBitmap away from zero sizes.
            boolean needsSnapshot = BitmapUtils.isBitmapAlive(inputColor) &&
                                    (inputColor.getWidth() != colorArea.getWidth() || inputColor.getHeight() != colorArea.getHeight()) &&
                                    colorArea.getWidth() > 0 && colorArea.getHeight() > 0;
            if (needsSnapshot) {
                Bitmap snapshot = Bitmap.createBitmap(colorArea.getWidth(),
                                                      colorArea.getHeight(),
                                                      Bitmap.Config.RGB_565);
                Canvas canvas = new Canvas(snapshot);
                // The area view renders into a temporary bitmap, and that bitmap is recycled as
                // soon as render returns.
                area.getBitmapView().render(canvas);
                snapshot.recycle();
            }

            // The bitmap is fetched again after the optional redraw instead of reusing inputColor.
            Bitmap inputColorPicker = area.getBitmap();
            LightState color = ColorUtils.getLightState(light);
            ColorGridCache cache = ColorGridCacheHolder.getInstance().getGridCache();
            Point colorPoint;
            // The view itself is the lock, so any other code that synchronizes on the same view
            // cannot interleave with this lookup.
            synchronized (pickerView) {
                if (!BitmapUtils.isBitmapAlive(inputColorPicker)) {
                    colorPoint = PickerItem.NO_POSITION;
                } else {
                    ColorPickerProperties pickerProps = color.getColorPickerProperties();
                    String changeId = color.getColorKey();

                    if (pickerProps != null) {
                        Color lightColor = pickerProps.getPrimaryColor();
                        PointF ip = pickerProps.getPosition();

                        // The cell lookup needs a ready cache, a bitmap the cache accepts and a
                        // primary color; if any of these is missing, the result is the origin
                        // point.
                        if (cache.ready && ColorGridCache.isValidBitmap(inputColorPicker) && lightColor != null) {
                            int[] indices = new int[2];
                            // mapToGrid writes the row and column into the two-element array,
                            // which then indexes cache.cells; an empty cell also gives the origin
                            // point.
                            ColorGridCache.mapToGrid(lightColor, indices);
                            GridCell cell = cache.cells[indices[0]][indices[1]];
                            colorPoint = cell != null ? cell.findNearestPoint(lightColor, ip, inputColorPicker, changeId) : EmptyDefaults.originPoint;
                        } else {
                            colorPoint = EmptyDefaults.originPoint;
                        }
                    } else {
                        colorPoint = EmptyDefaults.originPoint;
                    }
                }
            }
            // Only NO_POSITION is passed through without shifting; any other point, including the
            // origin fallback, is moved by the area offset, so (10,20) in an area at (100,50)
            // becomes (110,70).
            if (!colorPoint.equals(PickerItem.NO_POSITION)) {
                point = new Point(colorPoint.x + targetArea.getX(), colorPoint.y + targetArea.getY());                            
            } else {
                point = PickerItem.NO_POSITION;
            }
        }
        return point;
    }
}
