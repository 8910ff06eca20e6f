package com.philips.lighting.hue.wigets.scene;

/**
 * One stored scene widget configuration: the widget, the bridge it shows and its size in cells.
 */
public final class SceneWidgetConfig {

    public final int widgetId;
    public final long bridgeId;
    public final int columnNum;
    public final int rowNum;

    public SceneWidgetConfig(final int widgetId, final long bridgeId, final int columnNum, final int rowNum) {
        this.widgetId = widgetId;
        this.bridgeId = bridgeId;
        this.columnNum = columnNum;
        this.rowNum = rowNum;
    }
}
