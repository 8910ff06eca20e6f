/*
 * Holds a row's title and subtitle text views together with the FoundBridgeAdapter that created
 * it; the constructor's byte argument is ignored.
 */
package com.philips.lighting.hue.adapters;

import android.widget.TextView;

final class TwoLabelViewHolder
{
    final FoundBridgeAdapter owner;
    TextView subtitleView;
    TextView titleView;

    private TwoLabelViewHolder(FoundBridgeAdapter foundbridgeadapter)
    {
        owner = foundbridgeadapter;
    }

    TwoLabelViewHolder(FoundBridgeAdapter foundbridgeadapter, byte byte1)
    {
        this(foundbridgeadapter);
    }
}
