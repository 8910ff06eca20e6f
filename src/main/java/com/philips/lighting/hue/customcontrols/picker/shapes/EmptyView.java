/*
 * Contextless view that draws nothing, used as the shared PickerView.EMPTY placeholder.
 */
package com.philips.lighting.hue.customcontrols.picker.shapes;

import android.graphics.Canvas;

final class EmptyView extends PickerView
{
    EmptyView()
    {
        super( null );
    }

    @Override
    protected void draw( Canvas p_canvas )
    {
    }
}
