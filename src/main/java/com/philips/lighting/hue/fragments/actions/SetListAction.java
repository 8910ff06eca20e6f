package com.philips.lighting.hue.fragments.actions;

import com.philips.lighting.hue.HueContentActivity;
import com.philips.lighting.hue.fragments.HueBaseFragment;
import com.philips.lighting.hue.fragments.ContentPanel;
import com.philips.lighting.hue.fragments.ListConsumer;

import java.util.List;

/**
 * An action for triggering a {@link ListConsumer} to set the internal list object.
 * 
 */
@SuppressWarnings("rawtypes")
public final class SetListAction extends ContentPanel
{
    /**
     * Holds the caller's list reference, not a copy, so later changes by the caller are seen by
     * the consumer.
     */
    private List items;
    
    /**
     * Instantiates an action for setting a list of objects on a fragment implementing an {@link ListConsumer}
     * interface in the currently displayed fragment stack.
     * 
     * @param activity The {@link HueContentActivity} to look in for a {@link ListConsumer} interface.
     * @param lightItems A {@link List} of objects to set on the fragment implementing the {@link ListConsumer}.
     */
    public SetListAction(HueContentActivity activity, List lightItems)
    {
        super(activity);
        items = lightItems;
    }
    
    @Override
    public boolean shouldDismiss(HueBaseFragment fragment)
    {
        boolean shouldDismiss = false;
        
        // Only a ListConsumer receives the list; every other fragment leaves the result false.
        if (fragment instanceof ListConsumer)
        {
            ((ListConsumer)fragment).accept(items);
            shouldDismiss = true;
        }
        
        return shouldDismiss;
    }
}
