package com.philips.lighting.hue.common.watchers;

import com.philips.lighting.hue.adapters.SimpleTextWatcher;

/**
 * The shared watcher that ignores every text change, for fields given no watcher of their own.
 */
public final class DefaultTextWatcher extends SimpleTextWatcher
{
    public static final DefaultTextWatcher INSTANCE = new DefaultTextWatcher();

    private DefaultTextWatcher()
    {
    }
}
