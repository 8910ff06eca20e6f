/*
 * Callbacks an action sheet fires when it is shown and dismissed.
 */
package com.philips.lighting.hue.fragments;

public interface ActionSheetCallbacks
{
    ActionSheetCallbacks noOp = new NoOpActionSheetCallbacks();

    void onShow();

    /**
     * Called each time the sheet is dismissed, whether by a selection or by cancelling.
     */
    void onDismiss();
}
