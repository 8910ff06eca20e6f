/*
 * Click handler owned by the about screen. It opens the open source licenses screen through the
 * navigator with the flag set to false.
 */
package com.philips.lighting.hue.fragments.settings;

import android.view.View;

import com.philips.lighting.hue.navigation.FragmentNavigator;

final class OpenOptionsClickListener implements View.OnClickListener {
    final AboutFragment owner;

    OpenOptionsClickListener(AboutFragment view) {
        owner = view;
    }

    @Override
    public final void onClick(View view) {
        OpenSourceLicensesFragment fragment = OpenSourceLicensesFragment.create();
        FragmentNavigator.showFragment(owner.hostActivity, fragment, false);
    }
}
