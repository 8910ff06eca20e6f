/*
 * A value that names the PickerItem to move and the points its animation runs from and to.
 * PointAnimation copies both points, so later changes to them do not affect an animation that is
 * already built.
 */
package com.philips.lighting.hue.customcontrols.picker.animation;

import android.graphics.Point;

import com.philips.lighting.hue.customcontrols.picker.items.PickerItem;

public final class AnimationRequest
{

    public AnimationRequest(PickerItem pickeritem, Point start, Point end)
    {
        target = pickeritem;
        this.start = start;
        this.end = end;
    }

    public static final AnimationRequest DEFAULT = new AnimationRequest(PickerItem.ROOT_ITEM, PickerItem.NO_POSITION, PickerItem.NO_POSITION);
    final PickerItem target;
    final Point start;
    final Point end;

}
