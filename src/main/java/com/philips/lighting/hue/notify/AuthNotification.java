/*
 * Reports a successful login by calling onConnected on each non-null listener in the given
 * Notifier, in list order, on the calling thread.
 */
package com.philips.lighting.hue.notify;

import com.philips.lighting.hue.bridge.api.BridgeCallbacks;

import java.util.Iterator;

public final class AuthNotification implements Notification {
	final Notifier notifier;
    
    public AuthNotification(Notifier notifier2) {
    	this.notifier = notifier2;
    }
    public final void run(){
				for (  Iterator iter = 	notifier.listeners.iterator(); iter.hasNext();) {
					BridgeCallbacks element = (BridgeCallbacks) iter.next();
					if (element != null) {
								    element.onConnected(); 	
						}
			}   
		  }
	
 }
