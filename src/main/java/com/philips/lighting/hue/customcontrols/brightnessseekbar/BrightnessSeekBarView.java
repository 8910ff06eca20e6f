/*
 * A brightness slider that draws its own track into an off-screen bitmap sized to the inner seek
 * bar. That bitmap is installed as either the bar's progress drawable or its background, depending
 * on the wide flag. Layout, progress changes and colour setters all lead to drawBar, which
 * rebuilds the bitmap when bitmapReady was cleared and then paints the unfilled part in rightColor
 * and the filled part in the background paint's colour. After each paint the thumb is tinted, and
 * after setWithStroke(true) a StrokeBarPainter adds an outline layer for white colours. hide and
 * show toggle the active flag, which zeroes the fill and freezes the tint.
 */
package com.philips.lighting.hue.customcontrols.brightnessseekbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;

import com.philips.lighting.hue.R;
import com.philips.lighting.hue.Styleables;
import com.philips.lighting.hue.common.helpers.SdkVersion;
import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.hue.customcontrols.NonSeekableSeekBar;
import com.philips.lighting.hue.customcontrols.picker.listeners.SeekBarTouchListener;

public class BrightnessSeekBarView extends AbstractBrightnessSeeBar implements ColorSettable {
    
    // Constants
    private static final int STROKE_COLOR = 0xFFE6E6E6;
    
    // Dimensions
    private final float strokeWidth;
    /**
     * 1 dp: the width of the outline around the track, and the amount taken off the 6 dp bar
     * stroke when withStroke is on.
     */
    private final float thinStroke;
    /**
     * Fills whichever of the seek bar's background or progress slot does not hold the track
     * bitmap.
     */
    private final ColorDrawable transparentDrawable = new ColorDrawable(Color.TRANSPARENT);
    
    // Drawables
    private Drawable thumbDrawable;
    /**
     * Wraps the current track bitmap; drawBar replaces it on each rebuild after recycling the old
     * bitmap.
     */
    private BitmapDrawable progressBitmapDrawable;
    /**
     * Draws into the current track bitmap; it stays null until the first rebuild, and drawBar
     * paints nothing while it is null.
     */
    private Canvas progressCanvas;
    
    // Paints
    private Paint backgroundPaint;
    private Paint barPaint;
    private Paint strokePaint;
    
    // Settable variables
    private int rightColor;
    /**
     * True puts the track bitmap in the background slot and uses the full thumb width as the thumb
     * offset.
     */
    private boolean wide;
    
    // States
    private boolean bitmapReady = false;
    /**
     * False after hide: the fill is drawn as 0 and updateColorFilter does nothing.
     */
    private boolean active = true;
    private boolean withStroke;
    /**
     * When false, the outline around the track is drawn only if the fill colour counts as white.
     */
    private boolean alwaysStrokeBar = true;
    
    // Colors
    private int greyColor;
    private int backgroundColor;
    
    // Custom attributes and saved brightness
    private boolean canBeOff = true;
    /**
     * Progress stored by setVisible(false) and put back by setOnRestoring(true).
     */
    private int savedBrightness = 0;
    
    // Paints the stroke around the thumb
    private ColorCallback strokePainter;

    public BrightnessSeekBarView(Context context) {
        this(context, null);
    }

