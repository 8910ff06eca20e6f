/*
 * Helper with one selection toggle item, which is consumed here with no further action.
 */
package com.philips.lighting.hue.activity.actionbar;

import android.view.MenuItem;

import com.philips.lighting.hue.HueBaseFragmentActivity;
import com.philips.lighting.hue.R;

/**
 * Helper to maintain ActionBar UI.
 */
public final class SelectionActionBarHelper extends ActionBarHelper2
{
    public SelectionActionBarHelper(final HueBaseFragmentActivity activity)
    {
        super(activity);
    }

    @Override
    public final int getMenuResource()
    {
        return R.menu.selection_toggleable_actions;
    }

    @Override
    public final int[] getMenuItemIds()
    {
        return new int[] { R.id.selection_toggle };
    }
    
    @Override
    public final boolean onOptionsItemSelected(final MenuItem item)
    {
        boolean stopProcessing = super.onOptionsItemSelected(item);
        
        if (stopProcessing)
        {
            return stopProcessing;
        }
        
        switch (item.getItemId())
        {
            // Returning true stops later handling of the toggle. Every other item the base did not
            // take returns false.
            case R.id.selection_toggle:
            {
                stopProcessing = true;
                break;
            }
            default:
            {
                stopProcessing = false;
            }
        }
        return stopProcessing;
    }
}
