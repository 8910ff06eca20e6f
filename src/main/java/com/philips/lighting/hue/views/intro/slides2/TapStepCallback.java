/*
 * On each timer message while the tap slide is shown, styles the tap button and runs the current
 * step. Step 0 fades the background in and the lamps out, step 1 reverses that and then changes
 * palette, and steps 2 and 3 only change palette. step then advances modulo 4.
 */
package com.philips.lighting.hue.views.intro.slides2;

import android.os.Handler;
import android.os.Message;

final class TapStepCallback implements Handler.Callback {
    final TapSlideController that;

    TapStepCallback(TapSlideController hook) {
        that = hook;
    }

    @Override
    public boolean handleMessage(Message message) {
        if (!that.enabled) {
            that.tapView.styleButton(that.step, that.animator);
            switch (that.step) {
                case 0:
                    that.fadeBackground(true, true);
                    break;
                case 1:
                    that.fadeBackground(false, true);
                    // falls through
                case 2:
                case 3:
                    that.showStep(that.step);
            }
            that.step = ++that.step % 4;
        }
        return false;
    }
}
