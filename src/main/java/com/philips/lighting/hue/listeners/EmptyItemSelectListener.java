/*
 * No-op ItemSelectListener that backs ItemSelectListener.EMPTY; each of its three methods has an
 * empty body and ignores its argument.
 */
package com.philips.lighting.hue.listeners;

import com.philips.lighting.hue.common.pojos.RecipeMood;

/**
 * An empty {@link ItemSelectListener}.
 * 
 */
final class EmptyItemSelectListener implements ItemSelectListener
{
    @Override
    public void onSelect(int pIndex)
    {
    }

    @Override
    public void onDeselect(int pIndex)
    {
    }

    @Override
    public void onLightRecipeTypeChange(RecipeMood pMood)
    {
    }
}
