/*
 * When a new image path arrives and the picker has a size, loads that image scaled to the width of
 * the picker's first area and replaces the picker's areas with it as a colour area. It then
 * reapplies the picker colours. If the path is empty or no bitmap results, the bundled color_bar
 * drawable is used instead; if that also fails, nothing changes. The height is the smaller of the
 * provider's value and that width.
 */
package com.philips.lighting.hue.customcontrols.picker.listeners;

import android.graphics.Bitmap;
import android.graphics.Point;

import com.philips.lighting.hue.HueApplication;
import com.philips.lighting.hue.HueContentActivity;
import com.philips.lighting.hue.R;
import com.philips.lighting.hue.common.wrappers.sdk.AreaType;
import com.philips.lighting.hue.customcontrols.picker.ColorPickerView;
import com.philips.lighting.hue.customcontrols.picker.shapes.ShapeProperties;
import com.philips.lighting.hue.fragments.StatusListener;
import com.philips.lighting.hue.imaging.BitmapLoader;
import com.philips.lighting.hue.imaging.BitmapUtils;

import java.util.concurrent.Callable;

public final class ColorBarImageLoader implements StatusListener {

    private ColorPickerView pickerView;

    /**
     * Read through readMaxWidth as the height limit; a null provider or a failing call gives 0.
     */
    private Callable widthProvider;

    /**
     * @param pickerView the color picker view to be used
     * @param widthProvider the callable providing the maximum height of the bitmap
     */
    public ColorBarImageLoader(ColorPickerView pickerView, Callable<Integer> widthProvider) {
        this.pickerView = pickerView;
        this.widthProvider = widthProvider;
    }

    @Override
    public final void onValueChanged(String path) {
        // Before layout the view has zero size, so the change is ignored rather than sized against
        // zero.
        boolean areasReady = pickerView.getWidth() > 0 && pickerView.getHeight() > 0;
        if (areasReady) {

            boolean valid = false;
            if (path != null && !path.isEmpty()) {
                Point target = computeTargetSize();
                Point bitmapSize = BitmapLoader.getImageDimensions(path, HueApplication.getAppContext());
                // Keeps the aspect ratio where it fits. With a 1000x400 target and a 2000x600
                // image, the scale is 0.5 and the scaled height 300 replaces 400. A 2000x1000
                // image scales to 500, so 400 stays and the image is squeezed.
                if (bitmapSize.y != 0 && bitmapSize.x != 0) {
                    float scale = (float) target.x / bitmapSize.x;
                    int bitmapHeight = Math.round(bitmapSize.y * scale);
                    if (bitmapHeight < target.y) {
                        target.y = bitmapHeight;
                    }
                }

                Bitmap loadedBitmap = BitmapLoader.loadScaledBitmap(HueContentActivity.getInstance(), path, target.x, target.y, true);
                valid = applyBitmap(loadedBitmap, target.x, target.y);
            }

            // Also reached when the path was usable but loading returned null.
            if (!valid) {
                Point target = computeTargetSize();
                Bitmap loadedBitmap = BitmapLoader.loadResourceBitmap(HueContentActivity.getInstance(), R.drawable.color_bar);
                valid = applyBitmap(loadedBitmap, target.x, target.y);

                if (!valid) {
                    return;
                }
            }
            pickerView.applyPickerColors();
        }
    }

    @Override
    public final boolean isActive() {
        return false;
    }

    private Point computeTargetSize() {
        pickerView.layoutPickers();

        int width = pickerView.getPickerArea(0).getBitmapView().getDimensions().getWidth();
        int height = readMaxWidth();
        // Keeps the height from exceeding the width.
        height = Math.min(height, width);

        Point target = new Point(width, height);

        return target;
    }

    private boolean applyBitmap(Bitmap bitmap, int targetWidth, int targetHeight) {
        boolean valid = false;

        if (bitmap != null) {

            Bitmap strecthedBitmap = null;
            if (bitmap != null) {
                strecthedBitmap = BitmapUtils.scaleBitmap(bitmap, targetWidth, targetHeight);
                // The source is recycled only when scaling produced a new bitmap, since the
                // returned one goes into the picker area.
                if (strecthedBitmap != bitmap) {
                    BitmapUtils.recycleBitmap(bitmap);
                }
            }

            pickerView.removeSecondPickerArea();

            ShapeProperties properties = new ShapeProperties();
            properties.resetAlpha();
            properties.setHeight(strecthedBitmap.getHeight());
            properties.setPadding(0, 0, 0, 0);

            pickerView.addBitmapArea(strecthedBitmap, AreaType.COLOR_AREA, properties);

            valid = true;
        }

        return valid;
    }

    private int readMaxWidth() {
        int maxWidth = 0;
        try {
            // A null result fails unboxing, which is caught like any other failure, so it also
            // yields 0.
            maxWidth = widthProvider != null ? (Integer) widthProvider.call() : 0;
        } catch (Exception e) {
            // default to zero
        }
        return maxWidth;
    }
}
