/*
 * Implementation behind ListConsumer.NONE; accept ignores its argument.
 */
package com.philips.lighting.hue.fragments;

import java.util.List;

final class NoOpListConsumer implements ListConsumer {

    @Override
    public final void accept(List list) {
        // no-op
    }
}