    public BrightnessSeekBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflates the slider layout and takes its thumb, mutating it so that the colour filter set
     * later changes only this instance's copy. It then reads six styled attributes by index:
     * background colour (default white), right colour (black), grey colour, canBeOff (true), wide
     * (false) and enabled (true).
     */
    public BrightnessSeekBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.strokeWidth = ViewUtils.dipToPx(context, 6);
        this.thinStroke = ViewUtils.dipToPx(context, 1);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.brightness_slider_new, this);
        this.seekBar = (NonSeekableSeekBar) findViewById(R.id.brightness_slider);
        this.seekBar.setOnSeekBarChangeListener(this);
        this.thumbDrawable = getSeekBarThumbDrawable().mutate();
        this.thumb = this.thumbDrawable;
        this.seekBar.setThumb(this.thumb);
        // Custom properties
        TypedArray a = getContext().obtainStyledAttributes(attrs, Styleables.BrightnessSeekBarView);
        this.backgroundColor = a.getColor(0, 0xffffffff);
        this.rightColor = a.getColor(1, 0xff000000);
        this.greyColor = a.getColor(2,
                this.getResources().getColor(R.color.light_grey));
        this.canBeOff = a.getBoolean(3, true);
        this.wide = a.getBoolean(4, false);
        this.setEnabled(a.getBoolean(5, true));
        a.recycle();
    }

    public void setCanBeOff(boolean canBeOff) {
        this.canBeOff = canBeOff;
    }

    public void setRightColor(int rightColor){
        this.rightColor = rightColor;
    }
    
    /**
     * Only a real change does work, since the thumb offset and the drawable slots both depend on
     * wide.
     */
    public void setWide(boolean wide) {
        if (this.wide != wide) {
            this.wide = wide;
            updateThumbOffset();
            updateDrawables();
        }
    }

    public void setOnTouchDelegateListener(OnTouchListener onTouchDelegateListener) {
        this.seekBar.setOnTouchDelegate(onTouchDelegateListener);
    }

    /**
     * Wide puts the bitmap in the background and a transparent progress drawable in front; narrow
     * does the reverse. Before the first rebuild progressBitmapDrawable is null, so a slot may
     * receive null.
     */
    private void updateDrawables() {
        Drawable progressDrawable = wide ? progressBitmapDrawable : transparentDrawable;
        Drawable backgroundDrawable = wide ? transparentDrawable : progressBitmapDrawable;
        ViewUtils.setBackgroundDrawableSafe(seekBar, progressDrawable);
        seekBar.setProgressDrawable(backgroundDrawable);
    }

    /**
     * The offset is the full thumb width when wide; otherwise it is width / 2, or width / 3.5
     * below API 11. For a 70 px thumb that gives 70, 35 or 20, with the compound division
     * truncated back to int.
     */
    private void updateThumbOffset() {
        int thumbhalfWidth = thumb.getBounds().width();
        if (!wide) {
            if (SdkVersion.isApiBelow11()) {
                thumbhalfWidth /= 3.5;
            } else {
                thumbhalfWidth /= 2;
            }
        }
        seekBar.setThumbOffset(thumbhalfWidth);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        redraw();
    }

    /**
     * The thumb shows the fill colour while locked and grey otherwise, and the same colour goes to
     * the outline painter so it can decide whether to draw. Skipped while inactive, which leaves
     * the last tint in place.
     */
    private void updateColorFilter() {
        if (!active) {
            return;
        }
        int c = isLocked() ? getBackgroundColorPaint().getColor() : greyColor;
        thumbDrawable.setColorFilter(c, PorterDuff.Mode.SRC_ATOP);
        if (strokePainter != null) {
            strokePainter.draw(c);
        }
    }

    /**
     * Builds the round-capped stroke used for the bar and the fill. With withStroke it is one thin
     * stroke narrower so it sits inside the outline, for example 6 dp becomes 5 dp.
     */
    private Paint createStrokePaint(int color) {
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setColor(color);
        p.setStyle(Paint.Style.STROKE);
        p.setStrokeWidth(withStroke ? strokeWidth - thinStroke : strokeWidth);
        p.setStrokeCap(Paint.Cap.ROUND);
        p.setStrokeJoin(Paint.Join.ROUND);
        p.setPathEffect(new CornerPathEffect(strokeWidth));
        return p;
    }

    /**
     * Only true builds anything: a thumb-sized transparent bitmap is layered over the thumb, and
     * its canvas goes to a StrokeBarPainter that outlines the thumb for white colours. False only
     * clears the flag and leaves any existing layer in place. The flag also sets the width of
     * stroke paints created afterwards; the lazily created background paint keeps the width it had
     * when first made.
     */
    public void setWithStroke(boolean withStroke) {
        this.withStroke = withStroke;
        if (withStroke) {
            int w = thumbDrawable.getIntrinsicWidth();
            int h = thumbDrawable.getIntrinsicHeight();
            float cx = w / 2.0f;
            float cy = h / 2.0f;
            int strokeWidthInt = ViewUtils.dipToPx(getContext(), 1);
            int radius = ViewUtils.dipToPx(getContext(), 5);
            int edgeDistance = ViewUtils.dipToPx(getContext(), 9);
            int edgeTop = ViewUtils.dipToPx(getContext(), 2);
            int edgeBottom = ViewUtils.dipToPx(getContext(), 2);
            int cornerX = ViewUtils.dipToPx(getContext(), 5);
            int cornerY = ViewUtils.dipToPx(getContext(), 3);
            // Inset rectangle for the rounded outline used below API 11.
            RectF rect = new RectF(edgeDistance, edgeTop, w - edgeDistance, h - edgeBottom);
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setDither(true);
            paint.setColor(STROKE_COLOR);
            paint.setStyle(Paint.Style.STROKE);
            BitmapDrawable strokeDrawable = new BitmapDrawable(getContext().getResources(), bitmap);
            strokePainter = new StrokeBarPainter(this, canvas, cx, cy, strokeWidthInt, paint, radius, rect, cornerX, cornerY);
            thumb = new LayerDrawable(new Drawable[] { thumbDrawable, strokeDrawable });
            seekBar.setThumb(thumb);
        }
    }

    /**
     * White means HSV value above 0.9 and saturation below 0.1. For example, 0xFFFFFFFF (V 1, S 0)
     * and STROKE_COLOR (V about 0.902, S 0) both qualify.
     */
    static boolean isWhiteColor(int color) {
        float[] hsvColor = new float[3];
        Color.colorToHSV(color, hsvColor);
        return hsvColor[2] > 0.9 && hsvColor[1] < 0.1;
    }

    public void setAlwaysStrokeBar(boolean alwaysStrokeBar) {
        this.alwaysStrokeBar = alwaysStrokeBar;
    }

    /**
     * A new measure may change the bar size, so the next drawBar reallocates the bitmap.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        bitmapReady = false;
    }

    /**
     * Repaints with the bar's current progress and measured size; called after layout, colour
     * changes and show.
     */
    private void redraw() {
        drawBar(seekBar.getProgress(), seekBar.getMeasuredWidth(), seekBar.getMeasuredHeight(), seekBar.getMax());
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        super.onProgressChanged(seekBar, progress, fromUser);
        drawBar(progress, seekBar.getMeasuredWidth(), seekBar.getMeasuredHeight(), seekBar.getMax());
    }

    /**
     * Rebuilds only when bitmapReady is false and the bar's measured size is positive and no
     * larger than the display; otherwise it reuses the existing bitmap. Nothing is drawn before
     * the first successful rebuild.
     */
    private void drawBar(int progress, int w, int h, int maxProgress) {
        if (!bitmapReady && seekBar.getMeasuredWidth() > 0 && seekBar.getMeasuredWidth() <= ViewUtils.getDisplayWidth()
                && seekBar.getMeasuredHeight() > 0 && seekBar.getMeasuredHeight() <= ViewUtils.getDisplayHeight()) {
            Bitmap progressBitmap = Bitmap.createBitmap(seekBar.getMeasuredWidth(), seekBar.getMeasuredHeight(),
                    Bitmap.Config.ARGB_8888);
            if (progressBitmapDrawable != null) {
                progressBitmapDrawable.getBitmap().recycle();
            }
            progressBitmapDrawable = new BitmapDrawable(getResources(), progressBitmap);
            // Copies the progress drawable's bounds so that the bitmap lines up with the track.
            Rect progressDrawableBounds = seekBar.getProgressDrawable().getBounds();
            progressBitmapDrawable.setBounds(progressDrawableBounds);
            updateDrawables();
            progressCanvas = new Canvas(progressBitmap);
            barPaint = createStrokePaint(rightColor);
            strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            strokePaint.setColor(STROKE_COLOR);
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setStrokeWidth(thinStroke);
            // The offset is recomputed and the progress applied again once the new drawables are
            // installed.
            updateThumbOffset();
            bitmapReady = true;
            setBrightness(seekBar.getProgress());
        }
        if (progressCanvas != null) {
            float y = h / 2;
            // End of the fill in pixels, computed in int before widening. For example, w 400,
            // progress 127 and max 254 give 200; zero progress or an inactive control gives 0.
            float x = progress > 0 && active ? w * progress / maxProgress : 0;
            // Clears the whole bitmap because each call repaints everything.
            progressCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            float halfStrokeWidth = strokeWidth / 2;
            // The outline is a rounded rectangle one bar stroke high, centred on the track.
            if (withStroke && (alwaysStrokeBar || isWhiteColor(getBackgroundColorPaint().getColor()))) {
                RectF rect = new RectF(halfStrokeWidth, y - halfStrokeWidth, w - halfStrokeWidth, y + halfStrokeWidth);
                progressCanvas.drawRoundRect(rect, halfStrokeWidth, halfStrokeWidth, strokePaint);
            }
            // The unfilled part runs from x plus half a stroke to the right edge in rightColor;
            // with x 200 and a 6 px stroke it spans 203 to 400.
            progressCanvas.drawLine(x + halfStrokeWidth, y, w, y, barPaint);
            if (x > 0) {
                // The filled part starts one stroke width in, so its round cap stays inside the
                // bitmap, and it ends where the unfilled line begins.
                progressCanvas.drawLine(strokeWidth, y, x + halfStrokeWidth, y, getBackgroundColorPaint());
            }
            updateColorFilter();
        }
    }

    /**
     * Created on first use with backgroundColor; setRange and setColor later change only its
     * colour.
     */
    private Paint getBackgroundColorPaint() {
        if (backgroundPaint == null) {
            backgroundPaint = createStrokePaint(backgroundColor);
        }
        return backgroundPaint;
    }

    @Override
    public final boolean isOn() {
        return active;
    }

    /**
     * After hiding the thumb, disables the bar and sets progress 0; active stays false, so later
     * draws show no fill.
     */
    @Override
    public final void hide() {
        super.hide();
        active = false;
        setEnabled(false);
        setBrightness(0);
    }

    /**
     * Clearing bitmapReady forces a full rebuild before the repaint and tint.
     */
    @Override
    public final void show() {
        super.show();
        active = true;
        setEnabled(true);
        bitmapReady = false;
        redraw();
        updateColorFilter();
    }

    /**
     * Sets the fill colour and the progress; unlike setColor, it does not call redraw itself.
     */
    @Override
    public final void setRange(int backgroundColorHex, int progress) {
        this.getBackgroundColorPaint().setColor(backgroundColorHex);
        setBrightness(progress);
    }

    /**
     * Only hiding acts, by saving the progress and zeroing it; true does nothing here, and
     * restoring goes through setOnRestoring.
     */
    @Override
    public final void setVisible(boolean visible) {
        if (!visible) {
            this.savedBrightness = getBrightness();
            this.setBrightness(0);
        }
    }

    public final void setOnRestoring(boolean restore) {
        this.setVisible(restore);
        if (restore) {
            this.setBrightness(this.savedBrightness);
        }
    }

    /**
     * Resets the fill colour to the backgroundColor attribute and repaints.
     */
    public final void applyColor() {
        this.setColor(this.backgroundColor);
    }

    @Override
    public int getBrightnessSeekBarState() {
        // 1: brightness slider
        return 1;
    }

    /**
     * Always locked when canBeOff is false, so the thumb keeps the fill colour even at progress 0.
     */
    @Override
    public final boolean isLocked() {
        return !this.canBeOff || super.isLocked();
    }

    @Override
    public View getAsView() {
        return this;
    }

    @Override
    public void setColor(int color) {
        this.getBackgroundColorPaint().setColor(color);
        this.redraw();
    }

	/**
	 * A null listener is ignored; otherwise the listener receives the inner bar and its touch
	 * events.
	 */
	public void setSeekBarTouchListener(SeekBarTouchListener seekbarTouchListener) {
		if (seekbarTouchListener != null) {
			seekbarTouchListener.setSeekBar(this.seekBar);
			this.seekBar.setOnTouchListener(seekbarTouchListener);
		}
	}
}
