/*
 * Delivers a code and message to a single DataCallback through onError rather than to the listener
 * list, and does nothing when that callback is null. Notifier.notifyErrorCallback builds it.
 */
package com.philips.lighting.hue.notify;

import com.philips.lighting.hue.callbacks2.DataCallback;

final class ErrorResultNotification implements Notification {
	final Notifier notifier;
    final DataCallback callback; 
    final int code; 
	final String message;

    ErrorResultNotification(Notifier notifier,DataCallback callback,int code, String message) {
    	this.notifier = notifier;
        this.callback = callback;
        this.code = code;
        this.message = message;
    }
    
    public final void run(){
    			if(callback != null)
    							    callback.onError(code,message); 	
    		}
	
   }
