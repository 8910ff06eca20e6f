/*
 * Stand-in for Google Play services (maps): no registry serves the library in the form the code
 * calls. A plain map: it keeps the camera target and the markers that the code sets and shows
 * them as text; the my-location layer follows the device location that
 * com.google.android.gms.location.LocationServices.setLocation sets. With its listeners
 * OnMyLocationChangeListener and OnMyLocationButtonClickListener.
 */
package com.google.android.gms.maps;

import android.location.Location;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class GoogleMap
{
    private final TextView stateView;

    private final View myLocationButton;

    private final UiSettings uiSettings = new UiSettings(this);

    private final List<MarkerOptions> markers = new ArrayList<MarkerOptions>();

    private LatLng cameraTarget;

    private boolean myLocationEnabled;

    private OnMyLocationButtonClickListener myLocationButtonListener;

    private OnMyLocationChangeListener myLocationChangeListener;

    private final com.google.android.gms.location.LocationListener locationListener = new com.google.android.gms.location.LocationListener()
    {
        @Override
        public void onLocationChanged()
        {
            Location location = getMyLocation();

            if (myLocationChangeListener != null && location != null)
            {
                myLocationChangeListener.onMyLocationChange(location);
            }
        }
    };

    GoogleMap(TextView stateView, View myLocationButton)
    {
        this.stateView = stateView;
        this.myLocationButton = myLocationButton;
        myLocationButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                onMyLocationButtonClick();
            }
        });
        show();
    }

    public void addMarker(MarkerOptions options)
    {
        markers.add(options);
        show();
    }

    /** Removes the markers. */
    public void clear()
    {
        markers.clear();
        show();
    }

    /** Turns the my-location layer on. */
    public void setMyLocationEnabled()
    {
        if (!myLocationEnabled)
        {
            myLocationEnabled = true;
            com.google.android.gms.location.LocationServices.FusedLocationApi.requestLocationUpdates(null,
                    com.google.android.gms.location.LocationRequest.create(), locationListener, Looper.getMainLooper());
        }
    }

    /** The device location when the my-location layer is on, else null. */
    public Location getMyLocation()
    {
        return myLocationEnabled ? com.google.android.gms.location.LocationServices.FusedLocationApi.getLastLocation(null) : null;
    }

    /** The map's UI settings. */
    public UiSettings getUiSettings()
    {
        return uiSettings;
    }

    /** Sets the my-location button click listener. */
    public void setOnMyLocationButtonClickListener(OnMyLocationButtonClickListener listener)
    {
        myLocationButtonListener = listener;
    }

    /** Sets the my-location change listener. */
    public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener)
    {
        myLocationChangeListener = listener;
    }

    /** Moves the camera (the library's moveCamera or animateCamera: the code does not show which). */
    public void a(CameraUpdate update)
    {
        cameraTarget = update.target;
        show();
    }

    void showMyLocationButton()
    {
        myLocationButton.setVisibility(View.VISIBLE);
    }

    /** Stops following the device location when the map's view goes. */
    void release()
    {
        com.google.android.gms.location.LocationServices.FusedLocationApi.removeLocationUpdates(null, locationListener);
    }

    /** Unless the listener takes the click, the camera moves to the device location. */
    private void onMyLocationButtonClick()
    {
        if (myLocationButtonListener == null || !myLocationButtonListener.onMyLocationButtonClick())
        {
            Location location = getMyLocation();

            if (location != null)
            {
                a(CameraUpdateFactory.newLatLng(new LatLng(location.getLatitude(), location.getLongitude())));
            }
        }
    }

    private void show()
    {
        StringBuilder text = new StringBuilder();
        text.append("Camera: ").append(cameraTarget == null ? "-" : format(cameraTarget));

        for (MarkerOptions marker : markers)
        {
            text.append("\nMarker: ").append(format(marker.getPosition()));
        }

        stateView.setText(text);
    }

    private static String format(LatLng latLng)
    {
        return String.format(Locale.US, "%.5f, %.5f", latLng.latitude, latLng.longitude);
    }

    public interface OnMyLocationChangeListener
    {
        void onMyLocationChange(Location location);
    }

    public interface OnMyLocationButtonClickListener
    {
        /** The my-location button was clicked; true when the listener used the click. */
        boolean onMyLocationButtonClick();
    }
}
