/*
 * Computes, on each call, the panel's color picker height minus 120 dip converted to pixels, and
 * returns the int boxed as an Integer. ColorPickerPanel hands this task to ColorBarImageLoader.
 */
package com.philips.lighting.hue.customcontrols.lightslist;

import android.view.View;

import com.philips.lighting.hue.HueContentActivity;
import com.philips.lighting.hue.common.utilities.ViewUtils;

import java.util.concurrent.Callable;

final class AvailableHeightTask implements Callable {
    final ColorPickerPanel fragment;

    AvailableHeightTask(ColorPickerPanel colorPickerPanel) {
        fragment = colorPickerPanel;
    }
    
    @Override
    public final Object call() {
        int carouselHeight = ViewUtils.dipToPx(HueContentActivity.getInstance(), 120);
        return View.MeasureSpec.getSize(fragment.colorPicker.getHeight()) - carouselHeight;
    }
}
