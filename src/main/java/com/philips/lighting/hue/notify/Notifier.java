/*
 * Keeps a lazily created singleton and the list of BridgeCallbacks listeners that the notification
 * classes walk. Each notify method wraps the matching notification in a NotificationExecutor and
 * runs it at once on the calling thread, so a listener's exception reaches the caller and skips
 * the listeners after it. Error and list notifications go to every listener. The DataCallback
 * variants go only to the callback passed in and are skipped when it is null. BridgeManager.onStop
 * clears the static instance, and callers that find it null send nothing.
 */
package com.philips.lighting.hue.notify;

import com.philips.lighting.hue.bridge.api.BridgeCallbacks;
import com.philips.lighting.hue.bridge.api.ListenerRegistry;
import com.philips.lighting.hue.callbacks2.DataCallback;
import com.philips.lighting.model.LightApi;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Notifier extends ListenerRegistry {

	public static Notifier instance;
	/**
	 * Package-private so the notification classes can walk it. Its iterators walk a snapshot, so
	 * changing this list during a dispatch on another thread is safe.
	 */
	List listeners = new CopyOnWriteArrayList();

	/**
	 * After onStop sets the instance to null, the next call builds a new notifier with an empty
	 * listener list.
	 */
	public static synchronized Notifier getInstance2() {
		if (instance == null) {
			instance = new Notifier();
		}
		return instance;
	}

	@Override
	public final void addListener(BridgeCallbacks bridgeManager) {
		// Duplicates are kept, so a listener added twice is called twice for each notification.
		listeners.add(bridgeManager);
	} 

	@Override
	public final void removeListener(BridgeCallbacks bridgeManager) {
		// Removes only the first matching entry.
		listeners.remove(bridgeManager);
	}

	public final void notifyError(int errorType, String message) {
		new NotificationExecutor(new ErrorNotification(this,errorType,message)).execute(null);
	}

	public final void notifyCodes(LightApi bridge) {
		ArrayList heartbeatCodes = new ArrayList();    	
		// The list is freshly built on each call and holds just the Integer 52.
		heartbeatCodes.add(Integer.valueOf(52));
		notifyList(heartbeatCodes, bridge);            
	}

	public final void notifyList(List heartbeatCodes, LightApi bridge) {
		new NotificationExecutor(new ListNotification(this,heartbeatCodes, bridge)).execute(null);
	}

	public final void notifySuccess(DataCallback callbacks) {
		if ( callbacks != null) 
			new NotificationExecutor(new ResultNotification (this,callbacks)).execute(null); 
	}

	public final void notifyFailure(DataCallback callbacks) {
		if ( callbacks != null) {
			// A failure is delivered through the callback's onPending.
			new NotificationExecutor(new CompleteNotification(this,callbacks)).execute(null); 
		}
	}

	public final void notifyErrorCallback(DataCallback callbacks,int errorType, String message) {
		if (callbacks != null) {
			new NotificationExecutor(new ErrorResultNotification(this,callbacks, errorType, message)).execute(null); 
		}
	}
}
