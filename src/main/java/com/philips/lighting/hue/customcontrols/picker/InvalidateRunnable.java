/*
 * A Runnable that makes the given ColorPickerView redraw itself when it runs, so a redraw can be
 * handed on as a task.
 */
package com.philips.lighting.hue.customcontrols.picker;

final class InvalidateRunnable
    implements Runnable
{

    private InvalidateRunnable(ColorPickerView colorpickerview)
    {
        view = colorpickerview;
    }

    InvalidateRunnable(ColorPickerView colorpickerview, byte marker)
    {
        this(colorpickerview);
    }

    @Override
    public final void run()
    {
        view.invalidate();
    }

    final ColorPickerView view;
}
