/*
 * Helper with no title, no Up arrow and an empty base menu.
 */
package com.philips.lighting.hue.activity.actionbar;

import com.philips.lighting.hue.HueBaseFragmentActivity;

/**
 * Helper to maintain ActionBar UI.
 */
public final class EmptyActionBarHelper extends ActionBarHelper2
{
    public EmptyActionBarHelper(final HueBaseFragmentActivity activity)
    {
        super(activity);
        setTitle("");
        // The support action bar must already exist when the helper is built.
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(false);
    }

    @Override
    public final void showHomeAsUp()
    {
        ActionBarHelper.configureActionBar(activity, false, false);
    }
}
