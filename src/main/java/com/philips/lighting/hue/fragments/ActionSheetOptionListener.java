/*
 * Bridges a PopupView option click back to its ActionSheetDialogFragment by closing the sheet and
 * then passing the chosen SceneAction on.
 */
package com.philips.lighting.hue.fragments;

import com.philips.lighting.hue.listeners.SelectionListener;
import com.philips.lighting.hue.scene.SceneAction;

final class ActionSheetOptionListener implements SelectionListener
{
    final ActionSheetDialogFragment fragment;
    
    ActionSheetOptionListener(final ActionSheetDialogFragment aOuter)
    {
        fragment = aOuter;
    }
    
    @Override
    public final void onSelected(final SceneAction aSelected)
    {
        // The sheet is dismissed before the caller's listener runs, so the listener may open
        // another sheet or screen without this one still showing.
        fragment.dismiss();
        fragment.optionListener.onSelected(aSelected);
    }
}
