/*
 * Global-layout listener for a BeyondPanel. While the view reports a drawing time of zero or less,
 * each layout pass asks the presenter to refresh the view; once the drawing time is positive, the
 * listener removes itself and stops those refreshes.
 */
package com.philips.lighting.hue.fragments;

import android.view.ViewTreeObserver;

import com.philips.lighting.hue.common.utilities.ViewUtils;

final class LayoutReadyListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final BeyondPanel panel;

    LayoutReadyListener(BeyondPanel panel) {

        super();

        this.panel = panel;
    }

    @Override
    public final void onGlobalLayout() {

        if (this.panel.beyondView.getDrawingTime() > 0) {

            ViewUtils.removeLayoutListener(this.panel.beyondView, this);

        } else {

            this.panel.beyondPresenter.refreshView();
        }
    }
}
