/*
 * Delivers a success to one DataCallback by calling onSuccess, and does nothing when the callback
 * is null. Notifier.notifySuccess builds a new instance for each call, so every dispatch passes
 * its own map and list.
 */
package com.philips.lighting.hue.notify;

import com.philips.lighting.hue.callbacks2.DataCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * A plain success: onSuccess receives an empty result map and an empty error list.
 */
final class ResultNotification implements Notification {
	final Notifier notifier;
    final DataCallback callback; 
    final Map bridgeMap; 
    final ArrayList bridgeList;
    
    ResultNotification(Notifier notifier,DataCallback callback) {
    	this.notifier = notifier;
        this.callback = callback;
        this.bridgeMap = new HashMap();
	    this.bridgeList = new ArrayList();
    }
    
    public final void run(){
    			if(callback != null)
    							    callback.onSuccess(bridgeMap,bridgeList); 	
    						}
    	
   	}
