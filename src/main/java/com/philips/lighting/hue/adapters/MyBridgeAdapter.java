/*
 * Shows a fixed list of bridge settings: name, update check, clean-up, timezone, network settings,
 * channel change and migration. getView inflates a layout for each option and fills the name,
 * timezone and migrate rows. It keeps references to the most recently bound name field and
 * timezone view. setBridgeName, setTimezone and BridgeNameClickListener act on those references.
 * The name field is wired to listeners that are created once per adapter and shared by every bind.
 */
package com.philips.lighting.hue.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.philips.lighting.hue.R;
import com.philips.lighting.hue.common.helpers.TypefaceHelper;
import com.philips.lighting.hue.common.bridge.BridgeMigrationManager;
import com.philips.lighting.hue.common.bridge.LightCacheManager;
import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.hue.scene.SettingsLabels;
import com.philips.lighting.hue.scene.settings.SettingsItem;
import com.philips.lighting.hue.helpers.TextViewFilters;
import com.philips.lighting.hue.views.custom.EditText;
import com.philips.lighting.hue.views.custom.OnBackListener;
import com.philips.lighting.hue.views.settings.MyBridgeView;

import java.util.ArrayList;
import java.util.List;

public final class MyBridgeAdapter extends BaseAdapter {
	/**
	 * This static list is filled once by the static block. Its order fixes each option's position,
	 * from 0 for BRIDGE_NAME to 6 for MIGRATE_BRIDGE.
	 */
	private static final List OPTIONS = new ArrayList();

	private final TextView.OnEditorActionListener editorActionListener = new BridgeNameEditorActionListener(
            this);
	private final OnBackListener backListener = new BridgeNameResetListener(
            this);
	/**
	 * Both of these stay null until their row is first bound and then point to the latest bound
	 * views. The setters check for null before using them.
	 */
	private TextView timezoneView;
	EditText bridgeNameEdit;

	final MyBridgeView bridge;
	private final LayoutInflater inflater;
	private final Context context;
	
	static {
		MyBridgeAdapter.OPTIONS.add(SettingsItem.BRIDGE_NAME);
		OPTIONS.add(SettingsItem.CHECK_FOR_UPDATES);
		OPTIONS.add(SettingsItem.CLEAN_UP);
		OPTIONS.add(SettingsItem.TIMEZONE);
		OPTIONS.add(SettingsItem.NETWORK_SETTINGS);
		OPTIONS.add(SettingsItem.CHANNEL_CHANGE);
		OPTIONS.add(SettingsItem.MIGRATE_BRIDGE);
	}

	// A bridge name must be 4 to 16 characters long
	static boolean isValidBridgeName(TextView view) {
		// For example, a 3-character name gives false, "Hall" (4) gives true and 17 characters
		// give false. bindBridgeName limits the field to 16 characters to match the upper bound.
		int length = view.getText().length();
		return length >= 4 && length <= 16;
	}

