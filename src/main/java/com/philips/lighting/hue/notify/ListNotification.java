/*
 * Calls onResourcesUpdated with one list and one bridge on every non-null listener, in list order.
 * Notifier.notifyCodes uses it to send a one-element list holding the Integer 52. The list is not
 * copied, so every listener sees the same object.
 */
package com.philips.lighting.hue.notify;

import com.philips.lighting.hue.bridge.api.BridgeCallbacks;
import com.philips.lighting.model.LightApi;

import java.util.Iterator;
import java.util.List;

final class ListNotification implements Notification {
	final Notifier notifier;
    final List list;
    final  LightApi bridge;
    
    ListNotification(Notifier notifier,List list,final LightApi bridge){
    	this.notifier = notifier;
    	this.list = list;
        this.bridge = bridge;
    }
    
    
    public final void run(){
    			for (  Iterator iter = 	notifier.listeners.iterator(); iter.hasNext();) {
    				BridgeCallbacks element = (BridgeCallbacks) iter.next();
    				if (element != null) {  		
    							    element.onResourcesUpdated(this.list, bridge); 	
    					}
    			}
    		}
	
 }
