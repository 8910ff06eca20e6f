package com.philips.lighting.hue.interfaces;

import com.philips.lighting.hue.common.pojos.RecipeMood;

/**
 * What the light recipes view reports: a brightness picked or let go, and a recipe type chosen.
 */
public interface LightRecipesViewListener
{
    void onSelect(int progress);

    void onDeselect(int progress);

    void onLightRecipeTypeChange(RecipeMood type);
}
