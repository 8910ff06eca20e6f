/*
 * Acts as the default result callback for SensorRuleProgrammer. It ignores its input and returns
 * null.
 */
package com.philips.lighting.hue.common.rules;

import com.philips.lighting.hue.common.callback.Transformer;

final class NullResultHandler implements Transformer {

    @Override
    public final Object transform(Object o) {
        return null;
    }

}
