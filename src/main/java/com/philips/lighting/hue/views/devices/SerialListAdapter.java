/*
 * List adapter over the entered serials, held in an ArrayList it owns. Each mutator calls
 * notifyDataSetChanged so the list view redraws, and each row gets a SerialClickListener so its
 * serial can be edited.
 */
package com.philips.lighting.hue.views.devices;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.philips.lighting.hue.R;
import com.philips.lighting.hue.common.helpers.TypefaceHelper;

import java.util.ArrayList;
import java.util.List;

class SerialListAdapter extends BaseAdapter {
	private final FindNewLightsView owner;
	private final List<String> serials = new ArrayList<String>();

	SerialListAdapter(FindNewLightsView owner) {
		this.owner = owner;
	}

	public final List getSerials() {
		return serials;
	}

	@Override 
	public int getCount() {
		return serials.size();
	}

	@Override 
	public Object getItem(int i) {
		return serials.get(i);
	}

	@Override 
	public long getItemId(int i) {
		// The position doubles as the id, so ids shift when rows are removed or inserted.
		return i;
	}

	@Override 
	public View getView(final int i, View view, ViewGroup parent) {
		Context context = owner.getContext();

		final TextView serial;
		if (view == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.devices_find_new_row, parent, false);
			assert view != null;
			serial = (TextView)view.findViewById(R.id.new_serial);
			// The row's TextView is kept as the tag, so recycled rows skip findViewById.
			view.setTag(serial);
		} else {
			serial = (TextView)view.getTag();
		}

		serial.setText(serials.get(i));

		// findViewById returns the view itself when its id matches, so rowLayout is the serial
		// TextView.
		View rowLayout = serial.findViewById(R.id.new_serial);
		// A new listener is set on each bind because a recycled row now shows a different serial.
		rowLayout.setOnClickListener(new SerialClickListener(this, serial));

		TypefaceHelper.applyBookFont(view);
		return view;
	}

	public final void removeItem(int position) {
		serials.remove(position);
		notifyDataSetChanged();
	}

	public final void addItem(String value) {
		serials.add(value);
		notifyDataSetChanged();
	}
	
	public final void insertItem(int position, String value) {
		serials.add(position, value);
		notifyDataSetChanged();
	}
}
