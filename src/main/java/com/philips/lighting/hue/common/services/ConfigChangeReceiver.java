/*
 * Waits for configuration-change broadcasts for a scenes widget and, 200 ms after each one, sends
 * an empty message to that factory's refreshHandler so its widget gets redrawn.
 */
package com.philips.lighting.hue.common.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ConfigChangeReceiver
        extends BroadcastReceiver {

    final ScenesWidgetFactory widgetService;

    ConfigChangeReceiver(ScenesWidgetFactory widgetFactory) {
        super();
        widgetService = widgetFactory;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        widgetService.refreshHandler.sendEmptyMessageDelayed(0, 200L);
    }
}
