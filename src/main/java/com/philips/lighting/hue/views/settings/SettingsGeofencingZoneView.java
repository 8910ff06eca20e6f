/*
 * Zone-size picker that inflates a description and a list, backs the list with a checkmark
 * adapter, and hands taps to a click listener that updates the adapter and runs the action stored
 * here. Callers preset the selection with setSelectedZone, read it back with getSelectedZone and
 * register the action with setOnItemSelectListener.
 */
package com.philips.lighting.hue.views.settings;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.philips.lighting.hue.R;
import com.philips.lighting.hue.actions.Action;
import com.philips.lighting.hue.adapters.CheckmarkOptionAdapter;
import com.philips.lighting.hue.common.helpers.TypefaceHelper;
import com.philips.lighting.hue.scene.settings.ZoneSize;

/**
 * View for selecting geofencing zone sizes.
 */
public class SettingsGeofencingZoneView extends RelativeLayout {
    /**
     * Package-visible so the click listener can move the checkmark and refresh the list.
     */
    CheckmarkOptionAdapter zoneAdapter;
    /**
     * Starts as Action.NONE rather than null, so the click listener can call execute without a
     * null check even before a listener is set.
     */
    Action onItemSelectListener = Action.NONE;

    public SettingsGeofencingZoneView(Context context) {
        this(context, null);
    }

    public SettingsGeofencingZoneView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SettingsGeofencingZoneView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.settings_geofencing_zone_layout, this);
        TypefaceHelper.applyBookFontToTree(findViewById(R.id.description));
        ListView listView = (ListView) findViewById(R.id.geofencing_sizes);
        zoneAdapter = new CheckmarkOptionAdapter(getContext());
        listView.setAdapter(zoneAdapter);
        listView.setOnItemClickListener(new GeofencingZoneItemClickListener(this));
    }

    public void setSelectedZone(ZoneSize zone) {
        // Uses the zone's enum ordinal as the row position, which assumes the adapter lists zones
        // in ZoneSize declaration order; a null zone throws NullPointerException.
        zoneAdapter.setSelected(zone.ordinal());
    }

    public ZoneSize getSelectedZone() {
        return zoneAdapter.getSelected();
    }

    public void setOnItemSelectListener(Action onItemSelectListener) {
        this.onItemSelectListener = onItemSelectListener;
    }
}
