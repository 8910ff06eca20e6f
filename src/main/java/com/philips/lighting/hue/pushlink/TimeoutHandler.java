/*
 * Main-looper handler for a PushLinkController: message 1 cancels the pending light connection and
 * then calls the controller's onTimeout callback, while any other message code is ignored.
 */
package com.philips.lighting.hue.pushlink;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.philips.lighting.hue.common.bridge.LightCacheManager;

final class TimeoutHandler extends Handler
{
    final PushLinkController outer;

    TimeoutHandler(PushLinkController outer, Looper mainLooper)
    {
        super(mainLooper);
        this.outer = outer;
    }
    
    @Override
    public final void handleMessage(Message message)
    {
        // Message 1 signals that the timeout has expired
        switch (message.what)
        {
        case 1:
            LightCacheManager.getInstance().cancelConnecting();

            // The callbacks field is read when the message is handled, so a callbacks object
            // swapped in after posting is the one that receives the timeout.
            PushLinkController controller = outer;
            controller.callbacks.onTimeout();
            break;
        default:
            break;
        }
    }
}
