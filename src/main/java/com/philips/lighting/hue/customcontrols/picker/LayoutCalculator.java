/*
 * Computes the position and size of picker shapes inside a ColorPickerView and writes the results
 * into each shape's ShapeProperties. layoutHorizontal lines shapes up along x, and layoutVertical
 * lines them up along y. Each method returns the offset at which the next shape starts, so a
 * caller passes one call's result into the next call. A shape's size comes from a percentage of
 * the view if one is set, then from a fixed size, and otherwise fills the space that remains. The
 * alignment and verticalMode fields choose the edge each shape is anchored to.
 */
package com.philips.lighting.hue.customcontrols.picker;

import com.philips.lighting.hue.customcontrols.picker.shapes.ShapeProperties;
import com.philips.lighting.hue.customcontrols.picker.shapes.ViewProvider;

public final class LayoutCalculator
{

    /**
     * With these defaults, alignment 4 anchors shapes to the top and verticalMode 1 anchors them
     * to the left.
     */
    LayoutCalculator(ColorPickerView colorpickerview)
    {
        horizontalMode = 1;
        alignment = 4;
        verticalMode = 1;
        view = colorpickerview;
    }

    /**
     * offset is the horizontal space already used by earlier shapes; it affects only x and width,
     * while the height is fitted against the full view height.
     */
    final int layoutHorizontal(int offset, ViewProvider viewprovider)
    {
        ShapeProperties shapeproperties = viewprovider.getView().getDimensions();
        int height = getViewHeight();
        // Percentage of the view height wins over a fixed height; -1 means neither is set
        int targetHeight;
        // For example, a depth of 50 with a view height of 400 gives round(50 * 400 * 0.01) = 200.
        if(shapeproperties.getDepth() != 0)
            targetHeight = Math.round(shapeproperties.getDepth() * height * 0.01F);
        else
        if(shapeproperties.getHeight() != 0)
            targetHeight = shapeproperties.getHeight();
        else
            targetHeight = -1;
        shapeproperties.setY(shapeproperties.getPaddingTop());
        if(alignment == 4)
        {
            shapeproperties.setY(shapeproperties.getPaddingTop());
            // The target height is used only when it is set and fits together with both paddings;
            // otherwise the shape fills the padded height. For example, height 400, paddings 10
            // and 10 and target 500 give a height of 380.
            if(shapeproperties.getPaddingTop() + targetHeight + shapeproperties.getPaddingBottom() <= height && targetHeight != -1)
                shapeproperties.setHeight(targetHeight);
            else
                shapeproperties.setHeight(height - shapeproperties.getPaddingTop() - shapeproperties.getPaddingBottom());
        } else
        if(shapeproperties.getPaddingTop() + targetHeight + shapeproperties.getPaddingBottom() <= height && targetHeight != -1)
        {
            // When anchored to the bottom, the shape ends paddingBottom above the bottom edge of
            // the view.
            shapeproperties.setHeight(targetHeight);
            shapeproperties.setY(height - shapeproperties.getPaddingBottom() - targetHeight);
        } else
        {
            shapeproperties.setHeight(height - shapeproperties.getPaddingTop() - shapeproperties.getPaddingBottom());
            shapeproperties.setY(shapeproperties.getPaddingTop());
        }
        int width = getViewWidth();
        int targetWidth;
        if(shapeproperties.getAlpha() != 0)
            targetWidth = Math.round(shapeproperties.getAlpha() * width * 0.01F);
        else
        if(shapeproperties.getWidth() != 0)
            targetWidth = shapeproperties.getWidth();
        else
            targetWidth = -1;
        if(verticalMode == 1)
        {
            shapeproperties.setX(shapeproperties.getPaddingLeft() + offset);
            // The fit check includes offset; if it fails, the width is whatever remains after
            // offset and both paddings. For example, view 300, offset 100, paddings 10 each and
            // target 250 give 370 > 300, so the width is 180.
            if(shapeproperties.getPaddingLeft() + offset + targetWidth + shapeproperties.getPaddingRight() <= width && targetWidth != -1)
                shapeproperties.setWidth(targetWidth);
            else
                shapeproperties.setWidth(width - offset - shapeproperties.getPaddingLeft() - shapeproperties.getPaddingRight());
        } else
        if(shapeproperties.getPaddingLeft() + offset + targetWidth + shapeproperties.getPaddingRight() <= width && targetWidth != -1)
        {
            shapeproperties.setWidth(targetWidth);
            // When anchored to the right, offset is measured inward from the right edge, so each
            // later shape sits further left.
            shapeproperties.setX(width - shapeproperties.getPaddingRight() - targetWidth - offset);
        } else
        {
            shapeproperties.setWidth(width - offset - shapeproperties.getPaddingLeft() - shapeproperties.getPaddingRight());
            shapeproperties.setX(shapeproperties.getPaddingLeft());
        }
        // Returns the next offset, which is this shape's padded width plus the incoming offset; in
        // the example above, 10 + 180 + 10 + 100 = 300, the full view width.
        return shapeproperties.getPaddingLeft() + shapeproperties.getWidth() + shapeproperties.getPaddingRight() + offset;
    }

