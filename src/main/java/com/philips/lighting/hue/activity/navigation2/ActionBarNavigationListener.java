/*
 * Navigation listener that returns false for every position, so the action bar treats each
 * selection as unhandled.
 */
package com.philips.lighting.hue.activity.navigation2;

import android.support.v7.app.ActionBar;

/**
 * Navigation listener that ignores every selection.
 */
public final class ActionBarNavigationListener implements ActionBar.OnNavigationListener {

    @Override
    public final boolean onNavigationItemSelected(int position, long itemId) {
        return false;
    }

}
