/*
 * Fetches one bridge's details from the portal on a separate thread and reports the result through
 * an optional Notifier. run() asks PortalManager for the raw reply and turns a null reply into
 * error 56. It turns a nonzero parsed error code into that error. Otherwise it has the
 * PortalManager build the bridge object and delivers it in a BridgeNotification run by a
 * NotificationExecutor.
 */
package com.philips.lighting.hue.bridge.api.impl;

import com.philips.lighting.hue.bridge.api.NameValuePair;
import com.philips.lighting.hue.notify.BridgeNotification;
import com.philips.lighting.hue.notify.NotificationExecutor;
import com.philips.lighting.hue.notify.Notifier;
import com.philips.lighting.hue.sdk.bridge.api.PortalGateway;

final class BridgeInfoFetcher extends Thread
{
	/**
	 * Its name is sent as the first argument of the portal request and passed again when the
	 * bridge is loaded.
	 */
	final NameValuePair bridge;

	final String bridgeId;

	final Notifier callback;

	final PortalManager portal;
	
	BridgeInfoFetcher(PortalManager manager, NameValuePair bridgeKeyValue, String uName, Notifier notifier)
	{
		this.portal = manager;
		this.bridge = bridgeKeyValue;
		this.bridgeId = uName;
		this.callback = notifier;
	}

	@Override
	public final void run()
	{
		PortalGateway bridgeObject = null;
		// A null reply means the portal did not answer at all, as opposed to answering with an
		// error.
		String bridgeInfo = PortalManager.fetchBridgeInfo(this.bridge.name, this.bridgeId);
		
		if (bridgeInfo == null)
		{
			if (this.callback != null)
			{
				this.callback.notifyError(56, "portal not responding");
			}
			
			return;
		}
		
		PortalError pe = PortalManager.parseError(bridgeInfo);
		
		if (pe.code != 0)
		{
			if (this.callback != null)
			{
				this.callback.notifyError(pe.code, pe.message);
			}
		}
		else
		{
			bridgeObject = this.portal.loadBridge(bridgeInfo, this.bridge.name);
			// If loading yields no bridge object, nothing is reported to the callback, not even an
			// error.
			if (bridgeObject != null && this.callback != null)
			{
				BridgeNotification n = new BridgeNotification(this.callback, bridgeObject);
				NotificationExecutor executor = new NotificationExecutor(n);
				executor.execute(null);
			}
		}
	} 
}
