/*
 * Fragment for creating and editing a scene over a sliding drawer of lights. A SceneEditor holds
 * the scene identifier and saves the scene, while a SceneContentsView shows the lights and their
 * picker panel. drawerHelper's mode selects the screen: LIGHTS_CONTROLLING counts as active light
 * control, and SCENE_CREATION and SCENE_EDITION are editing modes. The fragment registers as a
 * mode listener in onCreate and removes itself in onDestroy. A "controlMode" message resyncs the
 * action bar, and light selections from the picker are merged into the drawer's lists by
 * onFragmentSelected.
 */
package com.philips.lighting.hue.fragments;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.philips.lighting.hue.HueApplication;
import com.philips.lighting.hue.HueBaseFragmentActivity;
import com.philips.lighting.hue.HueContentActivity;
import com.philips.lighting.hue.actions.UpdateChecker;
import com.philips.lighting.hue.activity.actionbar.SaveEnabledListener;
import com.philips.lighting.hue.activity.actionbar.ScenesActionBarHelper;
import com.philips.lighting.hue.common.bridge.AppAnalytics;
import com.philips.lighting.hue.common.callback.StringListener;
import com.philips.lighting.hue.common.pojos.ColorPickerProperties;
import com.philips.lighting.hue.common.pojos.HueItem;
import com.philips.lighting.hue.common.pojos.Light;
import com.philips.lighting.hue.common.pojos.LightState;
import com.philips.lighting.hue.common.pojos.MultiLightProperties;
import com.philips.lighting.hue.common.utilities.ColorUtils;
import com.philips.lighting.hue.customcontrols.DrawerListener;
import com.philips.lighting.hue.customcontrols.appbackground.source.BitmapBackground;
import com.philips.lighting.hue.customcontrols.appbackground.source.BackgroundSource;
import com.philips.lighting.hue.customcontrols.lightslist.SceneContentsView;
import com.philips.lighting.hue.customcontrols.lightslist.SceneEditor;
import com.philips.lighting.hue.customcontrols.navigation.NavigationHolder;
import com.philips.lighting.hue.customcontrols.slidingcontents.drawer.ChangeType;
import com.philips.lighting.hue.customcontrols.slidingcontents.model.ContentsMode;
import com.philips.lighting.hue.fragments.actions.LightSelectionEvent;
import com.philips.lighting.hue.imaging.BitmapLoader;
import com.philips.lighting.hue.navigation.PopupManager;
import com.philips.lighting.hue.navigation.PopupType;
import com.philips.lighting.hue.views.navigation.NavigationController;
import com.philips.lighting.hue.views.navigation.NavigationSection;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

public class SceneCreationFragment extends SlidingContentsFragment implements StringListener, OnFragmentSelectedListener, StatusListener
{
    /**
     * The same SceneContentsView as slidingContents once initContents has run; before that it is
     * null, which getChangedLights checks.
     */
    private SceneContentsView lightsController;
    /**
     * Created in onCreate. Most methods here use it without a null check; onBackPressed is the
     * exception.
     */
    private SceneEditor sceneCreationHelper;

    /**
     * Drawer listener attached in onCreateView; it retitles the screen when the drawer opens and
     * closes.
     */
    private final DrawerListener slidingCallback = new SceneSlidingCallback( this );

    public static SceneCreationFragment newInstance()
    {
        return new SceneCreationFragment();
    }

    /**
     * The string is stored under NEW_SCENE_BACKGROUND and read back by getNewSceneBackground.
     * createBackground loads a photo from it only when the photo picker is enabled.
     */
    public static SceneCreationFragment newInstanceWithBackground( final String newSceneBackground )
    {
        SceneCreationFragment fragment = new SceneCreationFragment();

        final Bundle arguments= new Bundle();
        arguments.putString( "NEW_SCENE_BACKGROUND", newSceneBackground );
        fragment.setArguments( arguments );

        return fragment;
    }

