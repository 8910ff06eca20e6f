/*
 * Passes each string the rename-page popup returns to the owning dashboard menu's host, which
 * shows it through showMessage.
 */
package com.philips.lighting.hue.activity.actionbar;

import com.philips.lighting.hue.navigation.StringCallback;

final class AddPhotoCallback implements StringCallback {

    final DashboardMenuHandler owner;

    AddPhotoCallback(DashboardMenuHandler owner) {
        this.owner = owner;
    }

    @Override
    public final void onValue(String string) {
        owner.dashboardAdapter.showMessage(string);
    }

}
