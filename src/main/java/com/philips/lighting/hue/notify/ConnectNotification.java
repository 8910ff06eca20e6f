/*
 * Calls onTimeout on every non-null listener in the given Notifier, in list order; the stored
 * bridge is not passed along. When NotificationExecutor drives run, it runs on the caller's
 * thread.
 */
package com.philips.lighting.hue.notify;

import com.philips.lighting.hue.bridge.api.BridgeCallbacks;
import com.philips.lighting.model.LightApi;

import java.util.Iterator;

public final class ConnectNotification implements Notification {
	final Notifier notifier;
    final LightApi bridge;
    
    public ConnectNotification(Notifier notifier1,LightApi bridge){
    	this.notifier = notifier1;
    	this.bridge = bridge;
    }
    
    public final void run(){
    			for (  Iterator iter = 	notifier.listeners.iterator(); iter.hasNext();) {
    				BridgeCallbacks element = (BridgeCallbacks) iter.next();
    				if (element != null) {
    							    element.onTimeout(); 	
    					}
    			   }  
    		}
	
 }
