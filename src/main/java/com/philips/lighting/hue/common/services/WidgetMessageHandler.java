/*
 * Handles every message sent to a factory's refreshHandler by asking HueSceneWidgetProvider to
 * update that factory's widget; returning false lets Handler also run its own handleMessage.
 */
package com.philips.lighting.hue.common.services;

import android.os.Handler;
import android.os.Message;

import com.philips.lighting.hue.wigets.scene.HueSceneWidgetProvider;

final class WidgetMessageHandler
        implements Handler.Callback {

    final ScenesWidgetFactory widgetService;

    WidgetMessageHandler(ScenesWidgetFactory widgetFactory) {
        super();
        widgetService = widgetFactory;
    }

    @Override
    public final boolean handleMessage(Message message) {
        HueSceneWidgetProvider.updateWidget(widgetService.widgetId, widgetService.context);
        return false;
    }
}
