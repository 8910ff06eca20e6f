/*
 * Shared renderer that lays out a scene tile: it masks the scene image into a rounded thumbnail,
 * chooses the all-off icon and edit overlay, fits the label with an ellipsis, and writes every
 * position into a TileBitmap, which render then composites. All sizes are dp values converted to
 * pixels once, in the constructor, and the two icons are decoded once and shared by every tile.
 */
package com.philips.lighting.hue.views.dashboard.tiles;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

import com.philips.lighting.hue.R;
import com.philips.lighting.hue.common.helpers.TypefaceHelper;
import com.philips.lighting.hue.common.pojos.LightCollection;
import com.philips.lighting.hue.common.pojos.SceneType;
import com.philips.lighting.hue.common.settings.AppSettingsProvider;
import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.hue.scenes.SceneImageProvider;

/**
 * Singleton that can generate custom bitmaps.
 */
public final class TileRenderer {
    private Context context;

    private final int tileWidth;

    private final int tileHeight;

    private final int imageWidth;

    private final int imageHeight;

    private final int paddingTop;

    private final int paddingEnd;

    private final int strokeWidth;

    private SceneImageProvider sceneImages;

    private Bitmap sceneEditIcon;

    private Bitmap allOffIcon;

    private static TileRenderer instance;

    private TileRenderer(Context context) {
        this.context = context;
        tileWidth = toPixels(100);
        tileHeight = toPixels(100);
        // The thumbnail size comes from the app settings in dp and sets the size of the white
        // frame around the image.
        imageWidth = toPixels(AppSettingsProvider.getThumbnailWidth());
        imageHeight = toPixels(AppSettingsProvider.getThumbnailHeight());
        paddingTop = toPixels(5);
        paddingEnd = toPixels(5);
        strokeWidth = toPixels(2);
        sceneImages = SceneImageProvider.getInstance(context);
        sceneEditIcon = loadBitmap(R.drawable.scene_edit_icon);
        allOffIcon = loadBitmap(R.drawable.alloff_pressed);
    }

    public static TileRenderer getInstance(Context context) {
        if (instance == null) {
            // The first caller creates the instance from its application context, and later
            // contexts are ignored.
            instance = new TileRenderer(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Builds bitmap and text paint based on data object.
     * Render() combines them all and prepares it for writing.
     * @param tileBitmap The tile to fill in.
     * @param scene The scene the tile shows.
     * @param editMode Whether the edit icon is shown.
     */
    public final void drawTile(TileBitmap tileBitmap, LightCollection scene, boolean editMode) {
        Bitmap tmpBitmap = sceneImages.getSceneBitmap(scene);
        // The thumbnail is a new bitmap the size of the scene image, so the provider's bitmap is
        // never drawn on and must not be null.
        tileBitmap.thumbnail = Bitmap.createBitmap(tmpBitmap.getWidth(), tmpBitmap.getHeight(), tileBitmap.config);
        Canvas tmpCanvas = new Canvas(tileBitmap.thumbnail);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        tmpCanvas.drawRoundRect(new RectF(0, 0, tmpBitmap.getWidth(), tmpBitmap.getHeight()), tileBitmap.cornerRadius,
                tileBitmap.cornerRadius, paint);
        // SRC_IN keeps the image's pixels only where the white rounded rectangle was painted,
        // which gives the thumbnail rounded corners.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        tmpCanvas.drawBitmap(tmpBitmap, 0, 0, paint);
        tileBitmap.allOffIcon = isAllOff(scene) ? allOffIcon : null;
        // The edit icon is shown only in edit mode, and never on the all-off tile.
        tileBitmap.overlay = !editMode || isAllOff(scene) ? null : sceneEditIcon;
        tileBitmap.normal = SceneType.NORMAL.equals(scene.getType());
        // paint some text.
        tileBitmap.textPaint = createLabelPaint();
        float[] widths = new float[1];
        String chars = isAllOff(scene) ? getResources().getString(R.string.TXT_Btn_AllOff)
                                       : scene.description;
        if (chars == null) {
            chars = "";
        }
        // The label may be 94 dp minus 20 dp, so 74 dp wide; breakText returns how many leading
        // characters fit.
        int actual = tileBitmap.textPaint.breakText(chars, true, toPixels(94) - toPixels(20), widths);
        String label = chars.substring(0, actual);
        // shorten the cut-off text to make room for the ellipsis
        if (actual != chars.length() && actual > 2) {
            actual -= 2;
            label = label.substring(0, actual) + "...";
            tileBitmap.textPaint.measureText(label);
        }
        tileBitmap.label = label;
        int labelWidth = (int) tileBitmap.textPaint.measureText(tileBitmap.label);
        // The edit icon is right-aligned, paddingEnd in from the edge, and touches the top.
        tileBitmap.overlayX = tileWidth - sceneEditIcon.getWidth() - paddingEnd;
        tileBitmap.overlayY = 0;
        // Centers the image area horizontally.
        int imageX = (tileWidth - imageWidth) / 2;
        // For example, 5 dp + 2 dp + 5 dp puts the image 12 dp down, leaving room for the frame
        // stroke above it.
        int imageY = paddingEnd + strokeWidth + paddingTop;
        tileBitmap.imageX = imageX;
        tileBitmap.imageY = imageY;
        if (!isAllOff(scene)) {
            // The frame extends strokeWidth beyond the image on each side. For imageX 10, a stroke
            // of 4 and a width of 100, it runs from 6 to 114. All-off tiles get no bounds, so they
            // have no frame.
            int bx1 = imageX - strokeWidth;
            int by1 = imageY - strokeWidth;
            int bx2 = this.imageWidth + bx1 + strokeWidth * 2;
            int by2 = this.imageHeight + by1 + strokeWidth * 2;
            tileBitmap.bounds = new RectF(bx1, by1, bx2, by2);
        }
        // The label is centered horizontally, with its baseline 3 dp above the bottom edge.
        int labelX = (tileWidth - labelWidth) / 2;
        int labelY = tileHeight - toPixels(3);
        tileBitmap.labelX = labelX;
        tileBitmap.labelY = labelY;
    }

    private static boolean isAllOff(LightCollection scene) {
        return SceneType.ALL_OFF.equals(scene.getType());
    }

    private Paint createLabelPaint() {
        Paint textPaint = new Paint();
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(Color.WHITE);
        textPaint.setShadowLayer(3, 0, 0, Color.BLACK);
        textPaint.setTypeface(TypefaceHelper.getBookTypeface(this.context));
        textPaint.setAntiAlias(true);

        int defaultSize = context.getResources().getDimensionPixelSize(R.dimen.body_small_text_size);
        int defaultHeight = ViewUtils.dipToPx(context, 24);

        // shrink the text size until the line height fits
        float actualHeight = 0;
        // The text starts at the body_small size and shrinks by 1 px per pass until the
        // top-to-bottom font height is at most 24 dp; the do-while always applies the default size
        // at least once.
        do {
            textPaint.setTextSize(defaultSize--);
            Paint.FontMetrics metrix = textPaint.getFontMetrics();
            actualHeight = Math.abs(metrix.bottom) + Math.abs(metrix.top);
        } while (actualHeight > defaultHeight);
        return textPaint;
    }

    private Bitmap loadBitmap(int src) {
        return BitmapFactory.decodeResource(getResources(), src);
    }

    private int toPixels(int dipValue) {
        return ViewUtils.dipToPx(context, dipValue);
    }

    private Resources getResources() {
        // This returns null when there is no context.
        return this.context != null ? this.context.getResources() : null;
    }
}
