/*
 * Turns notification metadata into Android toasts: a static table maps each notification type to a
 * string resource, the text is resolved through the held Context, and one long toast shows it. A
 * plain selection shows the toast and then logs a ToastShown analytics event tagged with the
 * type's action name. A selection change shows the toast only when its flag is false, and
 * deselection does nothing. The table is filled once in the static initializer and only read
 * afterwards, and showToast is the shared path from metadata to screen.
 */
package com.philips.lighting.hue.customcontrols.notifications.handlers;

import android.content.Context;
import android.widget.Toast;

import com.philips.lighting.hue.R;
import com.philips.lighting.hue.common.bridge.AppAnalytics;
import com.philips.lighting.hue.common.pojos.ObjectMetadata;
import com.philips.lighting.hue.common.ui.dispatch.ItemListener;
import com.philips.lighting.hue.common.ui.message.NotificationType;

import java.util.HashMap;
import java.util.Map;

/**
 * Each callback receives an ObjectMetadata whose status field is the NotificationType that picks
 * the message.
 */
public final class ToastNotifier implements ItemListener
{

	// Maps each notification type to the string resource shown in its toast
	private static final Map messageResources;
	/**
	 * Used both to resolve resource strings and to build the toast, and held for the notifier's
	 * whole life.
	 */
	private final Context    context;
	/**
	 * Null until the first message with non-empty text is shown; from then on the same instance is
	 * kept and only its text changes.
	 */
	private Toast            toast;

