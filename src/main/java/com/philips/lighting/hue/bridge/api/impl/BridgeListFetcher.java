/*
 * Asks the portal, on a separate thread, for the bridges linked to a token and reports them as a
 * list of NameValuePair objects. run() builds the getbridges URL from BridgeManager's base URL and
 * fetches it with PortalHttpClient. A null reply becomes error 56, and a parsed error code is
 * passed on as is. Otherwise each listed bridge is converted and the whole list is sent in one
 * BridgeListNotification.
 */
package com.philips.lighting.hue.bridge.api.impl;

import com.philips.lighting.hue.bridge.api.NameValuePair;
import com.philips.lighting.hue.auth.BridgeManager;
import com.philips.lighting.hue.notify.BridgeListNotification;
import com.philips.lighting.hue.notify.NotificationExecutor;
import com.philips.lighting.hue.notify.Notifier;

import java.net.URLEncoder;
import java.util.ArrayList;

public final class BridgeListFetcher extends Thread
{
	final String token;
	final Notifier callback;
	final PortalManager portal;

	public BridgeListFetcher(PortalManager manager, String bridgeToken, Notifier notifier)
	{
		this.portal = manager;
		this.token = bridgeToken;
		this.callback = notifier;
	}

	@Override
	public final void run()
	{
		StringBuffer b = new StringBuffer();
		BridgeManager bm = BridgeManager.instance;
		
		// Without a BridgeManager instance there is no base URL, so run ends silently and the
		// callback is never told.
		if (bm != null)
		{	
			String url = bm.baseUrl;
			
			try
			{
				// Encoding keeps characters such as '&' or '+' in the token from breaking the
				// query string.
				String accessToken = URLEncoder.encode(token, "utf-8");
				b.append(url).append("/api/getbridges?token=").append(accessToken);		
				String bridgeList = new PortalHttpClient().httpGet(b.toString());
				
				if (bridgeList == null)
				{
					if (this.callback != null)
					{
						this.callback.notifyError(56, "portal not responding");
					}
					
					return;
				}
				
				PortalError pe = PortalManager.parseError(bridgeList);

				if (pe.code != 0)
				{
					if (this.callback != null)
					{
						this.callback.notifyError(pe.code, pe.message);
					}
				}
				else
				{
					a.a.a.a_2 bridges = new a.a.a.a_2(bridgeList);
					ArrayList objects = new ArrayList();

					// For each entry, the value read under "id" becomes the pair's name and the
					// value under "name" becomes its value.
					for (int i = 0; i < bridges.a_3.size(); i++)
					{
						a.a.a.c bridge = bridges.d(i);
						String uniqueId = bridge.n("id");
						String tagValue = bridge.n("name");
						NameValuePair keyValue = new NameValuePair();
						keyValue.value = tagValue;
						keyValue.name = uniqueId;
						objects.add(keyValue);
					}
					
					// The list is delivered even when it is empty.
					if (this.callback != null)
					{
						BridgeListNotification runnable = new BridgeListNotification(this.callback, objects);
						NotificationExecutor executor = new NotificationExecutor(runnable);
						executor.execute(null);
					}
				}
			}
			catch (Exception e)
			{
				// Any failure in encoding, fetching or parsing ends up here as error 42, carrying
				// the exception's message, which may be null.
				if (this.callback != null)
				{
					this.callback.notifyError(42, e.getMessage());
				}
			}
		}
	}
}
