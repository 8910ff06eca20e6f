package com.philips.lighting.hue.common.services.widget;

/**
 * Holds the results of the scene recall. This is a package-scoped mutable data.
 */
final class RecallState {
    final WidgetSceneRecall owner;

    /**
     * {@code true} if the recall succeeded.
     */
    boolean success;
    /**
     * {@code true} if the scene does not have any sources defined.
     */
    boolean noLamps;

    /**
     * Both flags start false. They are set during a single execute call.
     */
    RecallState(WidgetSceneRecall widget) {
        owner = widget;
        success = false;
        noLamps = false;
    }
}
