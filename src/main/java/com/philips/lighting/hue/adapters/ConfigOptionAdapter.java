/*
 * Lists settings options, held as DeviceEntry objects, in a list view. There are two row layouts.
 * Entries owned by TEXT_ONLY or GEO_FENCES_ZONE get a title with a detail line. All others get a
 * title, an explanation and a toggle. Each row keeps a ConfigOptionViewHolder in its tag. getView
 * refreshes the holder's optionType, which handleOptionAction later reads to decide whether to
 * copy the toggle state into the entry or run the geofence callback. Toggle changes also flow
 * through ShakeToggleListener, which writes enabled on the same entries. isOptionEnabled and
 * getGeofenceZone read those entries.
 */
package com.philips.lighting.hue.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.philips.lighting.hue.R;
import com.philips.lighting.hue.common.callback.BooleanSupplier;
import com.philips.lighting.hue.common.helpers.TypefaceHelper;
import com.philips.lighting.hue.common.bridge.LightCacheManager;
import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.hue.common.view.CustomLinearLayout;
import com.philips.lighting.hue.model.DeviceEntry;
import com.philips.lighting.hue.scene.SettingsLabels;
import com.philips.lighting.hue.scene.settings.SettingsItem;
import com.philips.lighting.hue.scene.settings.SettingsItemType;
import com.philips.lighting.hue.scene.settings.ZoneSize;

import java.util.List;

public final class ConfigOptionAdapter extends ArrayAdapter {
	/**
	 * Holds DeviceEntry objects; the same list is passed to the ArrayAdapter superclass. Toggles
	 * change the entries in place, so whoever holds the list sees the new enabled values.
	 */
	private final List options;
	private final LayoutInflater inflater;
	private final Context context;

	/**
	 * Stays null until set; handleOptionAction runs it only when it is present.
	 */
	private Runnable geofenceCallback;

	// Analytics event name for a toggled option
	static String getAnalyticsEventName(DeviceEntry option) {
		// ShakeToggleListener uses this to name its event. Any type other than SHAKE or
		// SCENE_SHARING maps to the geo-notification event name.
		return option.type == SettingsItem.SHAKE ? "Settings_ShakeChanged"
				: option.type == SettingsItem.SCENE_SHARING ? "Settings_SceneSharingChanged"
				: "Settings_GeoNotificationChanged";
	}

	public ConfigOptionAdapter(Context context, List options) {
		super(context, R.id.listOptions, options);
		this.options = options;
		this.inflater = LayoutInflater.from(context);
		this.context = context;
	}

	public final void setGeofenceCallback(Runnable geofenceCallback) {
		this.geofenceCallback = geofenceCallback;
	}

	@Override
	public final int getViewTypeCount() {
		// Android requires every value from getItemViewType to be below this count; the values
		// returned are 0 and 2.
		return 3;
	}

	@Override
	public final int getItemViewType(int position) {
	    int viewtype;
	    
	    // This split by owner matches the one getView uses to inflate rows, so a recycled
	    // convertView always has the layout its holder expects.
	    switch (((DeviceEntry) options.get(position)).owner)
        {
        case TEXT_ONLY:
        case GEO_FENCES_ZONE:
            viewtype = 0;
            break;
        default:
            viewtype = 2;
            break;
        }
	    
	    return viewtype;
	}
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View view;
		DeviceEntry option = (DeviceEntry) options.get(position);
		SettingsItemType type = option.owner;
		ConfigOptionViewHolder optionViewHolder;

		if (convertView == null) {
			optionViewHolder = new ConfigOptionViewHolder((byte) 0);
			// optionType is set when the view is created and updated again when the view is
			// reused.
			optionViewHolder.optionType = option.type;

			switch (type) {
			case TEXT_ONLY:
			case GEO_FENCES_ZONE:
				view = inflater.inflate(
						R.layout.config_option_with_horizontal_details, null);
				
				optionViewHolder.titleView = (TextView) view
						.findViewById(R.id.TextViewConfigOption);
				optionViewHolder.descriptionView = (TextView) view
						.findViewById(R.id.TextViewConfigDetail);
				break;

			default:
				// Only the toggle layout fills toggle, explanationView and toggleContainer;
				// descriptionView stays null here, just as the toggle fields stay null in the
				// detail layout.
				view = inflater.inflate(R.layout.shakeoption_list_item, null);
				optionViewHolder.titleView = (TextView) view
						.findViewById(R.id.txtShake);
				optionViewHolder.toggle = (CompoundButton) view
						.findViewById(R.id.toggle);
				optionViewHolder.explanationView = (TextView) view
						.findViewById(R.id.explanation_work);
				optionViewHolder.toggleContainer = (CustomLinearLayout) view
						.findViewById(R.id.toggle_container);
				break;
			}

			// Storing the holder in the tag lets a recycled row be rebound without looking up its
			// child views again.
			view.setTag(optionViewHolder);

			TypefaceHelper.applyBookFont(view);

			// These null checks follow from the layout choice: each layout fills only one of the
			// two text views.
			if (optionViewHolder.descriptionView != null) {
				TypefaceHelper
						.applyBookFontToTree(optionViewHolder.descriptionView);
			}

			if (optionViewHolder.explanationView != null) {
				TypefaceHelper
						.applyBookFontToTree(optionViewHolder.explanationView);
			}
		} else {
			optionViewHolder = (ConfigOptionViewHolder) convertView.getTag();
			// A recycled row may now show a different option, so optionType must be refreshed;
			// otherwise handleOptionAction would act on the row's previous option.
			optionViewHolder.optionType = option.type;
			view = convertView;
		}

