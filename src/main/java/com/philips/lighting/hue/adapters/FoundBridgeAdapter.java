/*
 * Shows the found access points as two-line list rows. The title is the short bridge id that
 * BridgeSdkMapper builds from the point's getPassword value. The subtitle is its SSID followed by
 * a space. Each row's TwoLabelViewHolder is stored in its tag, so recycled rows reuse the
 * looked-up text views. Item ids are simply positions.
 */
package com.philips.lighting.hue.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.philips.lighting.hue.R;
import com.philips.lighting.hue.common.helpers.SdkVersion;
import com.philips.lighting.hue.common.helpers.TypefaceHelper;
import com.philips.lighting.hue.common.pojos.AccessPoint;
import com.philips.lighting.hue.common.wrappers.sdk.BridgeSdkMapper;

import java.util.List;

@SuppressLint("DefaultLocale")
public final class FoundBridgeAdapter extends BaseAdapter {
	/**
	 * Keeps the list it was given; getCount and getView index into it directly.
	 */
	private List items = null;
	private final LayoutInflater inflater;

	public FoundBridgeAdapter(Context context, List items) {
		this.items = items;
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	@SuppressLint("DefaultLocale")
    public final View getView(int position, View convertView, ViewGroup parent) {
        TwoLabelViewHolder viewHolder;
		// Only a new row is inflated, given the book font and tagged with its holder. A recycled
		// row takes its holder from the tag.
		if (convertView == null) {
			viewHolder = new TwoLabelViewHolder(this, (byte) 0);
			convertView = inflater.inflate(R.layout.found_bridge_list_item,
					null);
			TypefaceHelper.applyBookFont(convertView);

			viewHolder.titleView = (TextView) convertView
					.findViewById(R.id.text1);
			viewHolder.subtitleView = (TextView) convertView
					.findViewById(R.id.text2);
			convertView.setTag(viewHolder);
		} else
			viewHolder = (TwoLabelViewHolder) convertView.getTag();

		viewHolder.titleView.setText(BridgeSdkMapper
				.toShortBridgeId(((AccessPoint) items.get(position))
				        .getPassword()));
		viewHolder.subtitleView.setText(((AccessPoint) items.get(position))
				.getSsid()
				+ " ");

        // On API levels below 11, both labels are set to black text; on other levels the layout's
        // colours are kept.
        if (SdkVersion.isApiBelow11()) 
        {
        	viewHolder.titleView.setTextColor(Color.BLACK);
        	viewHolder.subtitleView.setTextColor(Color.BLACK);        	
        }

        return convertView;
	}
}
