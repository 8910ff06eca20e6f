/*
 * Sends the pending signal to exactly one DataCallback: run calls its onPending, or does nothing
 * when the callback is null. Notifier.notifyFailure creates it.
 */
package com.philips.lighting.hue.notify;

import com.philips.lighting.hue.callbacks2.DataCallback;

final class CompleteNotification implements Notification {
	final Notifier notifier;
    final DataCallback callback;
    
    CompleteNotification(Notifier notifier,DataCallback callback) {
    	this.notifier = notifier;
        this.callback = callback;
    }
    
    public final void run(){
    			   if(callback != null)
    							    callback.onPending(); 	
    		}
   }
