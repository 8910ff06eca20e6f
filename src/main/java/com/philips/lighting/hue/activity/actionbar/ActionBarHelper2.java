/*
 * Base action bar helper for a HueBaseFragmentActivity. It answers the Up button, supplies an
 * empty menu resource and no item IDs, and keeps an actions-visible flag in a MenuState that
 * decides whether menu icons get tinted. Subclasses override the menu resource, the item IDs and
 * the item handling, and call onOptionsItemSelected and populateMenu here first. hideActions and
 * showActions set the flag before refreshing, so the next populateMenu sees the new value.
 */
package com.philips.lighting.hue.activity.actionbar;

import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.philips.lighting.hue.HueBaseFragmentActivity;
import com.philips.lighting.hue.HueContentActivity;
import com.philips.lighting.hue.R;
import com.philips.lighting.hue.activity.ui.actionbar.menu.MenuState;
import com.philips.lighting.hue.common.helpers.SdkVersion;
import com.philips.lighting.hue.imaging.DisplayUtils;

public class ActionBarHelper2 implements ActionBarMenu
{
    protected final HueBaseFragmentActivity activity;
    /**
     * Built with this helper; populateMenu reads its actionsVisible flag and the IDs from its
     * callbacks.
     */
    private final MenuState menuState = new MenuState(this);
    /**
     * DrawerActionBarHelper reads this and consumes every item while it is true.
     */
    protected boolean menuSuppressed = false;
    
    public ActionBarHelper2(final HueBaseFragmentActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public boolean onOptionsItemSelected(final MenuItem item)
    {
        // Up is handled only for content activities. Any other activity, and any other item, gets
        // false, so subclasses go on to their own IDs.
        if (activity instanceof HueContentActivity)
        {
            switch (item.getItemId())
            {
                case android.R.id.home: // Back/Up button.
                {
                    activity.onBackPressed();
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        // Default implementation does nothing.
    }
    
    @Override
    public void onMenuCreated(final Menu menu) {
        // Default implementation does nothing.
    }
    
    @Override
    public void populateMenu(final Menu menu)
    {
        // Both branches populate the menu; only when actions are visible are the listed item icons
        // tinted afterwards.
        if (menuState.actionsVisible)
        {
            MenuState.populateMenu(menu);
            
            for (final int id : menuState.callbacks.getMenuItemIds())
            {
                MenuState.tintMenuItemIcon(menu, id, true);
            }
        }
        else
        {
            MenuState.populateMenu(menu);
        }
    }
    
    @Override
    public int[] getMenuItemIds()
    {
        return new int[]{};
    }

    @Override
    public void showHomeAsUp()
    {
        ActionBarHelper.configureActionBar(activity, true, true);
    }

    @Override
    public final void setTitle(final String title)
    {
        activity.setTitle(title);
    }

    @Override
    public final void setTitleResource(final int titleResId)
    {
        setTitle(activity.getResources().getString(titleResId));
    }

    @Override
    public int getMenuResource()
    {
        return R.menu.empty_activity_actions;
    }

    @Override
    public final void hideActions()
    {
        menuState.actionsVisible = false;
        ActivityCompat.invalidateOptionsMenu(activity);
        refreshMenu();
    }
    
    @Override
    public final void showActions()
    {
        menuState.actionsVisible = true;
        ActivityCompat.invalidateOptionsMenu(activity);
        refreshMenu();
    }
    
    @Override
    public final void refreshMenu()
    {
        final Menu menu = activity.getOptionsMenu();
        // Below API 11 an existing menu is repopulated in place; a null menu is skipped.
        if (SdkVersion.isApiBelow11() && menu != null)
        {
            populateMenu(menu);
        }
        
        final HueBaseFragmentActivity host = activity;
        
        // Below API 14 a FragmentActivity host uses the support invalidation; otherwise the compat
        // call is used.
        if (SdkVersion.isApiBelow14() && host instanceof FragmentActivity)
        {
            ((FragmentActivity) host).supportInvalidateOptionsMenu();
        }
        else
        {
            ActivityCompat.invalidateOptionsMenu(activity);
        }
    }
    
    @Override
    public void syncDrawerState()
    {
        // Default implementation does nothing.
    }
    
    /**
     * Looks the item up, applies the dim alpha to its icon and sets the icon back. A missing item
     * or icon leaves the menu unchanged.
     */
    public static void tintMenuItemIcon(final Menu menu, final int itemId, final boolean tint)
    {
        final MenuItem item = menu.findItem(itemId);
        if (item != null)
        {
            final Drawable icon = item.getIcon();
            if (icon != null)
            {
                DisplayUtils.applyDimAlpha(icon, tint);
                item.setIcon(icon);
            }
        }
    }
}
