package com.philips.lighting.hue.views;

import android.view.View;

import com.philips.lighting.hue.R;

/**
 * One click handler for both clear buttons. Any other id only hides earlier results.
 */
final class ClearSchedulesClickListener implements View.OnClickListener {
    final ClearSchedulesView clearSchedulesView;

    ClearSchedulesClickListener(ClearSchedulesView clearSchedulesView) {
        this.clearSchedulesView = clearSchedulesView;
    }

    @Override
    public final void onClick(View v) {
        // Earlier result texts are hidden before a new clear starts. 0 is View.VISIBLE and 8 is
        // View.GONE.
        if (this.clearSchedulesView.resultText.getVisibility() == 0) {
            this.clearSchedulesView.resultText.setVisibility(8);
            this.clearSchedulesView.secondResultText.setVisibility(8);
        }
        switch (v.getId()) {
            case R.id.clear_rules_button:
                this.clearSchedulesView.actionsListener.onStart();
                return;
            case R.id.clear_schedules_button:
                this.clearSchedulesView.actionsListener.onStop();
                return;
            default:
                return;
        }
    }
}
