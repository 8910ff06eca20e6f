/*
 * Hands the stored string to every non-null listener through onMessage, in list order.
 * BridgeManager.removeGroup uses it to deliver the gettoken request URL it built.
 */
package com.philips.lighting.hue.notify;

import com.philips.lighting.hue.bridge.api.BridgeCallbacks;

import java.util.Iterator;

public final class TokenNotification implements Notification {
	final Notifier notifier;
	final String token;
	
	public TokenNotification(Notifier notifier1, String bridgeKey){
		this.notifier = notifier1;
		token = bridgeKey;
    }
    
    public final void run(){
    			for (  Iterator iter = 	notifier.listeners.iterator(); iter.hasNext();) {
    				BridgeCallbacks element = (BridgeCallbacks) iter.next();
    				if (element != null) {
    							    element.onMessage(this.token); 	
    					}
    			}   
    		}
	
 }
