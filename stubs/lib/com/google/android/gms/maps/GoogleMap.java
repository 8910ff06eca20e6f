/*
 * Stand-in for Google Play services (maps): no registry serves the library in the form the code
 * calls. A plain map: it keeps the camera target and the markers that the code sets and shows
 * them as text; the my-location layer follows the device location that
 * com.google.android.gms.location.LocationServices.setLocation sets.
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

public final class GoogleMap implements c
{
    private final TextView stateView;

    private final View myLocationButton;

    private final UiSettings uiSettings = new UiSettings(this);

    private final List<MarkerOptions> markers = new ArrayList<MarkerOptions>();

    private LatLng cameraTarget;

    private boolean myLocationEnabled;

    private g myLocationButtonListener;

    private f myLocationChangeListener;

    private final com.google.android.gms.location.LocationListener locationListener = new com.google.android.gms.location.LocationListener()
    {
        @Override
        public void onLocationChanged()
        {
            Location location = c();

            if (myLocationChangeListener != null && location != null)
            {
                myLocationChangeListener.a(location);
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

    @Override
    public void a()
    {
        markers.clear();
        show();
    }

    @Override
    public void b()
    {
        if (!myLocationEnabled)
        {
            myLocationEnabled = true;
            com.google.android.gms.location.LocationServices.FusedLocationApi.requestLocationUpdates(null,
                    com.google.android.gms.location.LocationRequest.create(), locationListener, Looper.getMainLooper());
        }
    }

    @Override
    public Location c()
    {
        return myLocationEnabled ? com.google.android.gms.location.LocationServices.FusedLocationApi.getLastLocation(null) : null;
    }

    @Override
    public UiSettings d()
    {
        return uiSettings;
    }

    @Override
    public void a(g listener)
    {
        myLocationButtonListener = listener;
    }

    @Override
    public void a(f listener)
    {
        myLocationChangeListener = listener;
    }

    @Override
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
        if (myLocationButtonListener == null || !myLocationButtonListener.a())
        {
            Location location = c();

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
}
