package com.philips.lighting.hue.listeners;

import com.philips.lighting.hue.common.pojos.RecipeMood;

/**
 * An empty {@link ItemSelectListener}.
 * 
 */
final class EmptyItemSelectListener implements ItemSelectListener
{
    /**
     * All three callbacks do nothing, so ItemSelectListener.EMPTY can replace a null listener.
     */
    @Override
    public void onItemSelected(int pIndex)
    {
    }

    @Override
    public void onItemDeselected(int pIndex)
    {
    }

    @Override
    public void onMoodSelected(RecipeMood pMood)
    {
    }
}
