package com.philips.lighting.hue.common.helpers;

/**
 * Runs setup steps and their completion actions on the main thread.
 */
public final class TaskHelper {

    private TaskHelper() {
    }

    public static void execute(Runnable task) {
        MainThreadHelper.runOnMainThread(task);
    }

    /**
     * Runs the completion action, if there is one.
     */
    public static void complete(Runnable callback) {
        if (callback != null) {
            callback.run();
        }
    }
}
