/*
 * Receives recipe selections from the RecipeController of SceneRecipeFragment and stores the
 * chosen recipe in the fragment, where onSaveInstanceState finds it.
 */
package com.philips.lighting.hue.fragments;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.philips.lighting.hue.common.pojos.RecipeMood;
import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.hue.customcontrols.slidingcontents.listeners.ContentsListener;

import java.util.List;

final class RecipeSelectionListener implements ContentsListener
{
    final SceneRecipeFragment owner;

    RecipeSelectionListener( final SceneRecipeFragment binder )
    {
        owner = binder;
    }

    @Override
    public final void onLightChanged( final RecipeMood recipeType )
    {
        owner.selectedRecipe = recipeType;

        // rootView is set only while a new scene shows the default gradient. The first selection
        // replaces that background with a transparent one and clears the field, so later
        // selections skip this step.
        if(owner.rootView != null)
        {
            ColorDrawable defaultDrawable = new ColorDrawable(Color.TRANSPARENT);
            ViewUtils.setBackgroundDrawableSafe( owner.rootView, defaultDrawable );

            owner.rootView = null;
        }
    }

    /**
     * Changes to the light list need no action here.
     */
    @Override
    public final void onLightsChanged( final List lightIds )
    {

    }
}
