package com.philips.lighting.hue.customcontrols.picker.highlights;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

import com.philips.lighting.hue.customcontrols.picker.shapes.DrawableView;
import com.philips.lighting.hue.customcontrols.picker.shapes.PickerView;
import com.philips.lighting.hue.customcontrols.picker.shapes.ShapeGroup;

/**
 * A Group of Picker Views that will be updated when highlighted.
 */
public final class HighlightGroup extends ShapeGroup {

    /**
     * Shared by all instances. The first constructor creates it, and clear releases it when the
     * last counted group is cleared.
     */
    private static PickerView highlight;

    public final static HighlightGroup EMPTY3 = new HighlightGroup(null, PickerView.EMPTY);

    // initialised after EMPTY3, so the shared instance is not counted
    private static int instanceCount = 0;

    public HighlightGroup(Context context, PickerView shape) {
        super(context);
        // The given shape is always child 0; the highlight, when added, is child 1.
        children.add(shape);
        // instantiate the shared highlight shape if needed
        if (highlight == null) {

            GradientDrawable gd = new GradientDrawable();
            gd.setAlpha(50);
            gd.setColor(Color.BLACK);
            highlight = new DrawableView(this.context, gd);
        }

        instanceCount++;
    }

    /**
     * Adds the shared highlight shape to the end of the list.
     */
    public final void addHighlight() {
        // Adds at most one highlight; a group already holding two or more children gets none.
        if (hasSpace()) {
            children.add(highlight);
        }
    }

    /**
     * Removes the shared highlight shape at the end of the list.
     */
    public final void removeHighlight() {
        if (!hasSpace()) {
            // Treats index 1 as the highlight, which holds only while addHighlight is the only
            // thing adding children.
            children.remove(1);
        }
    }

    /**
     * Checks to see whether the Highlight shape is in the child tree.
     * 
     * @return true if there is space in the tree for another shape (eg: for a new active button property).
     */
    private boolean hasSpace() {
        // highlight uses up a spare layer
        return children.size() < 2;
    }

    @Override
    public final void clear() {
        super.clear();

        // disconnect highlight shape if there are no more open highlight shapes
        if (--instanceCount == 0) {
            // After this, the next constructor builds a new highlight.
            highlight.clear();
            highlight = null;
        }
    }

    @Override
    public final void offsetChild(PickerView shape) {
        // offset
        super.offsetChild(shape);

        // match the group's size and corners
        shape.getDimensions().setWidth(getDimensions().getWidth());
        // Sizing the child to the group lets the highlight cover the whole shape. Unlike x and y,
        // size is not undone after draw.
        shape.getDimensions().setHeight(getDimensions().getHeight());
        // The child then shares the group's radii array, so corner setters on either affect both.
        shape.getDimensions().setCornerRadii(getDimensions().getCornerRadii());
    }
}
