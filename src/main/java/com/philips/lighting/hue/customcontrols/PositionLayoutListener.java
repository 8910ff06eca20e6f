/*
 * One-shot layout listener on the anchor view. It unregisters itself, then shows the dialog again
 * at the anchor using the stored sizeView.
 */
package com.philips.lighting.hue.customcontrols;

import android.view.ViewTreeObserver;

final class PositionLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final ScenePopupDialog dialog;

    PositionLayoutListener(ScenePopupDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onGlobalLayout() {
        // Removed before showAt so that later layouts of the anchor do not call it again.
        dialog.getAnchorView().getViewTreeObserver().removeGlobalOnLayoutListener(this);
        dialog.showAt(dialog.getAnchorView(), dialog.sizeView);
    }
}
