/*
 * Handles clicks on the geofencing scene name. When a model exists, its repeating flag picks
 * between the onActivate and onDeactivate callbacks of the view's clickListener.
 */
package com.philips.lighting.hue.views;

import android.view.View;

import com.philips.lighting.hue.R;

final class GeoFencingClickListener implements View.OnClickListener {
    final GeoFencingView geoFencingView;

    GeoFencingClickListener(GeoFencingView view) {
        this.geoFencingView = view;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.geo_scene_name:
                // Without a model the click is ignored. Otherwise the repeating (scene) flag picks which
                // callback handles it.
                if (this.geoFencingView.model != null) {
                    if (this.geoFencingView.model.repeating) {
                        this.geoFencingView.clickListener.onActivate();
                        return;
                    } else {
                        this.geoFencingView.clickListener.onDeactivate();
                        return;
                    }
                }
                return;
            // Clicks from any other view id are ignored.
            default:
                return;
        }
    }
}
