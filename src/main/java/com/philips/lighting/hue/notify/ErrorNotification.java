/*
 * Broadcasts an error code and message by calling onError on each non-null listener, in list
 * order. BridgeManager uses it through Notifier.notifyError, for example with code 85 and
 * "Authentication failed".
 */
package com.philips.lighting.hue.notify;

import com.philips.lighting.hue.bridge.api.BridgeCallbacks;

import java.util.Iterator;

final class ErrorNotification implements Notification {
	final Notifier notifier;
    final int code;
    final String message;
    
    ErrorNotification(Notifier notifier, int code, String message) {
    	this.notifier = notifier;
        this.code = code;
        this.message = message;
    }
    public final void run(){
	 			for (  Iterator iter = notifier.listeners.iterator(); iter.hasNext();) {
	 				BridgeCallbacks element = (BridgeCallbacks) iter.next();
	 				if (element != null) {
	 							    element.onError(code,this.message); 	
	 					}
	 			   }
   }
 }
