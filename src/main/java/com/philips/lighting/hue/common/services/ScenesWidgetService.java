package com.philips.lighting.hue.common.services;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.widget.RemoteViewsService;

/**
 * Hands the scene grid of a widget its items: one {@link ScenesWidgetFactory} per widget id.
 */
public class ScenesWidgetService
        extends RemoteViewsService {
    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        int widgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        return new ScenesWidgetFactory(getApplicationContext(), widgetId, (byte) 0);
    }
}
