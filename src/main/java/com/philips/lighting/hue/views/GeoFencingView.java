/*
 * Displays the geofence settings of a SceneColorState and writes the map location into it. The
 * constructor inflates the layout and wires the scene-name row and the outside-daylight toggle to
 * listeners built around this view. setModel fills the texts: a non-repeating model shows its
 * lights and the leaving explanation, while a repeating one shows the geofence scene label, an
 * edited notice and the daylight toggle state. A GoogleMap must be given with setGoogleMap before
 * setupMap is called. setupMap registers this view for location changes and my-location button
 * clicks, and the button handler copies latitude and longitude into the model.
 */
package com.philips.lighting.hue.views;

import android.content.Context;
import android.content.res.Resources;
import android.location.Location;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.philips.lighting.hue.R;
import com.philips.lighting.hue.common.helpers.TypefaceHelper;
import com.philips.lighting.hue.common.notification.NotificationDispatcher;
import com.philips.lighting.hue.common.ui.message.NotificationType;
import com.philips.lighting.hue.common.utilities.SceneThumbnails;
import com.philips.lighting.hue.customcontrols.sceneevent.GeoFencingModel;
import com.philips.lighting.hue.listeners.ToggleListener;
import com.philips.lighting.hue.scenes.SceneColorState;
import com.philips.lighting.hue.helpers.SceneEventSpans;

/**
 * Shows a scene event's geofence settings. It implements OnMyLocationChangeListener and
 * OnMyLocationButtonClickListener so that setupMap can register this view on the map for both.
 */
