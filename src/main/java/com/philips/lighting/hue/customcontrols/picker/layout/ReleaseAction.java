/*
 * Action that refreshes each AreaSelection it is applied to; any other type makes the cast throw
 * ClassCastException.
 */
package com.philips.lighting.hue.customcontrols.picker.layout;

import com.philips.lighting.hue.common.collections.Action;
import com.philips.lighting.hue.customcontrols.picker.areas.AreaSelection;

final class ReleaseAction extends Action
{
    ReleaseAction(PickerPositioner controller)
    {
        this.controller = controller;
    }

    @Override
    public final void accept(Object obj)
    {
        ((AreaSelection)obj).refresh();
    }

    final PickerPositioner controller;
}
