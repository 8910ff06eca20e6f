/*
 * Handles taps on BeyondView's lock and swap buttons: lock toggles joined handles, swap exchanges
 * the slider's top and bottom and reapplies the handles so the new line values reach the bar and
 * listener.
 */
package com.philips.lighting.hue.views.beyond;

import android.view.View;

import com.philips.lighting.hue.R;
import com.philips.lighting.hue.customcontrols.beyondslider.HandleType;

// Button is clicked
final class ButtonClickListener implements View.OnClickListener {

    /* BeyondView view */
    final BeyondView view;

    ButtonClickListener(BeyondView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.lock_beyond_btn: {
                // Toggles with animation, then refreshes the lock icon and the blended colors.
                view.slider.setJoined(!view.slider.isJoined(), true);
                view.updateLockButton();
                view.updateColors();
                break;
            }
            case R.id.swap_beyond_btn: {
                // After the swap, handle positions are read again and applied with animate and
                // forward set: one call for the common handle, or one per handle. Other ids are
                // ignored.
                view.slider.swapTopBottom();
                if (view.slider.isJoined()) {
                    view.applyHandleValue(view.slider.getHandlePosition(HandleType.COMMON_HANDLE), HandleType.COMMON_HANDLE, true, true);
                } else {
                    view.applyHandleValue(view.slider.getHandlePosition(HandleType.TOP_HANDLE), HandleType.TOP_HANDLE, true, true);
                    view.applyHandleValue(view.slider.getHandlePosition(HandleType.BOTTOM_HANDLE), HandleType.BOTTOM_HANDLE, true, true);
                }
                break;
            }
        }
    }
}
