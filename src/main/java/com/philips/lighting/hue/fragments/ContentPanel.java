/*
 * A marker the host activity keeps for the current content screen; fragments consult it when their
 * view is created or resumed.
 */
package com.philips.lighting.hue.fragments;

import com.philips.lighting.hue.HueContentActivity;

public class ContentPanel
{
    protected final HueContentActivity hostActivity;

    public ContentPanel( final HueContentActivity aActivity )
    {
        hostActivity = aActivity;
    }

    /**
     * Registers this panel with the host so the next fragment to resume can clear it.
     */
    public void dismiss()
    {
        hostActivity.setFragmentInfo(this);
    }

    /**
     * By default any fragment may clear the panel.
     */
    public boolean shouldDismiss(final HueBaseFragment aSource)
    {
        return true;
    }

    /**
     * By default the panel is not cleared while a fragment's view is being created.
     */
    public boolean shouldDismissOnResume(final HueBaseFragment aSource)
    {
        return false;
    }
}
