/*
 * Single no-argument operation that each notify task implements and ActionExecutor runs.
 */
package com.philips.lighting.hue.sdk.notification.event;

public interface Action
{
  public abstract void run();
}
