/*
 * Calls onDisconnected on every non-null listener in the given Notifier, in list order; the stored
 * session is not handed to the listeners. When NotificationExecutor drives run, it runs on the
 * caller's thread, and an exception thrown by a listener stops the loop.
 */
package com.philips.lighting.hue.notify;

import com.philips.lighting.hue.bridge.api.BridgeCallbacks;
import com.philips.lighting.hue.bridge.api.NameValuePair;

import java.util.Iterator;

public final class DisconnectNotification implements Notification {
	final Notifier notifier;
    final NameValuePair authSession;
    
    public DisconnectNotification(Notifier notifier2,NameValuePair authSession){
    	this.notifier = notifier2;
    	this.authSession = authSession;
    }
    
    public final void run(){
    			for (  Iterator iter = 	notifier.listeners.iterator(); iter.hasNext();) {
    				BridgeCallbacks element = (BridgeCallbacks) iter.next();
    				if (element != null) {
    							    element.onDisconnected(); 	
    					}
    			   }   
    		}
	
 }
