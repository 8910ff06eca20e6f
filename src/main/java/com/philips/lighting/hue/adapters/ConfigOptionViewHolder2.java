package com.philips.lighting.hue.adapters;

import android.widget.TextView;

/**
 * Caches a settings row's label and optional detail text views.
 */
final class ConfigOptionViewHolder2
{
    public TextView optionText;
    public TextView detailText;
    
    ConfigOptionViewHolder2()
    {
    }
}
