/*
 * Settings panel that builds a SceneEditorState, either for an existing BridgeEvent or for a new
 * one, and binds it to an AutoSwitchView. The constructor copies event fields into the model,
 * looks up lights and scene data through BridgeEventCache, and reads the time of day for the
 * active bridge. It then creates the view and picks an alarm or timer caption. Later callbacks
 * (light ids, brightness, a LightCollection, a list of lights) update the model and push it to the
 * view when one exists. AutoSwitchOptions and SaveAction read caption, hasModel, activity and view
 * from here.
 */
package com.philips.lighting.hue.customcontrols.sceneevent;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.philips.lighting.hue.HueContentActivity;
import com.philips.lighting.hue.R;
import com.philips.lighting.hue.common.bridge.LightCacheManager;
import com.philips.lighting.hue.common.bridge.cache.BridgeEventCache;
import com.philips.lighting.hue.common.pojos.BridgeEvent;
import com.philips.lighting.hue.common.pojos.LightCollection;
import com.philips.lighting.hue.common.pojos.SceneInfo;
import com.philips.lighting.hue.common.pojos.ScheduleEvent;
import com.philips.lighting.hue.common.schedule.EventType;
import com.philips.lighting.hue.common.utilities.SceneThumbnails;
import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.hue.customcontrols.PopupContent;
import com.philips.lighting.hue.fragments.BaseSettingsPanel;
import com.philips.lighting.hue.fragments.IntCallback;
import com.philips.lighting.hue.fragments.ListConsumer;
import com.philips.lighting.hue.fragments.PojoCallback;
import com.philips.lighting.hue.fragments.TimezoneListCallback;
import com.philips.lighting.hue.fragments.events.RefreshListener;
import com.philips.lighting.hue.listeners.StateListener;
import com.philips.lighting.hue.navigation.SceneListBuilder;
import com.philips.lighting.hue.scenes.SceneEditorState;
import com.philips.lighting.hue.schedule.EventFormatter;
import com.philips.lighting.hue.views.AutoSwitchView;

import java.util.List;

