package com.philips.lighting.hue.notify;

import com.philips.lighting.hue.callbacks2.DataCallback;

import java.util.ArrayList;
import java.util.Map;

/**
 * bridgeMap and bridgeList are always null here, so onLoaded always receives two nulls.
 */
final class ResultNotification implements Notification {
	final Notifier notifier;
    final DataCallback callback; 
    final Map bridgeMap; 
    final ArrayList bridgeList;
    
    ResultNotification(Notifier notifier,DataCallback callback) {
    	this.notifier = notifier;
        this.callback = callback;
        this.bridgeMap = null; 
	    this.bridgeList = null;
    }
    
    public final void run(){
    			if(callback != null)
    							    callback.onSuccess(bridgeMap,bridgeList); 	
    						}
    	
   	}
