package com.philips.lighting.hue.common.bridge.listeners2;

import android.content.Context;

/**
 * No-op implementation for a {@link ContextListener}.
 */
final class NoOpContextListener implements ContextListener
{
    /**
     * Ignores the context; this instance backs ContextListener.NO_OP.
     */
    @Override
    public void onContext(final Context context)
    {
    }

}
