/*
 * Null-object menu handler. Its constructor is private, so the single shared instance is reached
 * through EMPTY. It answers every ActionBarMenu call by doing nothing, reports no item as handled,
 * offers no item ids and names the empty_activity_actions layout.
 */
package com.philips.lighting.hue.activity.actionbar;

import android.content.res.Configuration;
import android.view.Menu;
import android.view.MenuItem;

import com.philips.lighting.hue.R;

/**
 * Menu handler that provides no menu items.
 */
public final class EmptyMenuHandler implements ActionBarMenu {

    /**
     * Holds no state, so one instance can serve every caller.
     */
    public static final EmptyMenuHandler EMPTY = new EmptyMenuHandler();

    private EmptyMenuHandler() {
        // Do nothing
    }

    @Override
    public final void setTitle(String title) {
        // Do nothing
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfiguration) {
        // Do nothing
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Returning false reports every selection as unhandled.
        return false;
    }

    @Override
    public final void onMenuCreated(Menu menu) {
        // Do nothing
    }

    @Override
    public final void setTitleResource(int titleResId) {
    }

    @Override
    public final void refreshMenu() {
        // Do nothing
    }

    @Override
    public final int getMenuResource() {
        return R.menu.empty_activity_actions;
    }

    @Override
    public final void hideActions() {
    }

    @Override
    public final void showActions() {
    }

    @Override
    public final void syncDrawerState() {
    }

    @Override
    public final int[] getMenuItemIds() {
        // An empty array rather than null, so callers can loop over it without a check.
        return new int[] {};
    }

    @Override
    public final void populateMenu(Menu menu) {
    }

    @Override
    public final void showHomeAsUp() {
    }

}
