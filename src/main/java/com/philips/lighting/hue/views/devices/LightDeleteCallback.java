/*
 * First stage of deleting a light. When onList fires, it asks SyncManager to sync the single light
 * and passes completion to LightDeleteCompletion, which reads this object's identifiers, light and
 * callback. The onListAt failure path does its own cleanup.
 */
package com.philips.lighting.hue.views.devices;

import android.content.Context;

import com.philips.lighting.hue.common.bridge.listeners2.IndexedListListener;
import com.philips.lighting.hue.common.notification.NotificationFacade;
import com.philips.lighting.hue.common.ui.message.NotificationType;
import com.philips.lighting.hue.common.pojos.Light;
import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.hue.pushlink.BridgeIdRegistry;
import com.philips.lighting.hue.views.settings.SyncManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Completes the deletion of a light.
 */
final class LightDeleteCallback implements IndexedListListener {
	final LightsViewProvider owner;
	final List identifiers;
	final Light light;
	final Callback callback;
	
	private final Context context;

	/**
	 * The trailing byte is ignored; this constructor only forwards to the private one.
	 */
	LightDeleteCallback(LightsViewProvider owner, List idToDelete, Light light, Context context, Callback completedCallback, byte unused) {
		this(owner, idToDelete, light, context, completedCallback);
	}
	
	private LightDeleteCallback(LightsViewProvider owner, List idToDelete, Light light, Context context, Callback completedCallback) {
		this.owner = owner;
		this.identifiers = idToDelete;
		this.light = light;
		this.context = context;
		this.callback = completedCallback;
	}

	/**
	 * The parameter named light hides the field, so this.light is the light being deleted.
	 */
	@Override 
	public final void onList(List light) {
		//sync the light, LightDeleteCompletion finishes afterwards
		SyncManager.getInstance().requestSync(Collections.singletonList(this.light), new LightDeleteCompletion(this), context);
	}
	
	/**
	 * Ends like the success path, hiding the deleting HUD and calling the callback, but it records
	 * no deleted light.
	 */
	@Override 
	public final void onListAt(List light, int failedAt) {
		//sync failed, remove id's again.
		BridgeIdRegistry.getInstance().removeBridgeIds(identifiers);
		String message = "onFailedTransaction " + Arrays.toString(identifiers.toArray());
		ViewUtils.noOpD();
		NotificationFacade.hide(NotificationType.HUD_DELETING);
		callback.call();
	}
}
