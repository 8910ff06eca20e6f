/*
 * A group of picker shapes that carries a style, a touch handler and an offset point, and converts
 * between its own stored coordinates and an absolute position by adding or subtracting that
 * offset. PickerBuilder fills one with child shapes and sets these fields, and touches reach the
 * handler through dispatchTouch. The shared DEFAULT instance is built through the byte-marker
 * constructor and so has a null context.
 */
package com.philips.lighting.hue.customcontrols.picker.wheel;

import android.content.Context;
import android.graphics.Point;

import com.philips.lighting.hue.customcontrols.picker.items.PickerItem;
import com.philips.lighting.hue.customcontrols.picker.shapes.ShapeGroup;
import com.philips.lighting.hue.customcontrols.picker.shapes.wheel.listeners.PickerListener;
import com.philips.lighting.hue.customcontrols.picker.wheel.render.PickerStyle;

public class PickerLayout extends ShapeGroup
{
    protected PickerStyle style;
    /**
     * Held by reference: setOffset stores the caller's point and getOffset hands back the same
     * object, so changing the returned point moves the absolute position directly.
     */
    protected Point offset = new Point();
    protected PickerListener touchHandler = PickerListener.DEFAULT;

    /**
     * The byte only selects this path. It leads to the private constructor, which passes a null
     * context to the group.
     */
    PickerLayout(byte aMarker)
    {
        this();
    }

    private PickerLayout()
    {
        super(null);
    }

    public static final PickerLayout DEFAULT = new DefaultPickerLayout();

    public PickerLayout(Context aContext)
    {
        super(aContext);
    }

    public final PickerStyle getStyle()
    {
        return style;
    }

    public final void setStyle(PickerStyle aStyle)
    {
        style = aStyle;
    }

    public final void setOffset(Point anOffset)
    {
        // A null argument is ignored and the previous offset stays.
        if (anOffset != null)
        {
            offset = anOffset;
        }
    }

    public final Point getOffset()
    {
        return offset;
    }

    public final void setTouchHandler(PickerListener aTouchHandler)
    {
        // A null handler is ignored, so dispatchTouch keeps using the previous one.
        if (aTouchHandler != null)
        {
            touchHandler = aTouchHandler;
        }
    }

    public final void dispatchTouch(PickerItem aPickerView)
    {
        touchHandler.update(aPickerView);
    }

    /**
     * Example: stored x 10 with offset x 50 gives absolute x 60. setAbsolutePosition below is the
     * inverse, so setting absolute x 100 stores x 50.
     */
    public final Point getAbsolutePosition()
    {
        return new Point(getDimensions().getX() + offset.x, getDimensions().getY() + offset.y);
    }

    public final void setAbsolutePosition(Point anAbsolutePosition)
    {
        getDimensions().setX(anAbsolutePosition.x - offset.x);
        getDimensions().setY(anAbsolutePosition.y - offset.y);
    }

    @Override
    public final void clear()
    {
        // cannot clear picker group
    }

    @Override
    public boolean equals(Object o)
    {
        // Equal only for the same concrete class with equal group state, offset and touch handler.
        // hashCode mixes the same three parts, so equal layouts hash alike.
        if (this == o)
        {
            return true;
        }

        if (o == null || getClass() != o.getClass())
        {
            return false;
        }

        if (!super.equals(o))
        {
            return false;
        }

        PickerLayout that = (PickerLayout)o;

        if (!offset.equals(that.offset))
        {
            return false;
        }
        if (!touchHandler.equals(that.touchHandler))
        {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode()
    {
        int result = super.hashCode();
        result = 31 * result + offset.hashCode();
        result = 31 * result + touchHandler.hashCode();
        return result;
    }
}
