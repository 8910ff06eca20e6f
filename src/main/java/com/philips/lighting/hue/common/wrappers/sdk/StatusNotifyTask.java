package com.philips.lighting.hue.common.wrappers.sdk;

/**
 * Carries no data. Posted for the SDK's onDisconnected, which the portal heartbeat sends when the
 * bridge stays offline (DisconnectNotification): the connection callbacks hear that the portal
 * connection is lost.
 */
final class StatusNotifyTask
  implements Runnable
{
  final BridgeEventListener listener;

  StatusNotifyTask(BridgeEventListener paramBridgeEventListener)
  {
    listener = paramBridgeEventListener;
  }
  
  @Override
  public final void run()
  {
    listener.owner.connectionCallbacks.onConnectionLost();
  }
}
