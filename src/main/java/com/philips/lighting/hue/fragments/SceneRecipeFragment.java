/*
 * Fragment for building a scene from a light recipe. onCreate fills the drawer with lights, taken
 * from the saved scene for an existing id or from the scene list builder for a new one.
 * initContents sets the drawer to RECIPE_EDITION and creates a RecipeController, which reports
 * selections to RecipeSelectionListener. The chosen recipe is kept as its enum ordinal under
 * "selectedLightRecipe", in the saved state and in the arguments across configuration changes, and
 * is restored only for new scenes. The fragment never counts as active and always uses a default
 * background.
 */
package com.philips.lighting.hue.fragments;

import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import com.philips.lighting.hue.HueApplication;
import com.philips.lighting.hue.R;
import com.philips.lighting.hue.activity.actionbar.SaveEnabledListener;
import com.philips.lighting.hue.activity.sync.ItemDeduplicator;
import com.philips.lighting.hue.activity.sync.LightStateUpdater;
import com.philips.lighting.hue.common.bridge.AppAnalytics;
import com.philips.lighting.hue.common.bridge.LightCacheManager;
import com.philips.lighting.hue.common.collections.ListUtils;
import com.philips.lighting.hue.common.pojos.Light;
import com.philips.lighting.hue.common.pojos.RecipeMood;
import com.philips.lighting.hue.common.pojos.LightCollection;
import com.philips.lighting.hue.common.services.HueServiceManager;
import com.philips.lighting.hue.common.utilities.ColorUtils;
import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.hue.customcontrols.appbackground.source.BackgroundSource;
import com.philips.lighting.hue.customcontrols.appbackground.source.DefaultBackground;
import com.philips.lighting.hue.customcontrols.lightrecipes.RecipeController;
import com.philips.lighting.hue.customcontrols.navigation.NavigationHolder;
import com.philips.lighting.hue.customcontrols.slidingcontents.listeners.ContentsListener;
import com.philips.lighting.hue.customcontrols.slidingcontents.model.ContentsMode;
import com.philips.lighting.hue.navigation.SceneListBuilder;
import com.philips.lighting.hue.views.navigation.NavigationController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class SceneRecipeFragment extends SlidingContentsFragment
{
    private RecipeController sceneController;
    /**
     * Set only when a new scene opens without a recipe, to show the gradient;
     * RecipeSelectionListener clears it.
     */
    View rootView;
    /**
     * Written by RecipeSelectionListener and by initContents on restore, and saved by
     * onSaveInstanceState when set.
     */
    RecipeMood selectedRecipe;
    private ContentsListener recipeListener = new RecipeSelectionListener( this );

    public static SceneRecipeFragment newInstance()
    {
        // -1 is the id of a new scene; initContents and isDrawerOpenOnStart test for it.
        return newInstanceForScene( -1 );
    }

    public static SceneRecipeFragment newInstanceForScene( final long id )
    {
        final SceneRecipeFragment fragment = new SceneRecipeFragment();

        final Bundle args = new Bundle();
        args.putLong( "SCENE_ID", id );
        fragment.setArguments( args );

        return fragment;
    }

    @Override
    public void onCreate( final Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );

        final long sceneId = getSceneId();
        // A null result is handled as a new scene.
        final LightCollection scene = HueServiceManager.getInstance().loadById( sceneId, LightCollection.class );
        final Set filteredAway = ColorUtils.getHiddenLightNames();
        List lights;

        if ( scene != null )
        {
            LightCacheManager.getInstance();
            // For an existing scene, LightStateUpdater and ItemDeduplicator fill the list from the
            // scene's lights and the cached lights, with no hidden-name filter.
            final List cachedLights = ListUtils.cloneAll( LightCacheManager.getCachedLights() );
            lights = new LinkedList();

            new LightStateUpdater( lights, scene.getAllLights(), cachedLights ).run();
            new ItemDeduplicator( cachedLights, lights, Collections.EMPTY_LIST ).run();
        }
        else
        {
            // A new scene starts from the builder's flattened result.
            lights = SceneListBuilder.getInstance().buildResult().flatten();

            // Only new scenes drop lights whose name is in the hidden set. An empty set keeps the
            // built list as is.
            if ( !filteredAway.isEmpty() )
            {
                final List filteredLights = new ArrayList();
                for ( final Light light : (List<Light>) lights )
                {
                    if ( !filteredAway.contains( light.getName() ) )
                    {
                        filteredLights.add( light );
                    }
                }

                lights = filteredLights;
            }
        }

        // Replaces the drawer's items: a copy of the current list is removed, then the new lights
        // are added.
        drawerHelper.removeItems( new ArrayList( drawerHelper.items ) );
        drawerHelper.addItems( lights );
    }

    @Override
    protected final void initContents( final Bundle savedInstanceState )
    {
        final long sceneId = getSceneId();

        // The mode is set before the controller is built. usesAppBackground reads it and returns
        // true for this mode.
        drawerHelper.setMode( ContentsMode.RECIPE_EDITION );
        slidingContents = sceneController = new RecipeController( drawerHelper, slidingLayout, sceneId, (SaveEnabledListener) createPresenter( hostActivity ), recipeListener, this );

        // Saved state takes precedence over the arguments. The arguments carry the ordinal written
        // by onConfigurationChanged.
        Bundle args = savedInstanceState;
        if ( args == null )
        {
            args = getArguments();
        }

        // Only new scenes restore a recipe or show the default gradient; an existing scene skips
        // both.
        if ( sceneId == -1 )
        {
            // The stored value is an enum ordinal, so 2 would select RecipeMood.values()[2]. The
            // default of -1 means no recipe was chosen.
            int recipeIndex = args.getInt( "selectedLightRecipe", -1 );
            if ( recipeIndex >= 0 )
            {
                selectedRecipe = RecipeMood.values()[recipeIndex];
                sceneController.recipesPanel.setSelectedRecipeType( selectedRecipe );
            }
            else
            {
                // show default gradient until a recipe is picked
                rootView = slidingLayout.findViewById( R.id.root );
                Drawable defaultDrawable = HueApplication.getAppContext().getResources().getDrawable( R.drawable.default_bg_gradient );

                ViewUtils.setBackgroundDrawableSafe( rootView, defaultDrawable );
            }
        }

        updateTitle();
    }

    @Override
    public void onConfigurationChanged( final Configuration configuration )
    {
        // save selection
        final RecipeMood selectedRecipe = sceneController.recipesPanel.getSelectedRecipeType();
        // The local variable shadows the field and reads the panel's current selection. It is
        // written into the arguments, which initContents reads when there is no saved state.
        if ( selectedRecipe != null )
        {
            final Bundle pickerArguments = getArguments();
            pickerArguments.putInt( "selectedLightRecipe", selectedRecipe.ordinal() );
        }

        super.onConfigurationChanged( configuration );
    }

    @Override
    public void onSaveInstanceState( final Bundle outState )
    {
        super.onSaveInstanceState( outState );

        if ( selectedRecipe != null )
        {
            // Saved only once a recipe has been chosen. A restore without the key falls back to -1
            // and shows the gradient.
            outState.putInt( "selectedLightRecipe", selectedRecipe.ordinal() );
        }
    }

    @Override
    public final void setNavigationController( final NavigationController navigation )
    {
        super.setNavigationController( navigation );

        final NavigationHolder holder = new NavigationHolder( navigation );
        final RecipeController controller = sceneController;

        // The navigation is forwarded only when the controller has a picker.
        if ( controller.picker != null )
        {
            controller.picker.setDelegate( holder );
        }
    }

    public final boolean isActive()
    {
        return false;
    }

    @Override
    protected final boolean isDrawerOpenOnStart()
    {
        // The drawer opens at start only for a new scene with no recipe selected yet, including
        // before the controller exists.
        return getSceneId() == -1 && ( sceneController == null || sceneController.recipesPanel.getSelectedRecipeType() == null );
    }

    @Override
    protected final void saveContents()
    {
        sceneController.recipesPanel.release();
    }

    /**
     * This fragment has no separate editing step.
     */
    @Override
    protected final void startEditing()
    {
    }

    @Override
    protected final List getChangedLights()
    {
        final List output;
        final RecipeController controller = sceneController;

        // Without a picker, an immutable empty list is returned.
        if ( controller.picker != null )
        {
            output = controller.picker.getItems();
        }
        else
        {
            output = Collections.emptyList();
        }

        return output;
    }

    @Override
    protected final boolean usesAppBackground()
    {
        // A color background is used in every mode except light control.
        final boolean alwaysEditMode = ContentsMode.LIGHTS_CONTROLLING.equals( drawerHelper.mode );
        return !alwaysEditMode;
    }

    @Override
    protected final BackgroundSource createBackground( final boolean preview )
    {
        // The same default background is returned whatever the value of preview.
        return new DefaultBackground( HueApplication.getAppContext().getResources() );
    }

    @Override
    public final boolean onBackPressed()
    {
        // Every back press logs an edit cancel before the superclass handles it.
        AppAnalytics.getInstance();
        AppAnalytics.logSingleParamEvent( "Edit_Completed", "how", "cancel" );

        return super.onBackPressed();
    }
}
