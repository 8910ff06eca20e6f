/*
 * Runs WidgetSceneRecall.recallLocal, which sends the scene as a portal command and waits for it.
 */
package com.philips.lighting.hue.common.services.widget;

/**
 * A continuation for portal scene recalls.
 */
final class RecallPortalRunnable
    implements Runnable {

    final WidgetSceneRecall widget;

    RecallPortalRunnable(WidgetSceneRecall node) {
        widget = node;
    }

    @Override
    public final void run() {
        widget.recallLocal();
    }
}
