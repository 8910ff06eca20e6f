/*
 * Logs that scene creation was chosen, with the actionSheet parameter set to yes exactly when
 * ColorUtils.isLux() is false, then runs the owner's doneAction, which the owner never leaves
 * null.
 */
package com.philips.lighting.hue.activity.actionbar;

import com.philips.lighting.hue.common.bridge.AppAnalytics;
import com.philips.lighting.hue.common.utilities.ColorUtils;

final class CreateSceneRunnable implements Runnable {

    final DashboardMenuHandler owner;

    CreateSceneRunnable(DashboardMenuHandler owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        AppAnalytics.getInstance().logSingleParamEvent("Dashboard_CreateSceneSelected",
                "actionSheet", AppAnalytics.toYesNo(!ColorUtils.isLux()));
        owner.doneAction.run();
    }

}
