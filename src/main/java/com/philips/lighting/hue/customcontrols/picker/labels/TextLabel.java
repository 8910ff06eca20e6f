package com.philips.lighting.hue.customcontrols.picker.labels;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.text.TextPaint;

import com.philips.lighting.hue.common.helpers.TypefaceHelper;
import com.philips.lighting.hue.customcontrols.picker.shapes.PickerView;
import com.philips.lighting.hue.helpers.BadgeTextPainter;

/**
 * A Picker View that draws text.
 */
public final class TextLabel extends PickerView {

    private Paint paint;

    private String text = "";
    private int digitCount = 0;
    private int textSize = 0;
    private int textColor;
    private int textWidth = 0;
    private int textHeight = 0;
    /**
     * Package-private so TextListener can flag a recompute when width or height changes.
     */
    boolean textChanged = false;

    /**
     * Sets up the paint for the text.
     * Adds a listener for the Picker View dimensions so we can determine if text needs to update.
     * 
     * @param context
     *            the Activity context.
     */
    public TextLabel(Context context) {
        super(context);

        // setup the text typeface
        this.paint = new TextPaint();
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTypeface(TypefaceHelper.getBookTypeface(context));

        // Add a listener for view property changes
        getDimensions().addListener(new TextListener(this));
    }

    /**
     * The color is applied on every call. Size is recomputed only when the text, width or height
     * changed since the last prepare.
     */
    @Override
    protected final void prepare() {
        // set the color
        paint.setColor(textColor);

        // determine if text has changed
        if (textChanged) {
            textChanged = false;
            // determine size
            final float scale = digitCount > 0 ? (digitCount - 1) * 0.16F : 0F;
            // The size budget grows by 0.16 of the width per extra digit. Example: width 100 gives
            // 45 for none or one digit, and (0.32 + 0.45) * 100 = 77 for three digits.
            int maxTextSize = (int) ((scale + 0.45F) * getDimensions().getWidth());
            BadgeTextPainter painter = new BadgeTextPainter(paint, maxTextSize);
            textSize = painter.computeTextSize(text);

            // get the size
            Rect stringBounds = new Rect();
            // Measured with the paint as currently configured.
            paint.getTextBounds(text, 0, text.length(), stringBounds);
            textWidth = stringBounds.width();
            textHeight = stringBounds.height();
        }
    }

    /**
     * drawText takes the baseline. With CENTER alignment, x is the text's centre, and lowering the
     * baseline by half the measured height centres the glyphs vertically.
     */
    @Override
    protected final void draw(Canvas canvas) {
        // centre of the shape
        PointF cc = new PointF();
        cc.x = getDimensions().getX() + getDimensions().getWidth() * 0.5F;
        cc.y = getDimensions().getY() + getDimensions().getHeight() * 0.5F;

        // true centre the text
        PointF centre = new PointF(textWidth * 0.5F, textHeight * 0.5F);

        // draw text
        canvas.drawText(text, cc.x, cc.y + centre.y, paint);
    }

    /**
     * Does nothing; the paint and text are kept.
     */
    @Override
    public final void clear() {
    }

    /**
     * Sets the text to be displayed.
     * 
     * @param text
     *            the text to display.
     */
    public final void setText(String text) {
        // determine if the text has changed
        if (!textChanged) {
            // Once set, the flag stays set until prepare clears it, so restoring the old text does
            // not cancel a pending recompute. The comparison runs before null is mapped to "", so
            // null always flags a change.
            this.textChanged = !this.text.equals(text);
        }

        this.text = text == null ? "" : text;

        // get digit count
        String textToCheck = this.text;
        int digits = 0;
        // Only digits count toward the size scale; letters and symbols do not.
        for (int i = 0; i < textToCheck.length(); i++) {
            if (Character.isDigit(textToCheck.charAt(i))) {
                digits++;
            }
        }

        // total digits
        this.digitCount = digits;
    }

    /**
     * Sets the text color.
     * 
     * @param color
     *            the color as defined by Android API Color helpers.
     */
    public final void setTextColor(int color) {
        textColor = color;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (!(o instanceof TextLabel)) {
            return false;
        }

        if (!super.equals(o)) {
            return false;
        }

        TextLabel shapeText = (TextLabel) o;

        if (textSize != shapeText.textSize) {
            return false;
        }

        if (textColor != shapeText.textColor) {
            return false;
        }

        if (paint != null ? !paint.equals(shapeText.paint) : shapeText.paint != null) {
            return false;
        }

        if (text != null ? !text.equals(shapeText.text) : shapeText.text != null) {
            return false;
        }

        return true;
    }

    @Override
    public final int hashCode() {
        int result = super.hashCode();

        result = 31 * result + textColor;
        result = 31 * result + (text != null ? text.hashCode() : 0);
        result = 31 * result + (paint != null ? paint.hashCode() : 0);
        result = 31 * result + textSize;

        return result;
    }
}
