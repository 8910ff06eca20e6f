package com.philips.lighting.hue.common.wrappers.sdk;

/**
 * Carries no data. Posted for the SDK's onTimeout, which the portal heartbeat sends on every poll
 * that finds the bridge online (ConnectNotification): the connection callbacks hear that the
 * portal connection holds.
 */
final class DisconnectTask
  implements Runnable
{
  final BridgeEventListener listener;

  DisconnectTask(BridgeEventListener paramBridgeEventListener)
  {
    listener = paramBridgeEventListener;
  }
  
  @Override
  public final void run()
  {
    listener.owner.connectionCallbacks.onConnectionRestored();
  }
}
