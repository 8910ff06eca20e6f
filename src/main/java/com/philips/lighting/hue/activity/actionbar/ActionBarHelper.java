package com.philips.lighting.hue.activity.actionbar;

import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;

import com.philips.lighting.hue.R;

/**
 * Static utility methods for the action bar.
 */
final class ActionBarHelper {

    /**
     * Provides general purpose action bar configuration
     * @param activity The activity
     * @param showHome True if the home action should show, false otherwise
     * @param showTitle True if the title should show, false otherwise
     */
    static void configureActionBar(ActionBarActivity activity, boolean showHome, boolean showTitle) {
        // The activity must have a support action bar; otherwise this is null and the next call
        // throws.
        ActionBar actionBar = activity.getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(showTitle);
        actionBar.setDisplayHomeAsUpEnabled(showHome);
        // showHome switches the up arrow, the home icon and the home button together.
        actionBar.setDisplayShowHomeEnabled(showHome);
        actionBar.setHomeButtonEnabled(showHome);
        // The icon is always the transparent drawable.
        actionBar.setIcon(R.drawable.transp_icon);
    }

}
