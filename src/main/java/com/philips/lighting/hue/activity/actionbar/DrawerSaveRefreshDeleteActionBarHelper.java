/*
 * Drawer helper whose save, refresh and delete items all run one configurable runnable.
 * onValueSelected chooses the menu resource, and an optional populator adjusts the menu after the
 * base fills it.
 */
package com.philips.lighting.hue.activity.actionbar;

import android.view.Menu;
import android.view.MenuItem;

import com.philips.lighting.hue.HueBaseFragmentActivity;
import com.philips.lighting.hue.R;
import com.philips.lighting.hue.common.callbacks.empty.EmptyDefaults;

public final class DrawerSaveRefreshDeleteActionBarHelper extends DrawerActionBarHelper implements IntCallback, ActionBarConfigurable
{
    private Runnable actionRunnable = EmptyDefaults.emptyRunnable;
    private MenuPopulator menuPopulator = MenuPopulator.NO_OP;
    /**
     * Set by onValueSelected. Only values above zero are used, so the default -1 or a 0 falls back
     * to only_save_actions.
     */
    public int menuResId = -1;
    
    public DrawerSaveRefreshDeleteActionBarHelper(final HueBaseFragmentActivity activity)
    {
        super(activity);
    }
    
    @Override
    public final boolean onOptionsItemSelected(final MenuItem item)
    {
        final boolean stopProcessing = super.onOptionsItemSelected(item);
        // The runnable runs only when no earlier handler consumed the item. The base result is
        // returned unchanged, so a handled action still returns false.
        if (!stopProcessing && SaveRefreshDeleteActionBarHelper.isActionId(item.getItemId()))
        {
            actionRunnable.run();
        }
        return stopProcessing;
    }
    
    @Override
    public final void setActionRunnable(final Runnable actionRunnable)
    {
        // Null becomes the empty runnable, so run never hits a null field.
        this.actionRunnable = actionRunnable == null ? EmptyDefaults.emptyRunnable : actionRunnable;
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
        return SaveRefreshDeleteActionBarHelper.ACTION_IDS;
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