	static
	{
		// A raw HashMap keyed by NotificationType, holding boxed int resource ids that showToast
		// casts back to Integer, so every added value must be one. Several types share one string:
		// FB_UNSUPPORTED_LIGHT_SELECTED, FB_CANNOT_USE_LIGHT_RECIPE and
		// FB_THERE_NO_LIGHTS_TO_SUPPORT_LIGHT_RECIPE all map to TXT_TOAST_CannotUseLightRecipe.
		messageResources = new HashMap();
		messageResources.put(NotificationType.FB_BRIDGE_CONNECTED, Integer.valueOf(R.string.TXT_TOAST_BridgeConnected));
		messageResources.put(NotificationType.FB_INCORRECT_BRIDGE_NAME, Integer.valueOf(R.string.TXT_TOAST_IncorrectBridgeName));
		messageResources.put(NotificationType.FB_LOCAL_ONLY, Integer.valueOf(R.string.TXT_TOAST_LocalOnly));
		messageResources.put(NotificationType.FB_MAX_SCENES, Integer.valueOf(R.string.TXT_TOAST_MaxScenes));
		messageResources.put(NotificationType.FB_MAX_SCHEDULES, Integer.valueOf(R.string.TXT_TOAST_MaxSchedules));
		messageResources.put(NotificationType.FB_NEW_SOFTWARE_REQUIRED, Integer.valueOf(R.string.TXT_TOAST_NewSoftwareRequired));
		messageResources.put(NotificationType.FB_FIRMWARE_SOFTWARE_UPDATED, Integer.valueOf(R.string.TXT_SideBar_Message_UpdateInstalled_Caption));
		messageResources.put(NotificationType.FB_NO_BRIDGE_FOUND, Integer.valueOf(R.string.TXT_TOAST_NoBridgeFound));
		messageResources.put(NotificationType.FB_NO_CAMERA, Integer.valueOf(R.string.TXT_TOAST_NoCamera));
		messageResources.put(NotificationType.FB_NO_CAMERA_ACCESS, Integer.valueOf(R.string.TXT_TOAST_CameraCantBeAccessed));
		messageResources.put(NotificationType.FB_NO_IMAGES_IN_LIBRARY, Integer.valueOf(R.string.TXT_Scenes_Library_NoImags));
		messageResources.put(NotificationType.FB_NO_INTERNET, Integer.valueOf(R.string.TXT_TOAST_NoInternet));
		messageResources.put(NotificationType.FB_NO_LAMPS, Integer.valueOf(R.string.TXT_TOAST_NoLamps));
		messageResources.put(NotificationType.FB_NOT_ACCESSIBLE_WITHOUT_LIGHTS, Integer.valueOf(R.string.TXT_TOAST_NoLights));
		messageResources.put(NotificationType.FB_NO_LIGHT_RECIPE_SELECTED, Integer.valueOf(R.string.TXT_TOAST_NoLightRecipeSelected));
		messageResources.put(NotificationType.FB_UNSUPPORTED_LIGHT_SELECTED, Integer.valueOf(R.string.TXT_TOAST_CannotUseLightRecipe));
		messageResources.put(NotificationType.FB_CANNOT_USE_SCENE, Integer.valueOf(R.string.TXT_TOAST_CannotUseScene));
		messageResources.put(NotificationType.FB_SCENE_WAS_DELETED, Integer.valueOf(R.string.TXT_TOAST_WidgetSceneDeleted));
		messageResources.put(NotificationType.FB_NO_SCENE_SELECTED, Integer.valueOf(R.string.TXT_TOAST_NoSceneSelected));
		messageResources.put(NotificationType.FB_NO_LIGHTS_SELECTED, Integer.valueOf(R.string.TXT_TOAST_NoLightsSelected));
		messageResources.put(NotificationType.FB_CANNOT_USE_LIGHT_RECIPE, Integer.valueOf(R.string.TXT_TOAST_CannotUseLightRecipe));
		messageResources.put(NotificationType.FB_CANNOT_USE_LAMPS_IN_LIGHT_RECIPE, Integer.valueOf(R.string.TXT_TOAST_CannotUseLampsInLightRecipe));
		messageResources.put(NotificationType.FB_NO_LOCATION, Integer.valueOf(R.string.TXT_TOAST_NoLocation));
		messageResources.put(NotificationType.FB_NO_CAMERA_PERMISSION, Integer.valueOf(R.string.TXT_TOAST_NoCameraPermission));
		messageResources.put(NotificationType.FB_NO_STORAGE_PERMISSION, Integer.valueOf(R.string.TXT_TOAST_NoStoragePermission));
		messageResources.put(NotificationType.FB_GEOFENCE_CREATION_FAILED, Integer.valueOf(R.string.TXT_TOAST_FailedEnableGoefencing));
		messageResources.put(NotificationType.FB_GEOFENCE_REMOVING_FAILED, Integer.valueOf(R.string.TXT_TOAST_FailedDisableGoefencing));
		messageResources.put(NotificationType.FB_SETUP_GEOFENCE_BEFORE_ENABLING, Integer.valueOf(R.string.TXT_TOAST_GeofenceNotYetSet));
		messageResources.put(NotificationType.FB_SCENE_SHARING_ENABLED, Integer.valueOf(R.string.TXT_TOAST_SceneSharingEnabled));
		messageResources.put(NotificationType.FB_SCENE_SHARING_DISABLED, Integer.valueOf(R.string.TXT_TOAST_SceneSharingDisabled));
		messageResources.put(NotificationType.FB_SETTINGS_SAVED, Integer.valueOf(R.string.TXT_TOAST_LocalOnly));
		messageResources.put(NotificationType.FB_UNREACHABLE, Integer.valueOf(R.string.TXT_TOAST_Unreachable));
		messageResources.put(NotificationType.FB_SENSOR_UNREACHABLE, Integer.valueOf(R.string.TXT_TOAST_UnreachableDimmer));
		messageResources.put(NotificationType.FB_LOGIN_REQUIRED, Integer.valueOf(R.string.TXT_TOAST_LoginRequired));
		messageResources.put(NotificationType.FB_NO_UPDATE_AVAILABLE, Integer.valueOf(R.string.TXT_SideBar_Message_NewSoftware_Applicability));
		messageResources.put(NotificationType.FB_NOT_AVAILABLE, Integer.valueOf(R.string.TXT_TOAST_NotAvailable));
		messageResources.put(NotificationType.FB_NOT_CONNECTED, Integer.valueOf(R.string.TXT_SideBar_PresenceNotConnected));
		messageResources.put(NotificationType.FB_INVALID_NAME_32CHARACTERS, Integer.valueOf(R.string.TXT_PU_InvalidName_32characters));
		messageResources.put(NotificationType.FB_INVALID_NAME_EMPTY, Integer.valueOf(R.string.TXT_PU_InvalidName_1character));
		messageResources.put(NotificationType.FB_THERE_NO_LIGHTS_TO_SUPPORT_LIGHT_RECIPE, Integer.valueOf(R.string.TXT_TOAST_CannotUseLightRecipe));
		messageResources.put(NotificationType.FB_SCENE_HAS_NO_LIGHTS, Integer.valueOf(R.string.TXT_TOAST_NoLamps));
		messageResources.put(NotificationType.FB_SET_TIMEZONE_FIRST, Integer.valueOf(R.string.TXT_TOAST_SetTimezone));
		messageResources.put(NotificationType.FB_INVALID_IP, Integer.valueOf(R.string.TXT_TOAST_InvalidIPAdress));
		messageResources.put(NotificationType.FB_INVALID_NETMASK, Integer.valueOf(R.string.TXT_TOAST_InvalidNetmask));
		messageResources.put(NotificationType.FB_UNKNOWN_ACTIONS, Integer.valueOf(R.string.TXT_Settings_MyDevices_ProgramTap_rulesCantBeDisplayed));
		messageResources.put(NotificationType.FB_INVALID_GATEWAY, Integer.valueOf(R.string.TXT_TOAST_InvalidGateway));
		messageResources.put(NotificationType.FB_SCHEDULE_FROM_OTHER_APP, Integer.valueOf(R.string.TXT_TOAST_AlarmCantBeEdited));
		messageResources.put(NotificationType.FB_FADE_CHANGE_DISALLOWED, Integer.valueOf(R.string.TXT_TOAST_NotAvailableSceneEdited));
		messageResources.put(NotificationType.FB_ADD_SERIAL_NUMBER, Integer.valueOf(R.string.TXT_Settings_MyLights_CommissionLamp_AddSerialNumber));
		messageResources.put(NotificationType.FB_UNABLE_OPEN_URL_IN_BROWSER, Integer.valueOf(R.string.TXT_Tast_UnableToOpenUrl));
		messageResources.put(NotificationType.FB_CANNOT_DELETE_DEVICE_WHILE_SEARCHING,
			Integer.valueOf(R.string.TXT_TOAST_CannotDeleteDevice));
		messageResources.put(NotificationType.FB_CANNOT_DELETE_LIGHT_WHILE_SEARCHING,
			Integer.valueOf(R.string.TXT_TOAST_CannotDeleteLight));
		messageResources.put(NotificationType.FB_BR2BR_MIGRATION_APPLICABLE,
			Integer.valueOf(R.string.TXT_SideBar_Message_MigrateBridge_Applicable));
		messageResources.put(NotificationType.FB_BR2BR_MIGRATION_ACTIVE,
			Integer.valueOf(R.string.TXT_SideBar_Message_MigrateBridge_Active));
	}

