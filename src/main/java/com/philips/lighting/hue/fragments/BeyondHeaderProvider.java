/*
 * Toolbar content for a BeyondPanel. The footer text is the string resource that BeyondView maps
 * from the presenter's current state, read again on each call. The primary action is the panel's
 * restoreRunnable, a BeyondSaveRunnable.
 */
package com.philips.lighting.hue.fragments;

import com.philips.lighting.hue.customcontrols.DefaultPopupContent;
import com.philips.lighting.hue.views.beyond.BeyondView;

final class BeyondHeaderProvider extends DefaultPopupContent {

    final BeyondPanel panel;

    BeyondHeaderProvider(BeyondPanel panel) {

        super();

        this.panel = panel;
    }

    @Override
    public final String getFooterText() {

        int resId = BeyondView.getTitleResId(this.panel.beyondPresenter.getState());

        return this.panel.getString(resId);
    }

    @Override
    public final Runnable getPrimaryAction() {

        return this.panel.restoreRunnable;
    }
}
