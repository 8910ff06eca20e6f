/*
 * Callable whose call always yields Boolean true; NotificationAction uses it as default enabled
 * check.
 */
package com.philips.lighting.hue.common.ui.action;

import java.util.concurrent.Callable;

/**
 * Simply returns true
 */
final class TrueCallable implements Callable {

    @Override
    public final Object call() {
        return true;
    }

}
