/*
 * Holds the callbacks and activity for a push-link attempt, plus a main-looper TimeoutHandler
 * whose message 1 triggers onTimeout and which NavigationBackListener clears on back.
 */
package com.philips.lighting.hue.pushlink;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public final class PushLinkController
{
    public final Activity activity;
    
    public PushLinkCallbacks callbacks;
    
    public final Handler handler = new TimeoutHandler(this, Looper.getMainLooper());
    
    public PushLinkController(PushLinkCallbacks callbacks, Activity activity)
    {
        this.callbacks = callbacks;
        this.activity = activity;
    }
}
