/*
 * Caches the label and checkmark views of one CheckmarkListAdapter row so getView can rebind a
 * reused row without findViewById; the constructor's byte argument is ignored.
 */
package com.philips.lighting.hue.adapters;

import android.view.View;
import android.widget.TextView;

final class CheckmarkViewHolder
{
    final CheckmarkListAdapter owner;
    View checkmark;
    TextView label;

    private CheckmarkViewHolder(CheckmarkListAdapter checkmarklistadapter)
    {
        owner = checkmarklistadapter;
    }

    CheckmarkViewHolder(CheckmarkListAdapter checkmarklistadapter, byte byte1)
    {
        this(checkmarklistadapter);
    }
}
