/*
 * Calls onResourceChanged with the stored LightApi on each non-null listener of the given
 * Notifier, in list order. When NotificationExecutor drives run, it runs on the caller's thread.
 */
package com.philips.lighting.hue.notify;

import com.philips.lighting.hue.bridge.api.BridgeCallbacks;
import com.philips.lighting.model.LightApi;

import java.util.Iterator;

public final class BridgeNotification implements Notification {
	final Notifier notifier;
	final LightApi bridge;
	
	public BridgeNotification(Notifier notifier1, LightApi bridge){
		this.notifier = notifier1;
		this.bridge = bridge;
    }
    
    public final void run(){
    			for (  Iterator iter = 	notifier.listeners.iterator(); iter.hasNext();) {
    				BridgeCallbacks element = (BridgeCallbacks) iter.next();
    				if (element != null) {
    							    element.onResourceChanged(bridge); 	
    					}
    			}   
    		}
	
 }
