/*
 * Draws a drawable as a square whose side is twice the inset, with every corner rounded by the
 * inset or, for a cone drawable, with the inset as its radius. The size is only applied in
 * prepare, so a new inset shows up on the next prepare.
 */
package com.philips.lighting.hue.customcontrols.picker.labels;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.philips.lighting.hue.customcontrols.picker.shapes.ConeDrawable;
import com.philips.lighting.hue.customcontrols.picker.shapes.DrawableView;

public final class PaddedShape extends DrawableView {

    // Half of the width and height, also used as corner radius
    private int inset = 1;

    public PaddedShape(Context context) {
        super(context);
    }

    public PaddedShape(Context context, Drawable drawable) {
        super(context, drawable);
    }

    /**
     * Sizes the shape to twice the inset and rounds its corners by the inset.
     */
    @Override
    protected final void prepare() {

        // With the default inset of 1 the shape becomes 2 by 2 with corner radii of 1; an inset of
        // 0 gives a 0 by 0 shape.
        int padding = inset;

        float pp = padding;

        dimensions.setWidth(padding * 2);
        dimensions.setHeight(padding * 2);

        // A cone drawable takes the inset as its radius instead, so the corner radii keep whatever
        // values they already had.
        if (drawable instanceof ConeDrawable) {
            ((ConeDrawable) drawable).setRadius(padding);
        }
        else {
            dimensions.setTopLeftCorner(pp, pp);
            dimensions.setBottomLeftCorner(pp, pp);
            dimensions.setTopRightCorner(pp, pp);
            dimensions.setBottomRightCorner(pp, pp);
        }

        super.prepare();
    }

    /**
     * Negative insets are clamped to 0.
     */
    public final void setInset(int inset) {
        this.inset = inset < 0 ? 0 : inset;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (!(o instanceof PaddedShape)) {
            return false;
        }

        if (!super.equals(o)) {
            return false;
        }

        PaddedShape that = (PaddedShape) o;

        // Inset takes part in both equality and hash, so two shapes that differ only in inset are
        // unequal.
        if (inset != that.inset) {
            return false;
        }

        return true;
    }

    @Override
    public final int hashCode() {
        int result = super.hashCode();
        result = 31 * result + inset;
        return result;
    }
}
