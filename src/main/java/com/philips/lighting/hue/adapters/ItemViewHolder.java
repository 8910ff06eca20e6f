/*
 * Holds the views of one row in LampSelectionAdapter's list, together with the adapter that
 * created it.
 */
package com.philips.lighting.hue.adapters;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

final class ItemViewHolder
{
	CheckBox checkBox;
	View container;
	ImageView icon;
	TextView label;
	final LampSelectionAdapter adapter;
	
	private ItemViewHolder(final LampSelectionAdapter lampSelectionAdapter)
	{
		this.adapter = lampSelectionAdapter;
	}
	
	/**
	 * The byte argument is not read; construction delegates to the private constructor.
	 */
	ItemViewHolder(final LampSelectionAdapter lampSelectionAdapter, final byte marker)
	{
		this(lampSelectionAdapter);
	}
}
