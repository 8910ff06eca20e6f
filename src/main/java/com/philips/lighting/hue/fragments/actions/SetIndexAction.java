package com.philips.lighting.hue.fragments.actions;

import com.philips.lighting.hue.HueContentActivity;
import com.philips.lighting.hue.fragments.HueBaseFragment;
import com.philips.lighting.hue.fragments.ContentPanel;
import com.philips.lighting.hue.fragments.IntCallback;

/**
 * An action for triggering a {@link IntCallback} to set an int value.
 * 
 */
public final class SetIndexAction extends ContentPanel
{
    /**
     * Passed unchanged to IntCallback.accept; no range check is made, so negative values reach the
     * callback as they are.
     */
    private final int index;
    
    /**
     * Instantiates an action for setting an int value on a fragment implementing a {@link IntCallback}
     * interface in the currently displayed fragment stack.
     * 
     * @param activity The {@link HueContentActivity} to look in for a {@link IntCallback} interface.
     * @param position The int value to set on the fragment implementing the {@link IntCallback}.
     */
    public SetIndexAction(HueContentActivity activity, int position)
    {
        super(activity);
        index = position;
    }
    
    @Override
    public boolean shouldDismiss(HueBaseFragment fragment)
    {
        // The base check runs first but its result is ignored; the return value depends only on
        // whether the fragment is an IntCallback.
        super.shouldDismiss(fragment);
        
        boolean shouldDismiss = false;
        
        if (fragment instanceof IntCallback)
        {
            ((IntCallback)fragment).accept(index);
            shouldDismiss = true;
        }
        return shouldDismiss;
    }
}
