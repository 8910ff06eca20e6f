/*
 * Picker view that draws its children in list order, each positioned relative to the group. During
 * draw each child's x and y are shifted by the group's position, the child renders, and the shift
 * is undone, so children keep group-relative coordinates between draws. Subclasses can override
 * offsetChild to adjust a child before it renders.
 */
package com.philips.lighting.hue.customcontrols.picker.shapes;

import android.content.Context;
import android.graphics.Canvas;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * A group of Picker Views.
 */
public class ShapeGroup extends PickerView {

    protected boolean enabled;
    protected List<PickerView> children;

    public ShapeGroup(Context context) {
        super(context);
        children = new LinkedList<PickerView>();
    }

    @Override
    protected final void draw(Canvas canvas) {
        for (PickerView shape : children) {
            offsetChild(shape);
            shape.render(canvas);
            // Restores the relative position; for example, a group at (10, 5) with a child at (2,
            // 3) renders the child at (12, 8) and then returns it to (2, 3).
            shape.getDimensions().setX(shape.getDimensions().getX() - getDimensions().getX());
            shape.getDimensions().setY(shape.getDimensions().getY() - getDimensions().getY());
        }
    }

    public final boolean getEnabled() {
        return enabled;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void offsetChild(PickerView shape) {
        // offset
        shape.getDimensions().setX(shape.getDimensions().getX() + this.getDimensions().getX());
        shape.getDimensions().setY(shape.getDimensions().getY() + this.getDimensions().getY());
    }

    public final void addChildren(PickerView... shapes) {
        // Appends in argument order, which is also draw order, so later shapes are drawn over
        // earlier ones.
        Collections.addAll(children, shapes);
    }

    public final List<PickerView> getChildren() {
        return children;
    }

    /**
     * Clears child Picker Views.
     */
    @Override
    public void clear() {
        // Each child is cleared before the list is emptied, so nested groups release their own
        // children too.
        for (PickerView pickerView : children) {
            pickerView.clear();
        }

        children.clear();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (!(o instanceof ShapeGroup)) {
            return false;
        }

        if (!super.equals(o)) {
            return false;
        }

        ShapeGroup shapeGroup = (ShapeGroup) o;

        if (!children.equals(shapeGroup.children)) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + children.hashCode();
        return result;
    }
}
