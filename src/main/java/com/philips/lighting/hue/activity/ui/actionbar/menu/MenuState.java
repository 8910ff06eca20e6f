package com.philips.lighting.hue.activity.ui.actionbar.menu;

import android.graphics.drawable.Drawable;
import android.view.Menu;
import android.view.MenuItem;

import com.philips.lighting.hue.activity.actionbar.ActionBarMenu;
import com.philips.lighting.hue.imaging.DisplayUtils;

/**
 * Whether a screen's actions are shown, and the menu steps every screen shares.
 */
public final class MenuState
{
    public final ActionBarMenu callbacks;
    public boolean actionsVisible = true;

    public MenuState(final ActionBarMenu callbacks)
    {
        this.callbacks = callbacks;
    }

    /**
     * Gives every item's icon its full alpha again.
     */
    public static void populateMenu(final Menu menu)
    {
        for (int i = 0; i < menu.size(); i++)
        {
            final Drawable icon = menu.getItem(i).getIcon();
            if (icon != null)
            {
                DisplayUtils.applyDimAlpha(icon, true);
            }
        }
    }

    /**
     * Full alpha for a usable item, dimmed otherwise; nothing for a missing item or icon.
     */
    public static void tintMenuItemIcon(final Menu menu, final int itemId, final boolean tint)
    {
        final MenuItem item = menu.findItem(itemId);
        if (item != null && item.getIcon() != null)
        {
            final Drawable icon = item.getIcon();
            DisplayUtils.applyDimAlpha(icon, tint);
            item.setIcon(icon);
        }
    }
}
