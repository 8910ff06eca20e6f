package com.philips.lighting.hue.common.bridge.listeners2;

import android.content.Context;

/**
 * A simple interface listener for anyone who wants to receive a {@link Context} object.
 */
public interface ContextListener
{
    /**
     * No-op implementation for the {@link ContextListener}.
     */
    ContextListener NO_OP = new NoOpContextListener();

    /**
     * Listen for a {@link Context} object that got passed in.
     * @param context
     *            the <code>Context</code> object.
     */
    void onContext(final Context context);
}