		if (optionViewHolder.titleView != null) {
			TextView titleText = optionViewHolder.titleView;
			Resources r = context.getResources();
			titleText.setText(SettingsLabels.getLabel(option.type, r));
		}

		switch (type) {
		case TEXT_ONLY:
			if (optionViewHolder.descriptionView != null) {
				optionViewHolder.descriptionView.setText(option.name);
			}
			break;

		case GEO_FENCES_ZONE:
			// The detail text is the zone size label derived from the entry's priority, which is a
			// ZoneSize.
			String zoneSizeText = SettingsLabels.getZoneSizeLabel(
					option.priority, getContext().getResources());
			optionViewHolder.descriptionView.setText(zoneSizeText);
			break;

		case EMPTY:
			break;

		default:
			if (optionViewHolder.toggle != null) {
				// The listener is cleared before setChecked. Otherwise, binding a recycled row
				// would fire the previous option's listener, overwrite that option's enabled flag
				// and log a false analytics event.
				optionViewHolder.toggle.setOnCheckedChangeListener(null);
				optionViewHolder.toggle.setChecked(option.enabled);
				if (optionViewHolder.explanationView != null) {
				    optionViewHolder.explanationView.setText(option.description);
				}

				optionViewHolder.toggle
						.setOnCheckedChangeListener(new ShakeToggleListener(
						                                this, option));

				// Scene sharing is disabled while the portal is not connected. In that case the
				// row is dimmed to half alpha, the toggle is disabled and the container gets a
				// GeofenceTouchListener. In every other case, BooleanSupplier.NO_OP replaces that
				// listener so a reused row does not keep it.
				boolean disabled = option.type
						.equals(SettingsItem.SCENE_SHARING)
						&& !LightCacheManager.getInstance()
								.isPortalConnected();
				if (disabled) {
					ViewUtils.setViewAlpha(optionViewHolder.titleView, 0.5F);
					ViewUtils.setViewAlpha(optionViewHolder.explanationView,
							0.5F);
					optionViewHolder.toggle.setEnabled(false);
					optionViewHolder.toggleContainer
							.setOnInterceptTouchEventListener(new GeofenceTouchListener(
							                                        this));
				} else {
					ViewUtils.setViewAlpha(optionViewHolder.titleView, 1.0F);
					ViewUtils.setViewAlpha(optionViewHolder.explanationView,
							1.0F);
					optionViewHolder.toggle.setEnabled(true);
					optionViewHolder.toggleContainer
							.setOnInterceptTouchEventListener(BooleanSupplier.NO_OP);
				}
			}
			break;
		}

		return view;
	}

	/**
	 * actionId is used directly as the index into the options list. SHAKE and
	 * GEOFENCE_NOTIFICATION copy the toggle's checked state into that entry, GEOFENCE_ZONE runs
	 * the callback, and any other type is ignored.
	 */
	public final void handleOptionAction(View view, int actionId) {
		ConfigOptionViewHolder optionViewHolder = (ConfigOptionViewHolder) view
				.getTag();

		switch (optionViewHolder.optionType) {
		case SHAKE:
		    CompoundButton toggle = optionViewHolder.toggle;
            DeviceEntry oper = (DeviceEntry) options.get(actionId);
            oper.enabled = toggle.isChecked();
            break;
			
		case GEOFENCE_ZONE:
	        if (geofenceCallback != null) {
	            geofenceCallback.run();
	        }
	        break;

	    case GEOFENCE_NOTIFICATION:
            toggle = optionViewHolder.toggle;
            oper = (DeviceEntry) options.get(actionId);
            oper.enabled = toggle.isChecked();
            break;
		}
	}

	/**
	 * Returns the enabled flag of the first entry with a matching type, or false if no entry
	 * matches.
	 */
	public final boolean isOptionEnabled(SettingsItem option) {
		for (Object o : options) {
			DeviceEntry operation = (DeviceEntry) o;
			if (operation.type == option) {
				return operation.enabled;
			}
		}

		return false;
	}

	/**
	 * Returns the priority of the first entry whose type is GEOFENCE_ZONE.
	 */
	public final ZoneSize getGeofenceZone() {
		DeviceEntry geofenceSetting = null;
		for (Object o : options) {
			DeviceEntry operation = (DeviceEntry) o;
			if (operation.type == SettingsItem.GEOFENCE_ZONE) {
				geofenceSetting = operation;
				break;
			}
		}

		ZoneSize zone = geofenceSetting.priority;
		return zone;
	}
}
