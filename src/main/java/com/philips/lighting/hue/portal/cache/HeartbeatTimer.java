/*
 * A java.util.Timer that also holds its HeartbeatTask, so HeartbeatRegistry can wait for a pass to
 * finish before cancelling it.
 */
package com.philips.lighting.hue.portal.cache;

import java.util.Timer;

public final class HeartbeatTimer extends Timer
{
	HeartbeatTask task;
	
	public final HeartbeatTask getTask()
	{
		return this.task;
	}
	
	public final void setTask(HeartbeatTask heartbeatTask)
	{
		this.task = heartbeatTask;
	}
}
