/*
 * Applies the Beyond settings. It builds a SetFilterAction on the HueContentActivity singleton
 * from the presenter's built state and hands that action the activity's current fragment through
 * shouldDismiss. It then runs the review dialog's dismiss runnable.
 */
package com.philips.lighting.hue.fragments;

import com.philips.lighting.hue.HueContentActivity;
import com.philips.lighting.hue.fragments.actions.SetFilterAction;
import com.philips.lighting.hue.fragments.review.ReviewDialogFragment;

final class BeyondSaveRunnable implements Runnable {

    final BeyondPanel panel;

    BeyondSaveRunnable(BeyondPanel panel) {

        this.panel = panel;
    }

    @Override
    public final void run() {

        HueContentActivity activity = HueContentActivity.getInstance();

        SetFilterAction action = new SetFilterAction(activity, this.panel.beyondPresenter.buildState());

        action.shouldDismiss(activity.getCurrentFragment());

        ReviewDialogFragment.getDismissRunnable().run();
    }
}