public class AutoSwitchFragment extends BaseSettingsPanel implements TimezoneListCallback, PojoCallback, ListConsumer,
    IntCallback
{
    
    private static final String TAG = AutoSwitchFragment.class.getSimpleName();
    
    /**
     * Never null: setListener replaces null with EMPTY.
     */
    private StateListener listener = StateListener.EMPTY;
    
    private final BridgeEvent event;
    
    /**
     * Only ever set to true, by dismiss().
     */
    private boolean dismissed;
    
    private SceneEditorState model;
    
    /**
     * Package-private so AutoSwitchOptions can show it as footer text; it is null until the end of
     * the constructor.
     */
    String caption;
    
    /**
     * Null after clearView; getContentView builds a new one.
     */
    AutoSwitchView view;
    
    HueContentActivity activity;
    
    
    public AutoSwitchFragment(BridgeEvent event, FragmentActivity context, RefreshListener listener)
    {
        // The context must be a HueContentActivity, or this cast throws ClassCastException.
        this.activity = (HueContentActivity)context;
        this.event = event;
        
        // The model is treated as new when there is no event or its scene id is not non-empty.
        boolean newModel = this.event == null || !SceneThumbnails.isNonEmpty( event.getSceneId() );
        this.model = new SceneEditorState( newModel );
        // The model keeps its own mode listener when none is passed.
        if ( listener != null )
        {
            this.model.mode = listener;
        }
        // With no event, the model only gets the editing flag below.
        if ( event != null )
        {
            this.model.stateListener = event.getEventKind();
            this.model.markChanged();
            
            this.model.setName( EventFormatter.getEventCaption( event, context ) );
            // The event counts as enabled only when its random time is positive.
            this.model.setEnabled( event.getRandomTime() > 0 );
            
            String sceneId = event.getSceneId();
            if ( sceneId != null )
            {
                this.model.setLightIds( (ScheduleEvent.daysFromMask( event.getPriority() )) );
                
                LightCollection group = null;
                // The group is looked up only for a valid scene; a null group moves light
                // selection to the bridge settings or the scene list.
                if ( event.isSceneValid() )
                {
                    group = BridgeEventCache.getInstance()
                                            .getLight( sceneId, event.getDescription() );
                }
                
                this.model.setActive( event.isSceneValid() );
                // The model's scene id is replaced only when a group with a sequence number was
                // found.
                if ( group != null && group.getSequenceNumber() != null )
                {
                    this.model.setSceneId( group.getSequenceNumber() );
                }
                
                SceneInfo bridgeSettings = BridgeEventCache.getInstance().getBridge( sceneId );
                this.model.lightState = bridgeSettings;
                this.model.mode.refresh();
                this.model.markChanged();
                
                // Light source priority: the group's lights first, then the bridge settings' group
                // lights, then every scene from SceneListBuilder.
                if ( group != null )
                {
                    this.model.setLights( SceneThumbnails.getSceneLights( group ) );
                }
                else if ( bridgeSettings != null )
                {
                    this.model.setLights( SceneThumbnails.getLightsForGroup( bridgeSettings ) );
                }
                else
                {
                    this.model.setLights( SceneListBuilder.getInstance().buildResult().scenes );
                }
                
                GeoFencingModel caption = GeoFencingModel.EMPTY;
                // A caption is built only for an enabled event, otherwise it stays
                // GeoFencingModel.EMPTY. A null result falls back to the TXT_None string.
                if ( this.model.enabled )
                {
                    caption = SceneThumbnails.toSceneEventItem( group, this.event.getDescription(), this.activity
                        .getResources() );
                    if ( caption == null )
                    {
                        String name = context.getResources().getString( R.string.TXT_None );
                        caption = new GeoFencingModel( name );
                    }
                }
                
                this.model.setEventType( caption );
                
                // The last dash-separated part of the scene id becomes both brightness and
                // colorTemp. "abc-128" gives 128.
                int value = parseBrightness( sceneId );
                
                this.model.setBrightness( value );
                this.model.colorTemp = value;
            }
            
            // time[0] holds the hours and time[1] the minutes.
            int[] time = EventFormatter.getEventTimeOfDay( event, LightCacheManager.getInstance()
                                                                                   .getActiveBridge() );
            this.model.setHours( time[ 0 ] );
            this.model.setMinutes( time[ 1 ] );
        }
        // Set before createView so the new view receives a model already in editing mode.
        this.model.editing = true;
        // The view is bound to listener while it still holds EMPTY, since setListener can only be
        // called after construction.
        createView();
        
        // The alarm caption is used only for a SCHEDULE_EVENT; a null event gets the timer
        // caption.
        caption = event != null && event.getEventKind().equals( EventType.SCHEDULE_EVENT )
            ? context.getResources().getString( R.string.TXT_AlarmsTimers_Alarm_Caption )
            : context.getResources().getString( R.string.TXT_AlarmsTimers_Timer_Caption );
    }
    
    
    /**
     * Each call replaces the view with a new one bound to the current model and listener.
     */
    public final void createView()
    {
        view = new AutoSwitchView( activity );
        view.setModel( model );
        view.setAutoSwitchViewListener( this.listener );
    }
    
    
    public final void setListener( StateListener listener )
    {
        // Also rebinds any existing view, so a listener set after construction reaches it.
        this.listener = listener != null ? listener : StateListener.EMPTY;
        
        if ( view != null )
        {
            view.setAutoSwitchViewListener( this.listener );
        }
    }
    
    
    /**
     * Text with no number after the last dash, such as "abc-xyz" or "", yields 0 through the
     * caught exception. Text with no dash is parsed whole, so "42" gives 42.
     */
    private static int parseBrightness( String sceneId )
    {
        int result = 0;
        
        final String[] split = sceneId.split( "-" );
        try
        {
            String part = split[ split.length - 1 ];
            Integer brightnessAsInt = Integer.valueOf( part );
            result = brightnessAsInt;
        }
        catch ( NumberFormatException e )
        {
            e.getLocalizedMessage();
            ViewUtils.noOp();
        }
        
        return result;
    }
    
    
    @Override
    public final View getContentView()
    {
        // Rebuilds the view after clearView, using the model that was kept.
        if ( view == null )
        {
            createView();
        }
        return view;
    }
    
    
    /**
     * Afterwards the list and int callbacks still update the model but skip the view.
     */
    public final void clearView()
    {
        view = null;
    }
    
    
    @Override
    public final PopupContent createToolbar()
    {
        return new AutoSwitchOptions( AutoSwitchFragment.this );
    }
    
    
    @Override
    public final void accept( List lightIds )
    {
        model.setLightIds( lightIds );
        if ( view != null )
        {
            view.setModel( model );
        }
    }
    
    
    @Override
    public final void accept( int intItem )
    {
        model.setBrightness( intItem );
        if ( view != null )
        {
            view.setModel( model );
        }
    }
    
    
    @Override
    public final void onPojoReceived( LightCollection pojo )
    {
        // Unlike the other callbacks, the model is left unchanged when no view exists.
        if ( pojo != null && view != null )
        {
            model.setEventType( new GeoFencingModel( pojo.description ) );
            model.setSceneId( pojo.getSequenceNumber() );
            view.setModel( model );
        }
    }
    
    
    @Override
    public final void onListReceived( List listItem )
    {
        model.setLights( listItem );
        if ( view != null )
        {
            view.setModel( model );
        }
    }
    
    
    public final SceneEditorState getModel()
    {
        return model;
    }
    
    
    /**
     * True only for a model that is active now; AutoSwitchOptions uses it to enable the toolbar.
     */
    public final boolean hasModel()
    {
        return model != null && model.isActiveNow();
    }
    
    
    public final BridgeEvent getEvent()
    {
        return event;
    }
    
    
    public final boolean isDismissed()
    {
        return dismissed;
    }
    
    
    public final void dismiss()
    {
        this.dismissed = true;
    }
    
}
