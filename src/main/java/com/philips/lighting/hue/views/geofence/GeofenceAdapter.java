/*
 * Builds the two rows of the geofence list, where position 0 is arriving and position 1 is
 * leaving. For each row it looks up the matching geofence event through GeofenceHelper. When an
 * event exists, the row's toggle is live, tagged with its position and wired to
 * GeofenceToggleListener; otherwise the toggle is disabled and its wrapper gets a
 * GeofenceTouchInterceptor, which shows a setup notification. Toggle changes reach GeofenceHelper
 * together with refreshRunnable, which calls notifyDataSetChanged so the rows are drawn again from
 * the new state.
 */
package com.philips.lighting.hue.views.geofence;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.philips.lighting.hue.R;
import com.philips.lighting.hue.adapters.ReorderableListAdapter;
import com.philips.lighting.hue.common.callback.BooleanSupplier;
import com.philips.lighting.hue.common.helpers.TypefaceHelper;
import com.philips.lighting.hue.common.helpers.geofence.GeofenceHelper;
import com.philips.lighting.hue.common.pojos.GeoFencingEvent;
import com.philips.lighting.hue.common.view.CustomLinearLayout;
import com.philips.lighting.hue.customcontrols.sceneevent.GeoFencingModel;
import com.philips.lighting.hue.helpers.SceneEventSpans;

import java.util.List;

public final class GeofenceAdapter extends ReorderableListAdapter
{
    /**
     * One listener instance is shared by every row and tells the rows apart by the toggle's tag.
     */
    private final CompoundButton.OnCheckedChangeListener checkedListener = new GeofenceToggleListener( this );

    /**
     * Passed to GeofenceHelper.setGeofenceEnabled by GeofenceToggleListener; running it calls
     * notifyDataSetChanged.
     */
    final Runnable refreshRunnable = new GeofenceRefreshRunnable( this );

    Context context;

    public GeofenceAdapter( Context context )
    {
        super( context );

        this.context = context;
    }

    @Override
    public final View getView( int position, View view, ViewGroup parent )
    {
        GeofenceItem item = (GeofenceItem)items.get( position );
        GeofenceViewHolder holder;

        if ( view == null )
        {
            // A view is inflated only when the list offers none to reuse; the holder stored as its
            // tag saves the findViewById lookups on later calls.
            view = getInflater().inflate( R.layout.geofence_list_item, null );

            holder = new GeofenceViewHolder( this );

            holder.title = (TextView)view.findViewById( R.id.text );
            holder.description = (TextView)view.findViewById( R.id.description );

            holder.toggle = (CompoundButton)view.findViewById( R.id.toggle );
            holder.toggleWrapper = (CustomLinearLayout)view.findViewById( R.id.toggleWrapper );

            ImageView typeIcon = (ImageView)view.findViewById( R.id.type_icon );
            typeIcon.setImageResource( R.drawable.location_icon_grey );

            // The id is set only at inflation, so a reused row keeps the id of the position it was
            // first built for.
            holder.toggle.setId( position );

            view.setTag( holder );

            TypefaceHelper.applyBookFontToTree( view );
            TypefaceHelper.applyBookFont( holder.title );
        }
        else
        {
            holder = (GeofenceViewHolder)view.getTag();
        }

        holder.title.setText( item.text );

        Spannable text = null;

        boolean isArriving = ( position == 0 );
        // The label is fetched before the branch because both the arriving and the leaving texts
        // are built from it; the not-set text does not use it.
        GeoFencingModel event = GeofenceHelper.getEventLabel( context, isArriving );

        // Position 0 needs an arriving event and position 1 needs a leaving event; any other
        // position, or a missing event, takes the disabled branch.
        if ( ( isArriving && GeofenceHelper.findEvent( true, context ) != null ) || ( position == 1 && GeofenceHelper.findEvent( false, context ) != null ) ) // 0 is arriving, 1 is leaving.
        {
            holder.toggle.setTag( position );
            holder.toggle.setEnabled( true );
            holder.toggle.setFocusable( false );
            // The listener is removed before setChecked so that showing the stored state does not
            // fire GeofenceToggleListener, which would log analytics and write the state back; it
            // is attached again afterwards.
            holder.toggle.setOnCheckedChangeListener( null );
            holder.toggle.setChecked( isGeofenceEnabled( position ) );
            holder.toggle.setOnCheckedChangeListener( checkedListener );

            holder.toggleWrapper.setOnInterceptTouchEventListener( BooleanSupplier.NO_OP );

            if ( isArriving )
            {
                text = SceneEventSpans.buildArrivingText( event, this.context.getResources() );
            }
            else
            {// leaving
                text = new SpannableString( event.getLabel() );
            }
        }
        else
        {
            // A null tag makes GeofenceToggleListener read -1 and ignore the change.
            holder.toggle.setTag( null );
            holder.toggle.setEnabled( false );
            holder.toggle.setFocusable( false );
            // No check listener is attached in this branch, so a change on this disabled toggle
            // reaches no handler.
            holder.toggle.setOnCheckedChangeListener( null );
            holder.toggle.setChecked( isGeofenceEnabled( position ) );

            holder.toggleWrapper.setOnInterceptTouchEventListener( new GeofenceTouchInterceptor( this ) );

            String notSetLabel = context.getResources().getString( R.string.TXT_Geo_NotSetSubtext );
            text = new SpannableString( notSetLabel );
        }

        holder.description.setText( text );

        return view;
    }

    @Override
    public final void setItems( List items )
    {
        super.setItems( items );
        // Notifying right after the items are replaced redraws the list without the caller having
        // to do it.
        notifyDataSetChanged();
    }

    /**
     * Checks if the geofence is checked.
     * 
     * @param position
     * @return true if it is checked
     */
    private boolean isGeofenceEnabled( int position )
    {
        // Stays false for a missing event and for any position other than 0 or 1.
        boolean result = false;

        if ( position == 0 )
        {
            GeoFencingEvent event = GeofenceHelper.findEvent( true, context );

            if ( event != null )
            {
                result = event.isEnabled();
            }
        }
        else if ( position == 1 )
        {
            GeoFencingEvent event = GeofenceHelper.findEvent( false, context );

            if ( event != null )
            {
                result = event.isEnabled();
            }
        }

        return result;
    }
}
