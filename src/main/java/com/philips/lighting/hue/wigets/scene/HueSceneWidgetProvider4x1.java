/*
 * Adds nothing; a second provider class inheriting all HueSceneWidgetProvider behavior.
 */
package com.philips.lighting.hue.wigets.scene;

public class HueSceneWidgetProvider4x1 extends HueSceneWidgetProvider {
}
