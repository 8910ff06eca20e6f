/*
 * Deferred task that presses back on the save task's activity; SceneSaveTask.finish hands it to
 * runWhenResumed on non-tablet screens.
 */
package com.philips.lighting.hue.actions;

final class BackPressRunner implements Runnable {
    final SceneSaveTask saveTask;

    BackPressRunner(SceneSaveTask sceneSaveTask) {
        this.saveTask = sceneSaveTask;
    }

    @Override
    public final void run() {
        this.saveTask.activity.onBackPressed();
    }
}
