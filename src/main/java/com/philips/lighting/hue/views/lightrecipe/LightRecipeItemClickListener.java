/*
 * Handles a tap on a mood tile in the overview. When the overview's lightsProvider reports at
 * least one light, the tapped tile's mood is applied through setLightRecipeType and an analytics
 * event records the new mood; with zero lights only a no-lights notification is shown and the mood
 * is left unchanged.
 */
package com.philips.lighting.hue.views.lightrecipe;

import android.view.View;
import android.widget.AdapterView;

import com.philips.lighting.hue.common.bridge.AppAnalytics;
import com.philips.lighting.hue.common.notification.NotificationFacade;
import com.philips.lighting.hue.common.ui.message.NotificationType;
import com.philips.lighting.hue.common.pojos.RecipeMood;

/**
 * Implements the onItemClick for LightRecipeOverviewItems
 * 
 */
final class LightRecipeItemClickListener implements AdapterView.OnItemClickListener
{
    final LightRecipesOverviewView overviewView;

    LightRecipeItemClickListener( LightRecipesOverviewView overviewView )
    {
        this.overviewView = overviewView;
    }

    @Override
    public void onItemClick( AdapterView<?> parent, final View view, final int position, final long id )
    {
        if ( overviewView.lightsProvider.getCount() > 0 )
        {
            // we have lights
            RecipeMood selectedType = ( ( LightRecipeOverviewItem ) view ).getLightRecipeType();
            // The view was cast to LightRecipeOverviewItem just above, matching the views that
            // LightRecipeAdapter.getView returns.
            overviewView.setLightRecipeType( selectedType );

            // TRACKING
            AppAnalytics.getInstance().logSingleParamEvent( "Edit_LightRecipeChanged", "newType",
                    selectedType.toString() );
        }
        else
        {
            // we don't have lights
            NotificationFacade.show( NotificationType.FB_NO_LIGHTS_SELECTED );
        }
    }
}
