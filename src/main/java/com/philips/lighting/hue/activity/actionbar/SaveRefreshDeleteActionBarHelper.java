/*
 * Non-drawer helper whose save, refresh and delete items all run one configurable runnable.
 * onValueSelected picks the menu resource, and an optional populator adjusts the menu after the
 * base has filled it. DrawerSaveRefreshDeleteActionBarHelper uses ACTION_IDS and isActionId from
 * here.
 */
package com.philips.lighting.hue.activity.actionbar;

import android.view.Menu;
import android.view.MenuItem;

import com.philips.lighting.hue.HueBaseFragmentActivity;
import com.philips.lighting.hue.R;
import com.philips.lighting.hue.common.callbacks.empty.EmptyDefaults;

public final class SaveRefreshDeleteActionBarHelper extends ActionBarHelper2 implements IntCallback, ActionBarConfigurable
{
    /**
     * The three item IDs that trigger the action runnable; they are also returned as this helper's
     * menu item IDs.
     */
    public static final int[] ACTION_IDS = { R.id.save, R.id.refresh, R.id.delete };

    /**
     * Linear scan that stops at the first match. For example, the refresh ID gives true and any ID
     * outside the three gives false.
     */
    public static boolean isActionId(final int itemId)
    {
        boolean found = false;
        for (final int id : ACTION_IDS)
        {
            if (itemId == id)
            {
                found = true;
                break;
            }
        }
        return found;
    }
    
    private Runnable actionRunnable = EmptyDefaults.emptyRunnable;
    private MenuPopulator menuPopulator = MenuPopulator.NO_OP;
    /**
     * Above zero it replaces only_save_actions as the menu resource; -1 means none has been
     * chosen.
     */
    private int menuResId = -1;
    
    public SaveRefreshDeleteActionBarHelper(final HueBaseFragmentActivity activity)
    {
        super(activity);
    }
    
    @Override
    public final boolean onOptionsItemSelected(final MenuItem item)
    {
        final boolean stopProcessing = super.onOptionsItemSelected(item);
        // Actions run only if the base did not consume the item, and false is still returned after
        // one runs.
        if (!stopProcessing && isActionId(item.getItemId()))
        {
            actionRunnable.run();
        }
        return stopProcessing;
    }
    
    @Override
    public final void setActionRunnable(final Runnable actionRunnable)
    {
        if (actionRunnable == null)
        {
            this.actionRunnable = EmptyDefaults.emptyRunnable;
        }
        else
        {
            this.actionRunnable = actionRunnable;
        }
    }
    
    @Override
    public final void setMenuPopulator(final MenuPopulator menuPopulator)
    {
        this.menuPopulator = menuPopulator == null ? MenuPopulator.NO_OP : menuPopulator;
    }
    
    @Override
    public final int getMenuResource()
    {
        return menuResId > 0 ? menuResId : R.menu.only_save_actions;
    }
    
    @Override
    public final int[] getMenuItemIds()
    {
        return ACTION_IDS;
    }
    
    @Override
    public final void onValueSelected(final int value)
    {
        this.menuResId = value;
    }
    
    @Override
    public final void populateMenu(final Menu menu)
    {
        super.populateMenu(menu);
        
        menuPopulator.populateMenu(menu);
    }
}
