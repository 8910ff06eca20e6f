/*
 * Keeps one lazily created, process-wide map from each bridge to its HeartbeatTimer. It stops a
 * bridge's heartbeat by waiting briefly for a running HeartbeatTask pass, then cancelling the
 * timer and dropping the entry.
 */
package com.philips.lighting.hue.portal.cache;

import com.philips.lighting.hue.sdk.bridge.api.PortalGateway;

import java.util.HashMap;

public final class HeartbeatRegistry
{
	private static HeartbeatRegistry instance;

	/**
	 * Keys are PortalGateway objects and values are HeartbeatTimer objects, as the cast in
	 * stopHeartbeat expects.
	 */
	public HashMap timers;

	private HeartbeatRegistry()
	{
		this.timers = new HashMap();
	}

	public static synchronized HeartbeatRegistry getInstance()
	{
		if (instance == null)
		{
			instance = new HeartbeatRegistry();
		}

		return instance;
	}
	
	public final void stopHeartbeat(PortalGateway bridge)
	{
		int attempts = 100;
		HeartbeatTimer value = (HeartbeatTimer)this.timers.get(bridge);
		
		// A bridge with no registered timer is ignored.
		if (value != null)
		{
			HeartbeatTask hbtask = value.getTask();
			
			// wait up to about two seconds for a running heartbeat to finish
			while (hbtask.isRunning() && attempts > 0)
			{
				try
				{
					Thread.sleep(20);
					attempts--;
				}
				catch (InterruptedException e)
				{
					e.printStackTrace();
					Thread.currentThread().interrupt();
					attempts = 0;
				}
			}
			
			// Cancelling happens even if the task is still running after all 100 waits.
			value.cancel();
			this.timers.remove(bridge);
		}
	}
}
