/*
 * One-shot layout listener on the popup view. After layout it unregisters itself, dismisses the
 * dialog and shows it again at the same anchor with the size view captured at construction.
 */
package com.philips.lighting.hue.customcontrols;

import android.view.View;
import android.view.ViewTreeObserver;

final class ReattachLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final ScenePopupDialog dialog;
    final View view;

    ReattachLayoutListener(ScenePopupDialog dialog, View view) {
        this.dialog = dialog;
        this.view = view;
    }

    @Override
    public final void onGlobalLayout() {
        dialog.popupView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        dialog.dismiss();
        // Cleared before showAt, so the re-show registers no further ReattachLayoutListener.
        dialog.autoPositioning = false;
        dialog.showAt(dialog.getAnchorView(), view);
    }
}
