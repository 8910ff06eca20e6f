/*
 * Screen for entering light serial numbers by hand. Serials typed into a popup collect in a
 * swipe-to-dismiss list, and the search button passes that list to the registered SerialsCallback.
 * The adapter owns the serial list. The helper listeners reach back into this view's
 * package-private fields to update the list, the input field and the search button's dimming after
 * each change.
 */
package com.philips.lighting.hue.views.devices;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.philips.lighting.hue.R;
import com.philips.lighting.hue.common.helpers.TypefaceHelper;
import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.hue.fragments.devices.SerialsCallback;
import com.philips.lighting.hue.navigation.StringCallback;

import de.timroes.android.listview.EnhancedListView;

import java.util.List;

public class FindNewLightsView extends RelativeLayout {
	
	/**
	 * Starts as SerialsCallback.EMPTY rather than null until setSearchSerialsTask replaces it.
	 */
	SerialsCallback serialsCallback = SerialsCallback.EMPTY;
	
	EnhancedListView listView;
	SerialListAdapter adapter;
	TextView serialEdit;
	
	public FindNewLightsView(Context context) {
		this(context, null);
	}

	public FindNewLightsView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public FindNewLightsView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		//set from layout file
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.find_new_lights_layout, this);
		
		Context viewContext = getContext();
		

		//setup list
		listView = (EnhancedListView)findViewById(R.id.devices_manual_serial_list);
		adapter = new SerialListAdapter(this);

		//add footer row
		inflater = (LayoutInflater) viewContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View footer = inflater.inflate(R.layout.devices_find_new_row_footer, null);
		assert footer != null;
		TypefaceHelper.applyBookFontToTree(footer);
		footer.setOnLongClickListener(new FooterLongClickListener(this));
		// The footer is added before setAdapter, the order that older ListView versions require.
		listView.addFooterView(footer);
		listView.setAdapter(adapter);
		listView.setDismissCallback(new SwipeDismissCallback(this));
		listView.enableSwipeToDismiss();
		listView.c();
		listView.b();
		listView.setSwipeDirection(EnhancedListView.SwipeDirection.BOTH);
		listView.d();
		
		//setup input field
		
		serialEdit = (TextView)findViewById(R.id.new_serial_edit);
		serialEdit.setOnClickListener(new SerialEditClickListener(this));
		serialEdit.setOnFocusChangeListener(new FocusScrollListener(this));

		//scan button
		searchButton = (TextView)findViewById(R.id.devices_search_button);
		// searchClickListener is already set here because the instance initializer below runs
		// before the constructor body.
		searchButton.setOnClickListener(searchClickListener);
		// Called once at the start so the button begins dimmed while the list is empty.
		updateSearchButton();
		
		TypefaceHelper.applyBookFont(this);
	}

	private TextView searchButton;

	private final OnClickListener searchClickListener;
	
	final StringCallback serialCallback;
	{
		searchClickListener = new SearchClickListener(this);
		serialCallback = new SerialAddCallback(this);
	}

	final void updateSearchButton() {
		// Does nothing until the constructor has looked the button up.
		if (searchButton == null)
			return;
		
		//alpha 100% if searchable, alpha 25% if not searchable.
		boolean searchable = !adapter.isEmpty();
		// Every serial must be exactly six characters long: for example ["A1B2C3", "12345"] leaves
		// the button at 25% alpha.
		if (searchable) {
			for (String currentSerial : (List<String>) adapter.getSerials()) {
				if (currentSerial.length() != 6) {
					searchable = false;
					break;
				}
			}
		}
		ViewUtils.setViewAlpha(searchButton, searchable ? 1.0f : 0.25f);
	}
	
	public List getSerials() {
		// Returns the adapter's own list, not a copy, so callers see later edits.
		return adapter.getSerials();
	}

	public void setSearchSerialsTask(SerialsCallback callback) {
		this.serialsCallback = callback;
	}
}