    /**
     * Mirrors layoutHorizontal with the axes swapped: offset is the vertical space used by earlier
     * shapes, the width is fitted against the full view width, and the return value is the next y
     * offset.
     */
    final int layoutVertical(int offset, ViewProvider viewprovider)
    {
        ShapeProperties shapeproperties = viewprovider.getView().getDimensions();
        int width = getViewWidth();
        // Percentage of the view width wins over a fixed width; -1 means neither is set
        int targetWidth;
        if(shapeproperties.getAlpha() != 0)
            targetWidth = Math.round(shapeproperties.getAlpha() * width * 0.01F);
        else
        if(shapeproperties.getWidth() != 0)
            targetWidth = shapeproperties.getWidth();
        else
            targetWidth = -1;
        if(verticalMode == 1)
        {
            shapeproperties.setX(shapeproperties.getPaddingLeft());
            if(shapeproperties.getPaddingLeft() + targetWidth + shapeproperties.getPaddingRight() <= width && targetWidth != -1)
                shapeproperties.setWidth(targetWidth);
            else
                shapeproperties.setWidth(width - shapeproperties.getPaddingLeft() - shapeproperties.getPaddingRight());
        } else
        if(shapeproperties.getPaddingRight() + targetWidth + shapeproperties.getPaddingLeft() <= width && targetWidth != -1)
        {
            shapeproperties.setWidth(targetWidth);
            shapeproperties.setX(width - shapeproperties.getPaddingRight() - targetWidth);
        } else
        {
            shapeproperties.setWidth(width - shapeproperties.getPaddingLeft() - shapeproperties.getPaddingRight());
            shapeproperties.setX(shapeproperties.getPaddingLeft());
        }
        int height = getViewHeight();
        int targetHeight;
        if(shapeproperties.getDepth() != 0)
            targetHeight = Math.round(shapeproperties.getDepth() * height * 0.01F);
        else
        if(shapeproperties.getHeight() != 0)
            targetHeight = shapeproperties.getHeight();
        else
            targetHeight = -1;
        // When anchored to the top, y starts below the earlier shapes, and the fit check subtracts
        // offset from the available height.
        if(alignment == 4)
        {
            shapeproperties.setY(shapeproperties.getPaddingTop() + offset);
            if(shapeproperties.getPaddingTop() + targetHeight + shapeproperties.getPaddingBottom() + offset <= height && targetHeight != -1)
                shapeproperties.setHeight(targetHeight);
            else
                shapeproperties.setHeight(height - shapeproperties.getPaddingTop() - shapeproperties.getPaddingBottom() - offset);
        } else
        if(shapeproperties.getPaddingTop() + targetHeight + shapeproperties.getPaddingBottom() + offset <= height && targetHeight != -1)
        {
            shapeproperties.setHeight(targetHeight);
            // When anchored to the bottom, offset is measured upward from the bottom edge, so each
            // later shape sits higher.
            shapeproperties.setY(height - offset - shapeproperties.getPaddingBottom() - targetHeight);
        } else
        {
            shapeproperties.setHeight(height - shapeproperties.getPaddingTop() - shapeproperties.getPaddingBottom() - offset);
            shapeproperties.setY(shapeproperties.getPaddingTop());
        }
        return shapeproperties.getPaddingTop() + shapeproperties.getHeight() + shapeproperties.getPaddingBottom() + offset;
    }

    /**
     * An explicit non-negative layout-params width is preferred, so layout can be computed before
     * the view is measured; MATCH_PARENT and WRAP_CONTENT are negative and fall through to the
     * measured width.
     */
    private int getViewWidth()
    {
        int i;
        if(view.getLayoutParams() != null && view.getLayoutParams().width >= 0)
            i = view.getLayoutParams().width;
        else
            i = view.getWidth();
        return i;
    }

    private int getViewHeight()
    {
        int i;
        if(view.getLayoutParams() != null && view.getLayoutParams().height >= 0)
            i = view.getLayoutParams().height;
        else
            i = view.getHeight();
        return i;
    }

    int horizontalMode;
    /**
     * 4 anchors shapes to the top; any other value anchors them to the bottom.
     */
    int alignment;
    /**
     * 1 anchors shapes to the left; any other value anchors them to the right.
     */
    int verticalMode;
    ColorPickerView view;
}