    /**
     * SCENE_ID carries an existing scene's id; createBackground treats an id of -1 as having no
     * applied photo.
     */
    public static SceneCreationFragment newInstanceForScene( final long sceneId )
    {
        final Bundle arguments = new Bundle();
        arguments.putLong( "SCENE_ID", sceneId );
        final SceneCreationFragment output = new SceneCreationFragment();
        output.setArguments( arguments );

        return output;
    }

    @Override
    public void onCreate( final Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );

        new UpdateChecker( (HueContentActivity) getActivity() ).run();

        // The editor receives the scene id, the background string (empty when none was given) and
        // this fragment; applyContents then hands it the drawer helper.
        sceneCreationHelper = new SceneEditor( getSceneId(), getNewSceneBackground(), this );
        sceneCreationHelper.applyContents( drawerHelper );
        // Paired with removeModeListener in onDestroy.
        drawerHelper.addModeListener( this );
    }

    @Override
    public View onCreateView( final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState )
    {
        final View output = super.onCreateView( inflater, container, savedInstanceState );

        // The drawer callback is attached after the superclass has built the view. The title is
        // then set for the current mode and focus.
        contentsPresenter.setDrawerActionListener( slidingCallback );
        updateTitle();

        return output;
    }

    @Override
    protected final void initContents( final Bundle savedInstanceState )
    {
        // slidingContents and lightsController refer to the same view. The picker panel is put in
        // picker mode with the scene editor, and updateControlMode then aligns the dirty flag and
        // the menu with the drawer's current mode.
        slidingContents = lightsController = new SceneContentsView( slidingLayout, drawerHelper, (SaveEnabledListener) createPresenter( hostActivity ), this, getSceneId() );
        ( (SceneContentsView) slidingContents ).panel.setPickerMode( sceneCreationHelper );

        updateControlMode();
    }

    /**
     * A bitmap is sought only outside light control, or when a photo is applied or incoming. With
     * the photo picker off, only a preview takes the panel's bitmap. With the picker on, the scene
     * identifier or the incoming string is loaded as a non-temporary photo. Example: picker off,
     * mode SCENE_CREATION and preview true give a temporary BitmapBackground of the panel's
     * bitmap.
     */
    @Override
    protected final BackgroundSource createBackground( final boolean preview )
    {
        // Returns null while controlling lights when there is no photo, or when there is neither a preview
        // request nor a bitmap.
        BitmapBackground output = null;

        final boolean usePhoto = ColorUtils.isPhotoPickerEnabled();
        // An applied photo needs the picker and an existing scene. An incoming photo needs the
        // picker and a non-empty NEW_SCENE_BACKGROUND.
        final boolean hasAppliedPhoto = usePhoto && getSceneId() != -1;
        final boolean hasIncomingPhoto = usePhoto && getNewSceneBackground() != null && !getNewSceneBackground().isEmpty();
        final boolean isControllingLights = isActive();

        if ( !isControllingLights || hasAppliedPhoto || hasIncomingPhoto )
        {
            final Bitmap bitmap;
            boolean isTemporary = true;

            // Without the photo picker both photo flags are false, so this branch is reached only
            // outside light control.
            if ( !usePhoto )
            {
                if ( preview )
                {
                    // The panel may not exist yet. A preview then still gets a background, holding
                    // a null bitmap.
                    bitmap = lightsController.panel == null ? null : lightsController.panel.getBitmap();
                }
                else
                {
                    bitmap = null;
                }
            }
            else
            {
                if ( hasAppliedPhoto || hasIncomingPhoto )
                {
                    // When both are set, an existing scene's identifier takes precedence over the
                    // incoming background string.
                    final String backgroundToLoad = hasAppliedPhoto ? sceneCreationHelper.getSceneIdentifier() : getNewSceneBackground();
                    final boolean hasResolvedPhoto = hostActivity != null && backgroundToLoad != null && !backgroundToLoad.isEmpty();

                    if ( hasResolvedPhoto )
                    {
                        bitmap = BitmapLoader.loadActivityBitmap( hostActivity, backgroundToLoad );

                        // A loaded photo resets the background of the sliding contents and is
                        // marked non-temporary.
                        slidingContents.resetBackground();
                        isTemporary = false;
                    }
                    else
                    {
                        bitmap = null;
                    }
                }
                else
                {
                    bitmap = null;
                }
            }

            if ( preview || bitmap != null )
            {
                // When the editor has no identifier yet, the reference falls back to the incoming
                // background string, which may be empty.
                String reference = sceneCreationHelper.getSceneIdentifier();

                if ( reference == null || reference.isEmpty() )
                {
                    reference = getNewSceneBackground();
                }

                output = new BitmapBackground( bitmap, reference, isTemporary );
            }
        }

        return output;
    }

    /**
     * In LIGHTS_CONTROLLING the scene is marked clean and the helper's editing flag becomes true;
     * every other mode marks the scene dirty and sets the flag to false. The menu is refreshed
     * only when the flag actually changes, so repeated calls in one mode leave it untouched.
     */
    private void updateControlMode()
    {
        final boolean pickingLights = ContentsMode.LIGHTS_CONTROLLING.equals( drawerHelper.mode );

        contentController.setSceneDirty( !pickingLights );

        final ScenesActionBarHelper helper = contentController;
        if ( helper.editing != pickingLights )
        {
            helper.editing = pickingLights;
            helper.refreshMenu();
        }
    }

    @Override
    public final void setNavigationController( final NavigationController navigation )
    {
        super.setNavigationController( navigation );

        // lampSelector may be absent; the new navigation is then not forwarded to it.
        final SceneContentsView controller = (SceneContentsView) slidingContents;
        final NavigationHolder holder = new NavigationHolder( navigation );

        if ( controller.lampSelector != null )
        {
            controller.lampSelector.setDelegate( holder );
        }
    }

    @Override
    protected final void onSlidingContentsReady()
    {
        // Pushes the editor's current identifier to the view and refreshes its selection. This is
        // skipped while the contents are not built.
        if ( slidingContents != null )
        {
            ( (SceneContentsView) slidingContents ).onValueChanged( sceneCreationHelper.getSceneIdentifier() );
            ( (SceneContentsView) slidingContents ).updateSelection();
        }
    }

    @Override
    public final NavigationSection getNavigationItem()
    {
        return NavigationSection.Lights;
    }

    /**
     * Returns the lamp selector's items, or a new empty list when the view or its selector does
     * not exist yet.
     */
    @Override
    protected final List getChangedLights()
    {
        final List output;
        final SceneContentsView controller = lightsController;

        if ( controller == null )
        {
            output = new LinkedList();
        }
        else
        {
            output = controller.lampSelector != null ? controller.lampSelector.getItems() : new LinkedList();
        }

        return output;
    }

    @Override
    protected final void saveContents()
    {
        // Saving goes through the scene editor, which receives the drawer helper with its items
        // and selected keys.
        sceneCreationHelper.saveScene( drawerHelper );
    }

    @Override
    protected final void startEditing()
    {
        // Moves the drawer into SCENE_CREATION, so isActive turns false. An open drawer is
        // collapsed before the title is updated.
        drawerHelper.setMode( ContentsMode.SCENE_CREATION );

        if ( contentsPresenter.isDrawerOpen() )
        {
            contentsPresenter.collapse();
        }

        updateTitle();
    }

    @Override
    protected final boolean usesAppBackground()
    {
        // The app background is used only when the photo picker is off. With the picker on,
        // createBackground supplies the photo.
        return !ColorUtils.isPhotoPickerEnabled();
    }

    /**
     * Receives a new scene identifier. The editor and the contents view both take it, the scene is
     * marked dirty, and the view is notified that its contents changed.
     */
    @Override
    public final void onValueChanged( final String newValue )
    {
        sceneCreationHelper.setSceneIdentifier( newValue );
        lightsController.onValueChanged( newValue );
        contentController.setSceneDirty( true );

        lightsController.onContentsChanged();
    }

    /**
     * Merges a light selection from the picker into the drawer's selected keys and items, then
     * refreshes the views.
     */
    @Override
    public final void onFragmentSelected( final LightSelectionEvent selectionEvent )
    {
        // The group's properties decide which of the two lights are taken whole: isVisible marks
        // the first light and isEnabled the second. With no group, both flags are false.
        final MultiLightProperties multiLightProperties = selectionEvent.group == null ? null : selectionEvent.group.getProperties();
        final boolean hasAllLinkedLights = multiLightProperties != null && multiLightProperties.isVisible();
        final boolean hasAllExtendableLights = multiLightProperties != null && multiLightProperties.isEnabled();
        final boolean manySelected = hasAllLinkedLights || hasAllExtendableLights;

        // Apply changes to selected light list
        if ( manySelected )
        {
            // A group with either flag set is registered with the drawer, and the ids of the
            // flagged lights join the selected keys.
            drawerHelper.addMultiSourceGroup( selectionEvent.group );
        }

        if ( hasAllLinkedLights )
        {
            drawerHelper.selectedKeys.add( selectionEvent.getFirstLightId() );
        }

        if ( hasAllExtendableLights )
        {
            drawerHelper.selectedKeys.add( selectionEvent.getSecondLightId() );
        }

        // Example: no group and changedFlags of {true, false} add no group and no keys, and only
        // the first light goes through addLightToList. A group that is both visible and enabled
        // sends both lights through, whatever the flags say.
        final List visibleLights = new ArrayList();
        final List updatedLights = new ArrayList();

        // Build visible/updated light lists
        if ( hasAllLinkedLights || selectionEvent.changedFlags[ 0 ] )
        {
            addLightToList( selectionEvent.getFirstLightId(), selectionEvent.firstLight.second, visibleLights, updatedLights );
        }

        if ( hasAllExtendableLights || selectionEvent.changedFlags[ 1 ] )
        {
            addLightToList( selectionEvent.getSecondLightId(), selectionEvent.secondLight.second, visibleLights, updatedLights );
        }

        // Update inner lamp list
        drawerHelper.replaceItems( updatedLights );

        final SceneContentsView controller = (SceneContentsView) slidingContents;

        // The picker panel is refreshed only during light control; the contents view is refreshed
        // in every mode.
        if ( isActive() )
        {
            controller.panel.update( visibleLights, ChangeType.UPDATING );
        }

        controller.update( visibleLights, ChangeType.UPDATING );
    }

    /**
     * Applies a selected state to a drawer light; preconfiguredState must not be null. If the key
     * is missing or is not a Light, nothing is added. The state keeps the light's current picker
     * area, primary color and position. If it has no picker properties, it takes the light's
     * current properties object itself; otherwise those three values are copied into its own. The
     * light then takes this state object and is added to the visible list.
     */
    private void addLightToList( final String lampIdentifier, final LightState preconfiguredState, final List dataList, final List updatesList )
    {
        final HueItem hueItem = drawerHelper.getItemByKey( lampIdentifier );

        if ( hueItem != null && hueItem instanceof Light )
        {
            final Light currentLight = (Light) hueItem;
            final ColorPickerProperties pickerProperties = currentLight.getLightState().getColorPickerProperties();
            final LightState newState;
            if ( preconfiguredState.getColorPickerProperties() == null )
            {
                preconfiguredState.setColorPickerProperties( pickerProperties );

                newState = preconfiguredState;
            }
            else
            {
                final ColorPickerProperties updatedProperties = preconfiguredState.getColorPickerProperties();

                updatedProperties.setArea( pickerProperties.getArea() );
                updatedProperties.setPrimaryColor( pickerProperties.getPrimaryColor() );
                updatedProperties.setPosition( pickerProperties.getPosition() );

                newState = preconfiguredState;
            }

            currentLight.setLightState( newState );
            dataList.add( currentLight );

            // Lights already pending (edited before) are shown but not queued again for update.
            if ( !drawerHelper.pendingKeys.contains( lampIdentifier ) )
            {
                updatesList.add( currentLight );
            }
        }
    }

    public final boolean showsLights()
    {
        return true;
    }

    /**
     * Never returns null. A missing arguments bundle or a missing key yields an empty string,
     * which createBackground treats as no incoming photo.
     */
    private String getNewSceneBackground()
    {
        String value = null;

        final Bundle arguments = getArguments();

        if ( arguments != null )
        {
            value = arguments.getString( "NEW_SCENE_BACKGROUND" );
        }

        if ( value == null )
        {
            value = "";
        }

        return value;
    }

    @Override
    public final boolean isActive()
    {
        // Active means the drawer is in LIGHTS_CONTROLLING. allowsBrightnessControl and
        // updateControlMode use the same test.
        return ContentsMode.LIGHTS_CONTROLLING.equals( drawerHelper.mode );
    }

    public final boolean allowsBrightnessControl()
    {
        return isActive();
    }

    /**
     * Back handling depends on the drawer mode. When the rename popup is showing, or when leaving
     * SCENE_CREATION, it returns false without calling share or the superclass. In SCENE_CREATION
     * it returns to light control, refreshes the lamp selection and title, and logs a cancel.
     * SCENE_EDITION logs an edit cancel and then, like the other modes, calls share on the scene
     * editor and defers to the superclass.
     */
    @Override
    public final boolean onBackPressed()
    {
        // Ignore BackPress action if the rename popup is being shown on screen
        if ( PopupManager.getInstance().isTypeShowing( PopupType.PU_ENTER_SCENE_NAME ) )
        {
            return false;
        }

        ContentsMode mode = drawerHelper.mode;
        switch ( mode )
        {
            case SCENE_CREATION:
            {
                // In light control the list shows all lights.
                drawerHelper.setMode( ContentsMode.LIGHTS_CONTROLLING );

                if ( slidingContents != null )
                {
                    ( (SceneContentsView) slidingContents ).onLampSelectionChanged();
                }

                updateTitle();

                AppAnalytics.getInstance();
                AppAnalytics.logEvent( "Lights_SceneCreationCancelled", null );

                return false;
            }

            case SCENE_EDITION:
            {
                AppAnalytics.getInstance();
                AppAnalytics.logSingleParamEvent( "Edit_Completed", "how", "cancel" );
                break;
            }

            default:
            {
                break;
            }
        }

        if ( sceneCreationHelper != null )
        {
            sceneCreationHelper.share();
        }

        return super.onBackPressed();
    }

    /**
     * Feeds each touch to the picker panel and to the lamp selector, so both must exist once
     * touches arrive.
     */
    @Override
    public boolean onTouch( final View view, final MotionEvent motionEvent )
    {
        final SceneContentsView controller = (SceneContentsView) slidingContents;

        controller.panel.onTouch( motionEvent );
        controller.lampSelector.onTouch( motionEvent );

        // let the touch event be processed further
        return false;
    }

    /**
     * Only the "controlMode" message is handled: the control mode is resynced and the host
     * activity's menu refreshed. Other messages are ignored.
     */
    @Override
    public final void onMessage( final String state )
    {
        if ( "controlMode".equals( state ) )
        {
            updateControlMode();
            ( (HueContentActivity) getActivity() ).refreshMenu( false );
        }
    }

    /**
     * Undoes the setup from onCreate: the mode listener is removed and the scene editor is
     * unregistered.
     */
    @Override
    public void onDestroy()
    {
        super.onDestroy();

        drawerHelper.removeModeListener( this );

        sceneCreationHelper.unregister();
    }

    /**
     * The scene title is shown by default. While the drawer is expanded and a panel item has
     * focus, that item's description replaces it, so opening and closing the drawer switches
     * between the two.
     */
    @Override
    public final void updateTitle()
    {
        String newTitle = getSceneTitle();

        if ( isDrawerExpanded() && slidingContents != null )
        {
            final HueItem item = ( (SceneContentsView) slidingContents ).panel.getFocusedItem();

            if ( item != null )
            {
                newTitle = ColorUtils.getDescription( HueApplication.getAppContext().getResources(), item );
            }
        }

        hostActivity.setTitle( newTitle );
    }
}
