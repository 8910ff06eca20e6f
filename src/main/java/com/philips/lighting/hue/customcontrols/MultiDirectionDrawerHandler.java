/*
 * Runs MultiDirectionSlidingDrawer animation steps on the handler's thread: a message with what
 * 1000 calls doAnimation, and any other code is dropped.
 */
package com.philips.lighting.hue.customcontrols;

import android.os.Handler;
import android.os.Message;

final class MultiDirectionDrawerHandler extends Handler {

    final MultiDirectionSlidingDrawer drawer;

    private MultiDirectionDrawerHandler(MultiDirectionSlidingDrawer drawer) {
        this.drawer = drawer;
    }

    /**
     * The byte argument is ignored; it only reaches the private constructor.
     */
    MultiDirectionDrawerHandler(MultiDirectionSlidingDrawer drawer, byte unused) {
        this(drawer);
    }

    @Override
    public final void handleMessage(Message m) {
        switch (m.what) {
        case 1000:
            drawer.doAnimation();
            break;
        default:
            break;
        }
    }
}
