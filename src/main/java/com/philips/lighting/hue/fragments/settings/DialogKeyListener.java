/*
 * Key handler for the found-bridge dialog that treats the hardware back key like the dialog's back
 * button. It unwinds the back stack to the first entry, refreshes the top screen and drawer, and
 * dismisses the dialog.
 */
package com.philips.lighting.hue.fragments.settings;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.philips.lighting.hue.HueContentActivity;

final class DialogKeyListener implements DialogInterface.OnKeyListener {
    final FoundNewBridgeDialog owner;

    DialogKeyListener(FoundNewBridgeDialog view) {
        owner = view;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        boolean result = false;

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            HueContentActivity activity = (HueContentActivity) owner.getActivity();
            activity.popBackStackToFirst();
            activity.getActivityHelper().refreshTopScreen();
            activity.updateDrawer();
            owner.dismiss();

            // Returning true consumes the back key so the dialog's own back handling does not also
            // run; every other key returns false and is handled normally.
            result = true;
        }

        return result;
    }
}
