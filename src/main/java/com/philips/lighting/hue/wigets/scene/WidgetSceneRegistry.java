/*
 * Keeps a process-wide, in-memory map from widget id to its SceneWidgetConfig. putScene replaces
 * any earlier entry for that id, and removeScene ignores ids that are not present.
 */
package com.philips.lighting.hue.wigets.scene;

import java.util.HashMap;
import java.util.Map;

public final class WidgetSceneRegistry {

    private static Map widgetScenes = new HashMap();

    public static void putScene(final int widgetId, final SceneWidgetConfig findResult) {
        widgetScenes.put(widgetId, findResult);
    }

    public static void removeScene(final int widgetId) {
        if (widgetScenes.containsKey(widgetId)) {
            widgetScenes.remove(widgetId);
        }
    }

}
