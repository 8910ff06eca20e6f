/*
 * Looks up the scene ids linked to the factory's widgetId in the scene-widget DAO and stores them
 * in the factory's sceneIds field. The factory runs it through CallableRunner on construction and
 * on each data change, and its null return is never used.
 */
package com.philips.lighting.hue.common.services;

import com.philips.lighting.hue.common.bridge.DatabaseManager;
import com.philips.lighting.hue.common.utilities.ViewUtils;

import java.util.concurrent.Callable;

final class SceneIdsLoader
        implements Callable {
    final ScenesWidgetFactory widgetService;

    SceneIdsLoader(ScenesWidgetFactory widgetFactory) {
        super();

        widgetService = widgetFactory;
    }

    @Override
    public final Object call() {

        DatabaseManager database = DatabaseManager.getInstance();

        widgetService.sceneIds = database.getSceneWidgetDao().findSceneIdsByWidgetId(widgetService.widgetId);


        String message = "refreshSceneIds " + widgetService.sceneIds.size();
        ViewUtils.noOpD();

        return null;
    }
}