	public ToastNotifier(Context context)
	{
		this.context = context;
	}

	@Override
	public final void onSelected(ObjectMetadata metadata)
	{
		// The toast is shown before the event is logged, and the logged type comes from the same
		// metadata.status that selected the message text.
		showToast(metadata);
		String name = metadata.status.getActionName();
		AppAnalytics.getInstance().logSingleParamEvent("ToastShown", "type", name);
	}

	@Override
	public final void onSelectedChanged(ObjectMetadata metadata, boolean flag)
	{
		// A true flag leaves the screen untouched, and this path logs no analytics event.
		if(!flag)
			showToast(metadata);
	}

	/**
	 * Nothing is cancelled here, so a toast already on screen stays until it times out.
	 */
	@Override
	public final void onDeselected(ObjectMetadata objectmetadata)
	{
	}

	// Reuses a single toast so a new message replaces the one being shown
	private void showToast(ObjectMetadata metadata)
	{
		String s = "";
		// A status missing from the table, including a null one (HashMap.containsKey returns false
		// for it), falls back to TXT_TOAST_NotAvailable, the same text FB_NOT_AVAILABLE maps to.
		NotificationType messageType = metadata.status;
		if(messageResources.containsKey(messageType))
			s = getString(((Integer)messageResources.get(messageType)).intValue());
		else
			s = getString(R.string.TXT_TOAST_NotAvailable);
		// The toast is only created or updated when the resolved text is non-empty.
		if(!"".equals(s))
		{
			// The first call creates the toast with LENGTH_LONG. Later calls keep that instance
			// and its duration and only replace the text, and show() runs again in both cases.
			if(toast == null)
				toast = Toast.makeText(context, s, Toast.LENGTH_LONG);
			else
				toast.setText(s);
			if(toast != null)
				toast.show();
		}
	}

	private String getString(int i)
	{
		// Looks the id up in the context's current Resources on each call, so the text follows the
		// configuration in effect at that moment.
		return context.getResources().getString(i);
	}
}