	public MyBridgeAdapter(MyBridgeView bridge, Context context) {
		this.bridge = bridge;
		this.context = context;
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public final int getViewTypeCount() {
		return 3;
	}

	@Override
	public final int getItemViewType(int position) {
	    int viewType;

	    // MIGRATE_BRIDGE and the plain options share type 0 because they inflate the same layout.
	    // Type 1 is TIMEZONE and type 2 is BRIDGE_NAME, so a recycled view always has the layout
	    // its option needs.
	    switch ((SettingsItem) getItem(position))
        {
        case TIMEZONE:
            viewType = 1;
            break;
        case BRIDGE_NAME:
            viewType = 2;
            break;
        default:
            viewType = 0;
            break;
        }
		
	    return viewType;
	}

	@Override
	public final int getCount() {
		return OPTIONS.size();
	}

	@Override
	public final Object getItem(int pos) {
		return OPTIONS.get(pos);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View convertView2;
		SettingsItem option = (SettingsItem) getItem(position);

		if (convertView == null) {
			switch (option) {
			case BRIDGE_NAME:
				convertView2 = inflater.inflate(R.layout.editable_option, null);
				bindBridgeName(convertView2);
				break;
				
			case TIMEZONE:
				convertView2 = inflater.inflate(
						R.layout.timezone_config_option, null);
				bindTimezone(convertView2);
				break;

			case MIGRATE_BRIDGE:
				convertView2 = inflater.inflate(
						R.layout.config_option_list_item, null);
				updateMigrateOption(convertView2);
				break;

			default:
				convertView2 = inflater.inflate(
						R.layout.config_option_list_item, null);
				break;
			}
			TypefaceHelper.applyBookFont(convertView2);
			// timezoneView is assigned only inside bindTimezone, so this font call must come after
			// it.
			if (option == SettingsItem.TIMEZONE) {
				TypefaceHelper.applyBookFontToTree(this.timezoneView);
			}
		} else {
			convertView2 = convertView;
			// A recycled view needs rebinding only for options with their own content. The plain
			// options get their title and alpha in the switch below.
			switch (option) {
			case BRIDGE_NAME:
				bindBridgeName(convertView2);
				break;

			case TIMEZONE:
				bindTimezone(convertView2);
				break;

			case MIGRATE_BRIDGE:
				updateMigrateOption(convertView2);
			    break;

			}
		}

		// The four plain options are explicitly undimmed, so a type-0 view that last showed a
		// dimmed migrate row is reset. They then fall through to set their title. MIGRATE_BRIDGE
		// only sets its title, because updateMigrateOption has already chosen its alpha.
		// BRIDGE_NAME and TIMEZONE get their titles in their bind methods.
		switch (option) {
		case CHECK_FOR_UPDATES:
			// Fall through
		case CLEAN_UP:
			// Fall through
		case NETWORK_SETTINGS:
			// Fall through
		case CHANNEL_CHANGE:
			setOptionDimmed(convertView2, false);
			// Fall through
		case MIGRATE_BRIDGE:
			TextView title = (TextView) convertView2
					.findViewById(R.id.TextViewConfigOption);
			title.setText(SettingsLabels.getLabel(option, context.getResources()));
			break;

		default:
			break;
		}

		return convertView2;
	}

	/**
	 * Dimming sets the title's alpha to 0.5; otherwise it is set to 1.0.
	 */
	private static void setOptionDimmed(View view, boolean dimmed) {
	    float alpha;
	    TextView title = (TextView) view.findViewById(R.id.TextViewConfigOption);

	    if (dimmed)
        {
            alpha = 0.5F;
        }
        else
        {
            alpha = 1.0F;
        }
        ViewUtils.setViewAlpha(title, alpha);
	}

	private static void updateMigrateOption(View view) {
        // Dim the migrate option unless the current bridge is unmigrated.
	    BridgeMigrationManager.getInstance();
        boolean disabled = !BridgeMigrationManager.isCurrentUnmigrated();
        setOptionDimmed(view, disabled);
	}

	/**
	 * The description view of the editable layout is used as the name field. It is stored so that
	 * setBridgeName and BridgeNameClickListener can reach it, filled from the bridge and limited
	 * to 16 characters.
	 */
	private void bindBridgeName(View convertView) {
		TextView title = (TextView) convertView
				.findViewById(R.id.txt_title);
		TextView description = (TextView) convertView
				.findViewById(R.id.txt_description);
		title.setText(R.string.TXT_Settings_MyBridge_Name);
		bridgeNameEdit = (EditText) description;
		bridgeNameEdit.setText(bridge.getBridgeName());
		TextViewFilters.setMaxLength(bridgeNameEdit, 16);
		bridgeNameEdit.setOnEditorActionListener(editorActionListener);
		bridgeNameEdit.setOnBackListener(backListener);
		bridgeNameEdit
				.setOnClickListener(new BridgeNameClickListener(this));
	}

	private void bindTimezone(View convertView) {
		TextView titleView = (TextView) convertView.findViewById(R.id.title);
		titleView.setText(R.string.TXT_Settings_MyBridge_Timezone_Caption);
		this.timezoneView = (TextView) convertView
				.findViewById(R.id.timezone);
		String timezone = this.bridge.getTimeZone();

		// The timezone view is made visible only for a non-empty value; with an empty or null
		// value its visibility is left unchanged.
		if (timezone != null && !"".equals(timezone)) {
			this.timezoneView.setVisibility(View.VISIBLE);
			this.timezoneView.setText(timezone);
		}

		// The title and timezone are dimmed only when an active bridge exists and reports that its
		// timezone is not editable. With no active bridge, both stay at full alpha.
		if (LightCacheManager.getInstance().getActiveBridge() != null
				&& !LightCacheManager.getInstance().getActiveBridge()
						.isTimezoneEditable()) {
		    ViewUtils.setViewAlpha(titleView, 0.5F);
		    ViewUtils.setViewAlpha(timezoneView, 0.5F);
		} else {
			ViewUtils.setViewAlpha(titleView, 1.0F);
			ViewUtils.setViewAlpha(timezoneView, 1.0F);
		}
	}

	/**
	 * Has no effect until the name row has been bound.
	 */
	public final void setBridgeName(String bridgeName) {
		if (bridgeNameEdit != null) {
			bridgeNameEdit.setText(bridgeName);
		}
	}

	/**
	 * Has no effect until the timezone row has been bound.
	 */
	public final void setTimezone(String timezone) {
		if (timezoneView != null) {
			timezoneView.setText(timezone);
		}
	}
}
