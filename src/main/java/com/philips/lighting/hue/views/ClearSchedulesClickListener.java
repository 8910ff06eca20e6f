/*
 * Click handler for the two clear buttons. It hides any earlier result texts and then calls
 * actionsListener: the rules button calls onStart and the schedules button calls onStop.
 */
package com.philips.lighting.hue.views;

import android.view.View;

import com.philips.lighting.hue.R;

final class ClearSchedulesClickListener implements View.OnClickListener {
    final ClearSchedulesView clearSchedulesView;

    ClearSchedulesClickListener(ClearSchedulesView clearSchedulesView) {
        this.clearSchedulesView = clearSchedulesView;
    }

    @Override
    public final void onClick(View v) {
        // Earlier result texts are hidden before a new clear starts.
        if (this.clearSchedulesView.resultText.getVisibility() == View.VISIBLE) {
            // Only the first text's visibility is checked, and both texts are hidden together.
            this.clearSchedulesView.resultText.setVisibility(View.GONE);
            this.clearSchedulesView.secondResultText.setVisibility(View.GONE);
        }
        switch (v.getId()) {
            case R.id.clear_rules_button:
                this.clearSchedulesView.actionsListener.onStart();
                return;
            case R.id.clear_schedules_button:
                this.clearSchedulesView.actionsListener.onStop();
                return;
            // Any other view id does nothing beyond hiding the texts.
            default:
                return;
        }
    }
}
