/*
 * Implements ProgrammingListener with callbacks that do nothing. It serves as the NO_OP default
 * for callers that need a listener but ignore programming events.
 */
package com.philips.lighting.hue.common.rules;

import com.philips.lighting.hue.common.utilities.ViewUtils;

final class NoOpProgrammingListener implements ProgrammingListener {

    @Override
    public final void onProgrammingFinished() {
        ViewUtils.noOpD();
    }

    @Override
    public final void onSensorProgramStart(String sensorIdentifier) {
        ViewUtils.noOpD();
    }

}