public class GeoFencingView extends RelativeLayout implements GoogleMap.OnMyLocationChangeListener,
        GoogleMap.OnMyLocationButtonClickListener
{
    /**
     * Starts as ToggleListener.EMPTY rather than null and is replaced only through
     * setGeoFencingClickListener.
     */
    ToggleListener clickListener = ToggleListener.EMPTY;
    
    /**
     * Stays null until setModel receives a non-null value; onMyLocationButtonClick writes
     * coordinates into it.
     */
    SceneColorState model = null;
    
    private GoogleMap googleMap;

    private TextView descriptionView;
    
    private TextView fieldNameView;
    
    private TextView fieldValueView;
    
    private ViewGroup outsideDaylightContainer;
    
    private CompoundButton outsideDaylightToggle;
    
    private RelativeLayout sceneNameView;
    
    private TextView sceneChangedView;
        
    /**
     * Kept from the constructor so that setModel and getGeofenceSceneTitle can resolve string
     * resources.
     */
    private Context context = null;

    /**
     * Field initialisers run before the constructor body, so both listeners already exist when the
     * constructor attaches them.
     */
    private OnClickListener sceneClickListener = new GeoFencingClickListener(this);

    @SuppressWarnings("synthetic-access")
    private CompoundButton.OnCheckedChangeListener daylightCheckedListener = new GeoFencingCheckedListener(this);
    
    public GeoFencingView( Context context )
    {
        this( context, null );
    }
    
    public GeoFencingView( Context context, AttributeSet attrs )
    {
        this( context, attrs, 0 );
    }
    
    public GeoFencingView( Context context, AttributeSet attrs, int defStyle )
    {
        super( context, attrs, defStyle );
        this.context = context;
        
        final LayoutInflater inflater = (LayoutInflater) context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        
        final View contentView = inflater.inflate( R.layout.geo_fencing_layout, this );
        
        fieldNameView = (TextView) contentView.findViewById(R.id.geo_field_name);
        fieldValueView = (TextView) contentView.findViewById(R.id.geo_field_value);
        
        outsideDaylightContainer = (ViewGroup) contentView.findViewById(R.id.geo_fencing_outside_daylight);
        outsideDaylightToggle = (CompoundButton) contentView.findViewById(R.id.geo_outside_daylight);
        
        descriptionView = (TextView) contentView.findViewById(R.id.geofence_description);
        
        sceneChangedView = (TextView) contentView.findViewById(R.id.scene_changed_notification);
        
        sceneNameView = (RelativeLayout) contentView.findViewById(R.id.geo_scene_name);
        sceneNameView.setOnClickListener(sceneClickListener);
        
        outsideDaylightToggle.setOnCheckedChangeListener(daylightCheckedListener);
        
        // font
        TypefaceHelper.applyBookFontToTree( this );
    }

    /**
     * Returns the model's eventType unless the model is null or its eventType equals
     * GeoFencingModel.EMPTY; in those cases it returns a new GeoFencingModel built from the "none"
     * string. equals is called on eventType, so the caller must make sure eventType is non-null,
     * as setModel does.
     */
    private GeoFencingModel getGeofenceSceneTitle()
    {
        final Resources res = this.context.getResources();
        
        final String emptyString = res.getString( R.string.TXT_None );
        
        GeoFencingModel geofenceModel = new GeoFencingModel(emptyString);
        
        if ( model != null && !model.eventType.equals( GeoFencingModel.EMPTY ) )
        {
            geofenceModel = model.eventType;
        }
        
        return geofenceModel;
    }
    
    /**
     * Needs a non-null map from setGoogleMap. It turns on the my-location layer, clears everything
     * drawn on the map, adjusts two UI settings, and then registers this view so that both
     * location callbacks below are called.
     */
    public final void setupMap()
    {
        this.googleMap.setMyLocationEnabled();
        this.googleMap.clear();
        
        this.googleMap.getUiSettings().a();
        this.googleMap.getUiSettings().b();
        
        this.googleMap.setOnMyLocationButtonClickListener(this);
        this.googleMap.setOnMyLocationChangeListener(this);
    }

    public GoogleMap getGoogleMap()
    {
        return googleMap;
    }

    public void setGoogleMap( final GoogleMap googleMapParam )
    {
        this.googleMap = googleMapParam;
    }

    /**
     * A non-null fix means the position is known, so the localizing HUD notice is hidden; a null
     * fix leaves the notice showing.
     */
    @Override
    public final void onMyLocationChange( final Location location )
    {
        if ( location != null )
        {
            NotificationDispatcher.getInstance().hide( NotificationType.HUD_LOCALIZING );
        }
    }

    public void setGeoFencingClickListener(ToggleListener clickListener)
    {
        this.clickListener = clickListener;
    }
    
    /**
     * Null input is ignored, which leaves the previous model and every text unchanged.
     */
    public void setModel(final SceneColorState model)
    {
        if(model != null)
        {
            this.model = model;
            
            final Resources res = this.context.getResources();
            
            String sceneTitle;
            
            // A non-repeating model hides the daylight row with INVISIBLE, so the row keeps its
            // space, and it lists the model's lights instead of a scene.
            if(model.repeating == false)
            {
                outsideDaylightContainer.setVisibility(View.INVISIBLE);
                
                fieldNameView.setText(res.getString(R.string.TXT_SideBar_Lights));
                
                fieldValueView.setText(SceneThumbnails.describeLights(model.getItems(), this.context));
                
                sceneTitle = res.getString( R.string.TXT_Geo_Leaving_Explanation);
            } 
            else
            {
                CharSequence sceneLabel = res.getString( R.string.TXT_None );
    
                GeoFencingModel geo = null;
                // this.model is already non-null here; the eventType check protects
                // getGeofenceSceneTitle. If eventType is null, the label stays "none" and
                // sceneChangedView keeps its previous visibility and text.
                if(this.model != null && this.model.eventType != null)
                {    
                    geo = getGeofenceSceneTitle();
    
                    sceneLabel = SceneEventSpans.buildNameWithAsterisk(geo, getResources());
                    
                    // The edited-scene notice appears only for an active geofence model; GONE also
                    // removes it from the layout.
                    final int visibility = (geo.isActive()) ? View.VISIBLE : View.GONE;
                    
                    sceneChangedView.setVisibility( visibility );
                    
                    if(geo.isActive() )
                    {
                        String noticeTemplate = getResources().getString(R.string.TXT_Geo_Arriving_SceneEditedGeofence);

                        // The template's single format argument receives the geofence label.
                        String noticeText = String.format(noticeTemplate, geo.getLabel());

                        sceneChangedView.setText(noticeText);
                    }
                }
                        
                fieldValueView.setText(sceneLabel);
                
                // Mirrors model.reversed; if the checked state changes, setChecked also fires
                // daylightCheckedListener.
                outsideDaylightToggle.setChecked(model.reversed);
                
                sceneTitle = res.getString(R.string.TXT_Geo_Arriving_Explanation);
            }
            
            descriptionView.setText(sceneTitle);
        }
    }

    /**
     * When both a map location and a model exist, it stores latitude in endBrightness and
     * longitude in startBrightness. Returning false lets the map still run its default my-location
     * behaviour.
     */
    @Override
    public final boolean onMyLocationButtonClick()
    {
        if ( this.googleMap != null )
        {
            final Location location = this.googleMap.getMyLocation();

            if ( ( model != null ) && ( location != null ) )
            {
                model.endBrightness = location.getLatitude();
                model.startBrightness = location.getLongitude();
            }
        }

        return false;
    }
}
