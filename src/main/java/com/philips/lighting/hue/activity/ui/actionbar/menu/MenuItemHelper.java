package com.philips.lighting.hue.activity.ui.actionbar.menu;

import android.view.Menu;
import android.view.MenuItem;

/**
 * Small steps on single menu items.
 */
public final class MenuItemHelper
{
    private MenuItemHelper()
    {
    }

    /** Enables or disables the item, when the menu has it. */
    public static void setItemEnabled(final Menu menu, final int itemId, final boolean enabled)
    {
        final MenuItem item = menu.findItem(itemId);
        if (item != null)
        {
            item.setEnabled(enabled);
        }
    }
}
