/*
 * Callback given to the low-storage popup; it ignores the value passed in and ends the app through
 * the checker's finishAndExit.
 */
package com.philips.lighting.hue.app;

import com.philips.lighting.hue.common.callback.Transformer;

final class StorageCheckCallback implements Transformer {
    final StorageChecker checker;

    StorageCheckCallback(StorageChecker checker) {
        this.checker = checker;
    }

    @Override
    public Object transform(Object value) {
        checker.finishAndExit();
        return null;
    }
}
