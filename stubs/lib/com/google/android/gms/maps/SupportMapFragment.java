/*
 * Stand-in for Google Play services (maps): no registry serves the library in the form the code
 * calls. A support fragment whose view is a plain panel: the map's state as text and a
 * my-location button (hidden until the map's UI settings show it).
 */
package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SupportMapFragment extends Fragment
{
    private TextView stateView;

    private Button myLocationButton;

    private GoogleMap map;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        LinearLayout view = new LinearLayout(inflater.getContext());
        view.setOrientation(LinearLayout.VERTICAL);

        stateView = new TextView(inflater.getContext());
        view.addView(stateView);

        myLocationButton = new Button(inflater.getContext());
        myLocationButton.setText("My location");
        myLocationButton.setVisibility(View.GONE);
        view.addView(myLocationButton);

        return view;
    }

    /**
     * The map, once set up on the fragment's view by a(); null before.
     */
    public final GoogleMap getMap()
    {
        return map;
    }

    /**
     * Sets the map up on the fragment's view (once the view exists) and returns it.
     */
    public final GoogleMap a()
    {
        if (map == null && stateView != null)
        {
            map = new GoogleMap(stateView, myLocationButton);
        }

        return map;
    }

    @Override
    public void onDestroyView()
    {
        if (map != null)
        {
            map.release();
            map = null;
        }

        stateView = null;
        myLocationButton = null;
        super.onDestroyView();
    }
}
