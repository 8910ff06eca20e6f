/*
 * Click handler for the found-bridge dialog's back button. It unwinds the host activity's back
 * stack to its first entry, refreshes the top screen and the drawer, and then dismisses the owning
 * dialog.
 */
package com.philips.lighting.hue.fragments.settings;

import android.view.View;

import com.philips.lighting.hue.HueContentActivity;

final class DialogBackListener implements View.OnClickListener {
    final FoundNewBridgeDialog owner;

    DialogBackListener(FoundNewBridgeDialog view) {
        owner = view;
    }

    @Override
    public final void onClick(View view) {
        HueContentActivity activity = (HueContentActivity) owner.getActivity();
        activity.popBackStackToFirst();
        activity.getActivityHelper().refreshTopScreen();
        activity.updateDrawer();
        owner.dismiss();
    }
}
