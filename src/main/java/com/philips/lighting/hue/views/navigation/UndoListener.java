/*
 * Callback run when the undo bar's action button is tapped, just before the bar hides.
 */
package com.philips.lighting.hue.views.navigation;

public interface UndoListener
{
    void onUndo();
}
