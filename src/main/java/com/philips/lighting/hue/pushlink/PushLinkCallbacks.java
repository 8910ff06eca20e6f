/*
 * Callbacks for the start, timeout and cancel of a push-link attempt.
 */
package com.philips.lighting.hue.pushlink;

public interface PushLinkCallbacks
{
    public static final PushLinkCallbacks NO_OP = new DefaultPushLinkCallbacks();

    void onStart();

    void onTimeout();

    void onCancel();
}
