/*
 * Builds styled text for a geofencing scene. When the model is active, an asterisk follows the
 * scene label, and the asterisk alone is drawn in R.color.changed_scene_asterisk_color. Inactive
 * models get plain text.
 */
package com.philips.lighting.hue.helpers;

import android.content.res.Resources;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import com.philips.lighting.hue.R;
import com.philips.lighting.hue.customcontrols.sceneevent.GeoFencingModel;

/** Helpers to build spans for scene names in GeoFencing texts */
public final class SceneEventSpans
{
    /** Builds the label, followed by a colored asterisk if the model is active */
    public static Spannable buildNameWithAsterisk( GeoFencingModel model, Resources resources )
    {
        // Example: the active label "Relax" becomes "Relax*", and the color span covers only index
        // 5 to 6.
        SpannableStringBuilder spannable = new SpannableStringBuilder( model.getLabel() );
        
        if ( model.isActive() )
        {
            spannable.append( '*' );
            // The asterisk was just appended, so it is the last character.
            int startAsterisk = spannable.length()-1;
            spannable.setSpan( new ForegroundColorSpan( resources.getColor( R.color.changed_scene_asterisk_color ) ),
                startAsterisk,
                spannable.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
        }
        
        return spannable;
    }
    
    /** Adds an asterisk to the scene name and colors it the appropriate color */
    public static Spannable buildArrivingText( GeoFencingModel model, Resources resources )
    {
        SpannableStringBuilder spannable = new SpannableStringBuilder();
        
        String label = model.getLabel();
        // sceneString gets the asterisk before formatting, so it lands right after the label
        // inside the resource sentence.
        String sceneString = label;
        
        if ( model.isActive() )
        {
            sceneString += "*";
        }
        
        spannable.append( String.format( resources.getString( R.string.TXT_Geo_ArrivingSubtext ), sceneString ) );
        
        if ( model.isActive() )
        {
            // Finds the first place the starred name occurs in the formatted text and points at
            // its last character. For example, in "Arrive Relax* now" the name starts at 7 and has
            // length 6, so the asterisk is at 12.
            int startAsterisk = spannable.toString().indexOf( sceneString ) + sceneString.length()-1;
            spannable.setSpan( new ForegroundColorSpan( resources.getColor( R.color.changed_scene_asterisk_color ) ),
                startAsterisk,
                startAsterisk + 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
        }
        
        return spannable;
    }
}
