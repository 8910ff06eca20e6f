/*
 * Helper with a single save item that runs the runnable given at construction when tapped.
 */
package com.philips.lighting.hue.activity.actionbar;

import android.view.MenuItem;

import com.philips.lighting.hue.HueBaseFragmentActivity;
import com.philips.lighting.hue.R;

public final class SaveActionBarHelper extends ActionBarHelper2
{
    /**
     * May be null; selecting save then does nothing.
     */
    private Runnable saveAction;
    
    public SaveActionBarHelper(final HueBaseFragmentActivity activity, final Runnable saveAction)
    {
        super(activity);
        this.saveAction = saveAction;
    }

    @Override
    public final int getMenuResource()
    {
        return R.menu.only_save_actions;
    }

    @Override
    public final int[] getMenuItemIds()
    {
        return new int[] { R.id.save };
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
            // This is reached only when the base returned false, and break keeps that value. So
            // save runs the action yet returns false, like any other item.
            case R.id.save:
            {
                if (saveAction != null)
                {
                    saveAction.run();
                }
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
