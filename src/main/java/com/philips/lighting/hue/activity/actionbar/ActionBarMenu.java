package com.philips.lighting.hue.activity.actionbar;

import android.content.res.Configuration;
import android.view.Menu;
import android.view.MenuItem;

/**
 * The action bar and options menu of one screen, as a fragment presents it to its activity.
 */
public interface ActionBarMenu
{
    void setTitle(String title);

    void setTitleResource(int titleResId);

    void onConfigurationChanged(Configuration newConfiguration);

    boolean onOptionsItemSelected(MenuItem item);

    void onMenuCreated(Menu menu);

    void populateMenu(Menu menu);

    void refreshMenu();

    int getMenuResource();

    int[] getMenuItemIds();

    void hideActions();

    void showActions();

    void syncDrawerState();

    void showHomeAsUp();
}
