/*
 * Passes one list of bridges to every non-null listener through onResources, in list order. The
 * list object itself is shared, so a listener that changes it affects the listeners after it.
 */
package com.philips.lighting.hue.notify;

import com.philips.lighting.hue.bridge.api.BridgeCallbacks;

import java.util.ArrayList;
import java.util.Iterator;

public final class BridgeListNotification implements Notification {
	final Notifier notifier;
    final ArrayList list;
    
    public BridgeListNotification(Notifier notifier2,ArrayList list){
    	this.notifier= notifier2;
    	this.list = list;
    }
    
    public final void run(){
    			for (  Iterator iter = 	notifier.listeners.iterator(); iter.hasNext();) {
    				BridgeCallbacks element = (BridgeCallbacks) iter.next();
    				if (element != null) {
    							    element.onResources(this.list); 	
    					}
    			}   
    		}
	
 }
