/*
 * Keeps the child views of one list row, looked up once when getView inflates the row and reused
 * when it is recycled, plus the adapter that created it.
 */
package com.philips.lighting.hue.views.devices;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A view holder for items in the Device list.
 */
final class DeviceViewHolder {
    final DeviceListAdapter adapter;

    DeviceViewHolder(final DeviceListAdapter adapter) {
        this.adapter = adapter;
    }

    public View unreachableIcon;
    public ImageView deviceIcon;
    public ImageView overlayIcon;
    public View dragHandle;
    public LinearLayout programmingBox;
    public TextView nameText;
    public TextView deviceIdText;
    public TextView detailsText;
    public View deleteButton;
}
