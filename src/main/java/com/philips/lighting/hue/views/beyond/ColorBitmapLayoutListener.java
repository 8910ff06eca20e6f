/*
 * One-shot layout listener for a MaskedColorImageView: after layout it unregisters itself, keeps
 * the current bitmap as the view's source, installs a BitmapDrawable of getSrcBitmap() and
 * reapplies pendingColor.
 */
package com.philips.lighting.hue.views.beyond;

import android.graphics.drawable.BitmapDrawable;
import android.view.ViewTreeObserver;

import com.philips.lighting.hue.common.utilities.ViewUtils;

/**
 * Captures the source bitmap once the view is laid out and reapplies the pending color.
 */
final class ColorBitmapLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    /* MaskedColorImageView view */
    final MaskedColorImageView view;

    ColorBitmapLayoutListener(MaskedColorImageView view) {
        this.view = view;
    }

    @Override
    public final void onGlobalLayout() {
        // Removed first so later layout passes do not repeat the capture.
        ViewUtils.removeLayoutListener(view, this);

        // A drawable of another type leaves source as it was.
        if (view.getDrawable() instanceof BitmapDrawable) {
            view.source = ((BitmapDrawable) view.getDrawable()).getBitmap();
        }

        view.setImageDrawable(new BitmapDrawable(view.getResources(), view.getSrcBitmap()));
        view.setColor(view.pendingColor);
    }
}
