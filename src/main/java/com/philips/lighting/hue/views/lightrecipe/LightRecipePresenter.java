/*
 * Drives editing of a mood-based light recipe. The constructor registers a scene-change receiver,
 * loads or creates the recipe, pushes an existing scene's mood to the view, and posts
 * DelayedInitTask for the first preview when the service manager is ready. Brightness and mood
 * input reach onSelect and onLightRecipeTypeChange, which build a temporary recipe from the
 * selected lights and submit it to BridgeManager as a preview. save checks mood and lights, then
 * either asks for a name (finished by SceneNameCallback) or persists at once through
 * persistRecipe. unregister releases the receiver registered in the constructor.
 */
package com.philips.lighting.hue.views.lightrecipe;

import android.content.IntentFilter;
import android.content.res.Resources;

import com.philips.lighting.hue.HueContentActivity;
import com.philips.lighting.hue.R;
import com.philips.lighting.hue.activity.broadcastreceivers.EditSceneBroadcastReceiver;
import com.philips.lighting.hue.activity.actionbar.SaveEnabledListener;
import com.philips.lighting.hue.common.bridge.AppAnalytics;
import com.philips.lighting.hue.common.helpers.BrightnessScaler;
import com.philips.lighting.hue.common.notification.NotificationFacade;
import com.philips.lighting.hue.common.ui.message.NotificationType;
import com.philips.lighting.hue.common.pojos.HueItem;
import com.philips.lighting.hue.common.pojos.Light;
import com.philips.lighting.hue.common.pojos.LightCollection;
import com.philips.lighting.hue.common.pojos.LightRecipe;
import com.philips.lighting.hue.common.pojos.LightState;
import com.philips.lighting.hue.common.pojos.RecipeMood;
import com.philips.lighting.hue.common.pojos.SceneType;
import com.philips.lighting.hue.common.bridge.BridgeManager;
import com.philips.lighting.hue.common.services.HueServiceManager;
import com.philips.lighting.hue.common.portal.SceneSharingController;
import com.philips.lighting.hue.common.utilities.ColorUtils;
import com.philips.lighting.hue.common.utilities.SceneThumbnails;
import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.hue.customcontrols.appbackground.source.PresetBackground;
import com.philips.lighting.hue.customcontrols.slidingcontents.ContentsSource;
import com.philips.lighting.hue.customcontrols.slidingcontents.listeners.ContentsListener;
import com.philips.lighting.hue.fragments.actions.launcher.ActionLauncher;
import com.philips.lighting.hue.navigation.PopupManager;
import com.philips.lighting.hue.listeners.ItemSelectListener;
import com.philips.lighting.hue.listeners.NameListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class LightRecipePresenter implements ItemSelectListener
{
    /**
     * Cached recipe: getOrCreateRecipe fills it once, and every later call returns the same
     * instance.
     */
    private LightRecipe lightRecipe;
    /**
     * The mood's default state from the last reset in updateTempRecipe; it stays null until then,
     * so applyDefaultState does nothing before the first reset.
     */
    private LightState defaultState;
    /**
     * Holds the EMPTY placeholder rather than null, so calls never need a null check. The setter
     * maps null to EMPTY.
     */
    private ContentsSource lightSelectionPresenter = ContentsSource.EMPTY;
    /**
     * -1 means no existing scene: getOrCreateRecipe skips loading and the constructor skips
     * pushing a mood to the view.
     */
    private long sceneId = -1;
    /**
     * Set by DelayedInitTask after its first run, so a second posted task returns without
     * previewing again.
     */
    boolean initialized = false;
    private ContentsListener lightRecipeListItemAdapter = ContentsListener.NO_OP;
    /**
     * Keeps the selected lights' brightnesses so applyBrightness can scale them and
     * getAverageBrightness can drive the seek bar.
     */
    private BrightnessScaler brightnessHelper = new BrightnessScaler();
    private final Resources resources;
    private final HueContentActivity activity;
    /**
     * Package-private so SceneNameCallback can pass it the entered name; updateSaveState also
     * sends it the computed flag.
     */
    SaveEnabledListener nameListener;
    private LightRecipesView recipesView;
    private EditSceneBroadcastReceiver sceneReceiver;

    public LightRecipePresenter( HueContentActivity activity, SaveEnabledListener presentersListener, LightRecipesView recipesView, long sceneId,
            ContentsListener lightRecipeListItemAdapter )
    {
        resources = activity.getResources();
        this.activity = activity;
        nameListener = presentersListener;
        // A null adapter is replaced by NO_OP, just like the selection presenter.
        this.lightRecipeListItemAdapter = lightRecipeListItemAdapter == null ? ContentsListener.NO_OP : lightRecipeListItemAdapter;
        this.recipesView = recipesView;
        this.sceneId = sceneId;

        /* Listen for changes to the edited scene */
        sceneReceiver = new EditSceneBroadcastReceiver( this.sceneId );

        // The receiver only gets broadcasts carrying this action string.
        IntentFilter filter = new IntentFilter();
        filter.addAction( "SCENE_CHANGES_BROADCAST" );
        activity.registerReceiver( sceneReceiver, filter );

        /* Initialize the light recipe */
        LightRecipe activeLightRecipe = getOrCreateRecipe();

        // Only an existing scene has a stored mood to show; this also runs the full mood change,
        // including the preview, background and seek bar color.
        if ( sceneId != -1 )
        {
            /* Set light recipe type for new view. */
            RecipeMood lightRecipeType = activeLightRecipe.getMood();
            this.recipesView.setSelectedLightRecipeType( lightRecipeType );
            onLightRecipeTypeChange( lightRecipeType );
        }

        /* Check if the data is already loaded */
        if ( HueServiceManager.getInstance().isInitialized() )
        {
            // If the service manager is not initialized yet, no init task is posted here.
            this.activity.runOnUiThread( new DelayedInitTask( this ) );
        }
    }

    /**
     * Undoes the receiver registration made in the constructor.
     */
    public void unregister()
    {
        activity.unregisterReceiver( sceneReceiver );
    }

    /**
     * Gets the current light recipe or creates a new one.
     */
    public LightRecipe getOrCreateRecipe()
    {
        if ( lightRecipe != null )
        {
            return lightRecipe;
        }
        // A load that finds nothing leaves lightRecipe null, so the check below also catches a
        // missing scene.
        if ( sceneId != -1 )
        {
            lightRecipe = HueServiceManager.getInstance().loadById( sceneId, LightRecipe.class );
        }
        if ( lightRecipe == null )
        {
            lightRecipe = new LightRecipe();
            final LightCollection base = lightRecipe;
            // A new recipe's description defaults to the localized name of its mood; a mood
            // outside the four cases throws.
            switch ( lightRecipe.getMood() )
            {
            case CONCENTRATE:
                base.description = resources.getString( R.string.TXT_Concentrate );
                break;
            case RELAX:
                base.description = resources.getString( R.string.TXT_Relax );
                break;
            case ENERGIZE:
                base.description = resources.getString( R.string.TXT_Energize );
                break;
            case READING:
                base.description = resources.getString( R.string.TXT_Reading );
                break;
            default:
                throw new RuntimeException( "Unknown light recipe type." );
            }
        }
        // Runs only when the recipe is first obtained, because later calls return at the cache
        // check above.
        brightnessHelper.recordBrightnesses( lightRecipe.getLights() );
        return lightRecipe;
    }

    /**
     * Validates the selection and saves the light recipe, asking for a name when it is new.
     */
    public void save()
    {
        // Nothing is validated or saved once the activity is finishing.
        if ( activity.isFinishing() )
        {
            return;
        }

        // Checks run in order: a mood is selected, at least one light is selected, one of them is
        // not a white light. Each failure shows its own notification and stops.
        if ( recipesView.getSelectedLightRecipeType() == null )
        {
            NotificationFacade.show( NotificationType.FB_NO_LIGHT_RECIPE_SELECTED );
            return;
        }

        LightRecipe activeLightRecipe = getOrCreateRecipe();
        List<Light> list = getSelectedLights();
        if ( list.size() <= 0 )
        {
            NotificationFacade.show( NotificationType.FB_NO_LIGHTS_SELECTED );
            return;
        }
        if ( !hasSupportedLight( list ) )
        {
            NotificationFacade.show( NotificationType.FB_UNSUPPORTED_LIGHT_SELECTED );
            return;
        }
        // A new recipe needs a name from the user first; an existing one is saved right away.
        if ( activeLightRecipe.isNew() )
        {
            // we need to create a scene
            final PopupManager entryDialog = PopupManager.getInstance();
            String title = "";

            LightRecipe recipe = getOrCreateRecipe();

            if ( recipe.isNew() )
            {
                // The dialog's suggested title is the localized name of the mood selected in the
                // view, not the mood stored in the recipe.
                RecipeMood lightRecipeType = recipesView.getSelectedLightRecipeType();
                switch ( lightRecipeType )
                {
                case CONCENTRATE:
                    title = resources.getString( R.string.TXT_Concentrate );
                    break;
                case RELAX:
                    title = resources.getString( R.string.TXT_Relax );
                    break;
                case ENERGIZE:
                    title = resources.getString( R.string.TXT_Energize );
                    break;
                case READING:
                    title = resources.getString( R.string.TXT_Reading );
                    break;
                default:
                    throw new RuntimeException( "Unknown Light recipe type." );
                }
            }
            else
            {
                title = recipe.description;
            }

            boolean isNew = getOrCreateRecipe().isNew();

            NameListener listener = new SceneNameCallback( this );
            // Saving continues in SceneNameCallback.onName with the name the user enters.
            entryDialog.showRenameScene( title, isNew, listener );
        }
        else
        {
            // we have a scene ID, so we update the current light recipe
            activeLightRecipe.setModified( true );
            // A user recipe is no default scene (-1), as a new one in persistRecipe.
            activeLightRecipe.setDefaultSceneId( -1 );

            // Here persistRecipe sees a recipe already marked modified and set to default scene id
            // -1.
            persistRecipe( activeLightRecipe );

            // and track
            trackEditCompleted( activeLightRecipe );
        }
    }

    /**
     * Logs one per-lamp event for each light when the recipe's type is LIGHT_RECIPE, then a single
     * completion event whatever the type.
     */
    static void trackEditCompleted( LightRecipe recipe )
    {
        for ( final Light li : ( List<Light> ) recipe.getLights() )
        {
            if ( recipe.getType() == SceneType.LIGHT_RECIPE )
            {
                HashMap params = AppAnalytics.buildLightParams( li, true, recipe.getMood().toString() );
                AppAnalytics.getInstance().logEvent( "Edit_LightRecipeEditedUsingLamp", params );
            }
        }
        AppAnalytics.getInstance().logSingleParamEvent( "Edit_Completed", "how", "save" );
    }

    /**
     * The order matters: name, lights and mood are set first. Then prepareForSave runs, then
     * the create or update, then the sharing timer, then the launcher.
     */
    void persistRecipe( LightRecipe recipe )
    {
        // Captured on entry and later passed to ActionLauncher as whether this was a new scene.
        boolean newScene = recipe.isNew();

        // The description is whatever the action bar shows when saving happens.
        recipe.description = activity.getSupportActionBar().getTitle().toString();
        // Looping over an ArrayList copy lets removeItem change the recipe's lights without
        // disturbing the loop.
        for ( final HueItem actuatorRefState : ( List<HueItem> ) new ArrayList( recipe.getLights() ) )
        {
            recipe.removeItem( actuatorRefState );
        }
        // The current selection fully replaces the recipe's lights, so lights deselected during
        // editing are dropped.
        for ( final HueItem actuatorRefState : ( List<HueItem> ) lightSelectionPresenter.getItems() )
        {
            recipe.addItem( actuatorRefState );
        }
        recipe.setMood( recipesView.getSelectedLightRecipeType() );

        // Thumbnail ids are updated only after lights and mood are final.
        SceneThumbnails.updateIds( recipe );

        if ( recipe.isNew() )
        {
            recipe.setDefaultSceneId( -1 );
            HueServiceManager.getInstance().saveAll( recipe );
        }
        else
        {
            HueServiceManager.getInstance().update( recipe );
        }

        // The sharing timer is started after the create or update, whichever ran.
        SceneSharingController.getInstance( activity ).ensureTimerRunning();

        long ID = recipe.getSequenceNumber();

        // The sequence number is read after saving and handed to the launcher with the new-scene
        // flag.
        new ActionLauncher( activity ).launch( ID, newScene );
    }

    @Override
    public void onSelect( int progress )
    {
        ViewUtils.noOpD();
        // The seek bar value is used as a brightness; a negative value would reset to the mood
        // default instead of scaling.
        updateTempRecipe( recipesView.getSelectedLightRecipeType(), progress );
    }

    /**
     * Set the given brightness to the given light recipe type
     * 
     * @param type
     *            the light recipe type
     * @param brightness
     *            the brightness, or a negative value to reset to the default state of the type
     */
    void updateTempRecipe( RecipeMood type, int brightness )
    {
        ViewUtils.noOpD();
        // The temporary recipe only carries the preview to the bridge; the edited recipe in
        // lightRecipe is not changed.
        LightRecipe newTempLightRecipe = new LightRecipe();
        newTempLightRecipe.setMood( type );

        List<Light> lightList = lightSelectionPresenter.getItems();

        // Example: (RELAX, -1) copies RELAX's default state into each selected light, moves the
        // seek bar to that brightness and records the new values; (RELAX, 120) instead scales the
        // recorded brightnesses through applyBrightness.
        if ( brightness < 0 )
        {
            /* Reset all lights to the default state of the type. */
            defaultState = LightRecipe.getLightStateForMood( type );
            recipesView.setBrightness( defaultState.getBrightness() );
            for ( Light light : lightList )
            {
                light.setLightState( defaultState.copy() );
            }

            // Update the brightness helper with the lights
            brightnessHelper.recordBrightnesses( lightList );
        }
        else
        {
            // Apply the brightness to the lights
            brightnessHelper.applyBrightness( lightList, brightness );
        }

        newTempLightRecipe.setLights( lightList );
        BridgeManager.getInstance().submit( newTempLightRecipe );

        // The list adapter is told after the preview is submitted, with the same light objects.
        lightRecipeListItemAdapter.onLightsChanged( lightList );
    }

    @Override
    public void onLightRecipeTypeChange( final RecipeMood type )
    {
        ViewUtils.noOpD();
        // updateSaveState reads the mood from recipesView, which is set to type only further down,
        // so it sees the selection from before this call.
        updateSaveState( lightSelectionPresenter.getItems() );
        // -1 asks updateTempRecipe to reset the selected lights to the new mood's default state.
        updateTempRecipe( type, -1 );

        /* Update light state input in the view. */
        recipesView.setSelectedLightRecipeType( type );

        /* Update lights in sliding contents. */
        lightRecipeListItemAdapter.onLightChanged( type );

        /* Update background image and color. */
        PresetBackground background = new PresetBackground( type );
        activity.setState( background, true );
        // White is the fallback for a null mood; each of the four moods has its own fixed seek bar
        // color.
        int color = android.graphics.Color.WHITE;
        if ( type != null )
        {
            switch ( type )
            {
            case CONCENTRATE:
                color = -2886913;
                break;
            case RELAX:
                color = -7805;
                break;
            case ENERGIZE:
                color = -6562577;
                break;
            case READING:
                color = -264;
                break;
            default:
                break;
            }
        }
        recipesView.setSeekbarColor( color );
    }

    /**
     * Updates the brightness control for the given selected lights.
     * 
     * @param list
     *            the selected lights
     */
    public void onSelectedLightsChanged( List<Light> list )
    {
        // Recording first makes getAverageBrightness at the end reflect the new list.
        brightnessHelper.recordBrightnesses( list );
        updateSaveState( list );
        // The control is shown only when a mood is selected and some light is on, reachable and
        // has a non-null, non-zero brightness; no mood or an empty list keeps it hidden.
        boolean allOff = true;
        if ( recipesView.getSelectedLightRecipeType() != null )
        {
            for ( Light light : list )
            {
                LightState state = ColorUtils.getLightState( light );
                if ( state != null && state.getBrightness() != null && state.getBrightness() != 0 && state.isOn()
                        && state.isReachable() )
                {
                    allOff = false;
                    break;
                }
            }
        }
        if ( allOff )
        {
            recipesView.hideBrightness();
        }
        else
        {
            recipesView.showBrightness();
        }

        if ( !allOff )
        {
            recipesView.setBrightness( brightnessHelper.getAverageBrightness() );
        }
    }

    private void updateSaveState( List<Light> list )
    {
        boolean saveDisabled = true;
        // Save is disabled when no mood is selected or no selected light is a non-white light.
        boolean missingLightRecipeType = recipesView.getSelectedLightRecipeType() == null;
        if ( missingLightRecipeType )
        {
            saveDisabled = true;
        }
        else
        {
            saveDisabled = !hasSupportedLight( list );
        }

        nameListener.setEnabled( saveDisabled );
    }

    private static boolean hasSupportedLight( List<Light> list )
    {
        // A light counts as supported when ColorUtils.isWhiteLight is false for it; an empty list
        // gives false.
        boolean anySupported = false;
        for ( Light light : list )
        {
            if ( !ColorUtils.isWhiteLight( light ) )
            {
                anySupported = true;
                break;
            }
        }
        return anySupported;
    }

    /**
     * Get the list of selected lights.
     */
    public List<Light> getSelectedLights()
    {
        return lightSelectionPresenter.getItems();
    }

    @Override
    public void onDeselect( int progress )
    {
        // Logs one event per selected light with its model id and the released brightness as a
        // percent.
        HashMap data = new HashMap();
        for ( Light light : ( List<Light> ) lightSelectionPresenter.getItems() )
        {
            data.put( "lamp", light.getModelId() );
            data.put( "newBrightness", AppAnalytics.toBrightnessPercent( progress ) );
            AppAnalytics.getInstance().logEvent( "Edit_BrightnessChanged", data );
        }
    }

    public void setLightSelectionPresenter( ContentsSource lightSelectionPresenter )
    {
        // Null is mapped to EMPTY so the other methods can call getItems without a null check.
        this.lightSelectionPresenter = lightSelectionPresenter == null ? ContentsSource.EMPTY : lightSelectionPresenter;
    }

    public void applyDefaultState( List<Light> list )
    {
        // Nothing happens until a mood reset has set defaultState; after that each light gets a
        // copy and the list adapter is told.
        if ( defaultState != null )
        {
            for ( Light light : list )
            {
                light.setLightState( defaultState.copy() );
                light.isUpdatable();
            }

            lightRecipeListItemAdapter.onLightsChanged( list );
        }
    }
}
