/*
 * Forwards each progress report from the group update to SensorRuleProgrammer.onProgrammed.
 */
package com.philips.lighting.hue.common.rules;

import com.philips.lighting.hue.actions.ProgressCallback;

final class ProgrammerListener implements ProgressCallback {
    final SensorRuleProgrammer outer;

    ProgrammerListener(SensorRuleProgrammer programmer) {
        this.outer = programmer;
    }

    @Override
    public final void onProgress(int progress, boolean done) {
        // The done flag is not checked, so onProgrammed runs for every report.
        outer.onProgrammed(progress);
    }

}
