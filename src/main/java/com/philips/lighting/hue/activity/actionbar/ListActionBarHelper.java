/*
 * Base helper that changes only the action bar setup, passing false and true to configureActionBar
 * where the base passes true and true.
 */
package com.philips.lighting.hue.activity.actionbar;

import com.philips.lighting.hue.HueBaseFragmentActivity;

/**
 * Helper to maintain ActionBar UI.
 */
public final class ListActionBarHelper extends ActionBarHelper2
{
    public ListActionBarHelper(final HueBaseFragmentActivity activity)
    {
        super(activity);
    }

    @Override
    public final void showHomeAsUp()
    {
        ActionBarHelper.configureActionBar(activity, false, true);
    }
}
