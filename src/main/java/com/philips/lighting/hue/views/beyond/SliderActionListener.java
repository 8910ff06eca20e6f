/*
 * Sends slider handle moves into BeyondView while the slider is activated: the position is applied
 * to the lines, colors are refreshed and the lock and swap buttons shown. Moves on an inactive
 * slider are ignored.
 */
package com.philips.lighting.hue.views.beyond;

import android.view.View;

import com.philips.lighting.hue.customcontrols.beyondslider.HandleMoveListener;
import com.philips.lighting.hue.customcontrols.beyondslider.HandleType;

final class SliderActionListener implements HandleMoveListener {

    /* BeyondView view */
    final BeyondView view;

    SliderActionListener(BeyondView view) {
        this.view = view;
    }

    @Override
    public final void onHandleMoved(HandleType handleType, int xPosition, boolean forwardToHueLibrary, boolean animate) {
        if (view.slider.isActivated()) {
            // Argument order differs: this callback gets forward before animate, applyHandleValue
            // takes animate before forward.
            view.applyHandleValue(xPosition, handleType, animate, forwardToHueLibrary);
            view.updateColors();
            view.lockButton.setVisibility(View.VISIBLE);
            view.swapButton.setVisibility(View.VISIBLE);
        }
    }
}
