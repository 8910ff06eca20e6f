/*
 * Click handler that asks the HorizontalSelectView to scroll, with animation, to the item after
 * the current selection.
 */
package com.philips.lighting.hue.customcontrols;

import android.view.View;

final class NextClickListener implements View.OnClickListener {

    final HorizontalSelectView view;

    NextClickListener(HorizontalSelectView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        view.scrollToIndex(view.getSelectedIndex() + 1, true);
    }

}
