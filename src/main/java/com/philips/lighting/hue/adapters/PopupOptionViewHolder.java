/*
 * Caches a PopupOptionAdapter row's checkmark icon, title and layout views so a reused row is
 * rebound without findViewById; the byte argument is ignored.
 */
package com.philips.lighting.hue.adapters;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class PopupOptionViewHolder
{
    ImageView icon;
    RelativeLayout layout;
    TextView title;

    final PopupOptionAdapter adapter;

    private PopupOptionViewHolder(PopupOptionAdapter adapterIn)
    {
        adapter = adapterIn;
    }

    PopupOptionViewHolder(PopupOptionAdapter adapterIn, byte byte1)
    {
        this(adapterIn);
    }
}
