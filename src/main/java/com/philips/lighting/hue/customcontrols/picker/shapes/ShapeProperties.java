/*
 * Mutable geometry record for a picker shape: position, size, alpha, depth, padding, insets and
 * eight corner-radius values stored as x/y pairs. Only width and height changes are reported by
 * name to registered listeners; every other setter changes its field silently. getRect turns
 * position and size into an Android Rect, optionally shrunk by the insets, and copyProperties
 * moves values from one instance to another.
 */
package com.philips.lighting.hue.customcontrols.picker.shapes;

import android.graphics.Rect;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public final class ShapeProperties implements Cloneable {
    private int width = 0;
    private int height = 0;
    private int x = 0;
    private int y = 0;
    private int alpha = 0;
    private int depth = 0;

    // The borders of this object
    // Insets shrink the bounds when inset bounds are requested
    private int[] padding = new int[] { 0, 0, 0, 0 };
    /**
     * Insets are only written by copyProperties and only read by getRect(true), so they stay 0
     * unless copied in.
     */
    private int[] insets = new int[] { 0, 0, 0, 0 };

    // Border corner radii
    private float[] cornerRadii = new float[] { 0F, 0F, 0F, 0F, 0F, 0F, 0F, 0F };

    // Holder for listener references
    private List<PropertyListener> listeners = new LinkedList<>();

    /**
     * Add listeners to reaction to property changes.
     * 
     * @param listener
     *            the user defined listener.
     */
    public final void addListener(PropertyListener listener) {
        // attempt to add listener
        if (listener != null) {
            // A listener already present by equals is not added again, so it is notified once per
            // change; null is ignored.
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    /**
     * Notify property changes.
     * 
     * @param property
     *            the property to notify.
     * @param previous
     *            the previous value of the property.
     * @param newest
     *            the newest value of the property.
     */
    private void notifyChanged(String property, Object previous, Object newest) {
        // notify any listeners
        for (PropertyListener listener : listeners) {
            // Values arrive boxed, so equals compares the numbers: setting width 5 over 5 sends
            // nothing. Callers notify before writing the field, so a listener reading the property
            // still sees the old value.
            if (!previous.equals(newest)) {
                listener.onPropertyChanged(property);
            }
        }
    }

    public final int getX() {
        return x;
    }

    public final void setX(int x) {
        this.x = x;
    }

    public final int getY() {
        return y;
    }

    public final void setY(int y) {
        this.y = y;
    }

    /**
     * Shifts the position without notifying listeners, like setX and setY.
     */
    public final void translate(int dx, int dy) {
        this.x += dx;
        this.y += dy;
    }

    /**
     * Set the corner radii.
     * 
     * @param indice
     *            the corner indice.
     * @param x
     *            the first x-radius.
     * @param y
     *            the second y-radius.
     */
    private void setCorner(int indice, float x, float y) {
        // Negative radii are clamped to 0; each corner is an x then y pair, at indices 0, 2, 4 and
        // 6 going clockwise from the top-left.
        cornerRadii[indice] = x < 0 ? 0 : x;
        cornerRadii[indice + 1] = y < 0 ? 0 : y;
    }

    /**
     * Sets the corner radii.
     * 
     * @param radii
     *            the corner radii.
     */
    public final void setCornerRadii(float[] radii) {
        // Stores the given array itself without clamping, so later corner setters on this instance
        // write into the caller's array.
        cornerRadii = radii;
    }

    public final void setTopLeftCorner(float x, float y) {
        setCorner(0, x, y);
    }

    public final void setTopRightCorner(float x, float y) {
        setCorner(2, x, y);
    }

    public final void setBottomRightCorner(float x, float y) {
        setCorner(4, x, y);
    }

    public final void setBottomLeftCorner(float x, float y) {
        setCorner(6, x, y);
    }

    private float[] getCorner(int indice) {
        return new float[] { cornerRadii[indice], cornerRadii[indice + 1] };
    }

    public final float[] getCornerRadii() {
        // Returns the internal array itself, so writes to it change this shape's corners.
        return cornerRadii;
    }

    public final int getPaddingLeft() {
        return padding[0];
    }

    public final int getPaddingTop() {
        return padding[1];
    }

    public final int getPaddingRight() {
        return padding[2];
    }

    public final int getPaddingBottom() {
        return padding[3];
    }

    public final int[] getPadding() {
        // Returns a copy, so callers cannot change the padding through it.
        return padding.clone();
    }

    public final void setPadding(int left, int top, int right, int bottom) {
        padding[0] = left;
        padding[1] = top;
        padding[2] = right;
        padding[3] = bottom;
    }

    public final Rect getRect() {
        return getRect(false);
    }

    /**
     * Gets the bounds.
     * 
     * @param isInsetBounds
     *            whether the bounds should be inset.
     */
    public final Rect getRect(boolean isInsetBounds) {
        // get the bounds
        Rect bounds = new Rect();
        // Padding takes no part in bounds; only the insets do.
        if (isInsetBounds) {
            computeInsetBounds(bounds, insets);
        }
        else {
            computeBounds(bounds);
        }
        // done
        return bounds;
    }

    public final void computeBounds(Rect bounds) {
        computeInsetBounds(bounds, new int[] { 0, 0, 0, 0 });
    }

    /**
     * Gets the bounds inset within the view.
     * 
     * @param bounds
     *            the destination Rect.
     * @param insets
     *            the insets to use on the bounds.
     */
    private void computeInsetBounds(Rect bounds, int[] insets) {
        // set new bounds
        if (bounds != null) {
            // Example: x 10, y 20, width 30, height 40 and insets {1, 2, 3, 4} give left 11, top
            // 22, right 37, bottom 56. A null bounds is left untouched.
            bounds.set(
                    x + insets[0],
                    y + insets[1],
                    x + width - insets[2],
                    y + height - insets[3]);
        }
    }

    public final int getWidth() {
        return width;
    }

    public final void setWidth(int width) {
        notifyChanged("width", this.width, width);
        this.width = width;
    }

    public final int getHeight() {
        return height;
    }

    public final void setHeight(int height) {
        notifyChanged("height", this.height, height);
        this.height = height;
    }

    public final int getAlpha() {
        return alpha;
    }

    public final void resetAlpha() {
        // Resets to 100, not to the field's initial 0.
        alpha = 100;
    }

    public final int getDepth() {
        return depth;
    }

    public final void setDepth(int depth) {
        this.depth = depth;
    }

    /**
     * Copies everything except position and listeners; the destination keeps its own x and y.
     */
    public final static void copyProperties(ShapeProperties source, ShapeProperties dest) {
        // Padding and insets are copied element by element, so source and destination keep
        // separate arrays.
        dest.setPadding(source.padding[0], source.padding[1], source.padding[2], source.padding[3]);
        int left = source.insets[0];
        int top = source.insets[1];
        int right = source.insets[2];
        int bottom = source.insets[3];
        dest.insets[0] = left;
        dest.insets[1] = top;
        dest.insets[2] = right;
        dest.insets[3] = bottom;
        // Width and height go through the setters, so the destination's listeners hear about size
        // changes, while alpha and depth are assigned silently.
        dest.setWidth(source.width);
        dest.setHeight(source.height);
        dest.alpha = source.alpha;
        dest.depth = source.depth;
        // Corners go through the corner setters, so they are clamped at 0 and written into the
        // destination's existing radii array rather than replacing it.
        dest.setBottomLeftCorner(source.getCorner(6)[0], source.getCorner(6)[1]);
        dest.setTopLeftCorner(source.getCorner(0)[0], source.getCorner(0)[1]);
        dest.setBottomRightCorner(source.getCorner(4)[0], source.getCorner(4)[1]);
        dest.setTopRightCorner(source.getCorner(2)[0], source.getCorner(2)[1]);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (!(o instanceof ShapeProperties)) {
            return false;
        }

        ShapeProperties that = (ShapeProperties) o;

        // Equality covers size, position, corner radii and padding; alpha, depth, insets and
        // listeners are ignored, and hashCode uses the same fields so equal objects hash alike.
        if (height != that.height) {
            return false;
        }

        if (width != that.width) {
            return false;
        }

        if (x != that.x) {
            return false;
        }

        if (y != that.y) {
            return false;
        }

        if (!Arrays.equals(cornerRadii, that.cornerRadii)) {
            return false;
        }

        if (!Arrays.equals(padding, that.padding)) {
            return false;
        }

        return true;
    }

    @Override
    public final int hashCode() {
        int result = width;
        result = 31 * result + height;
        result = 31 * result + x;
        result = 31 * result + y;
        result = 31 * result + Arrays.hashCode(cornerRadii);
        result = 31 * result + Arrays.hashCode(padding);
        return result;
    }
}
