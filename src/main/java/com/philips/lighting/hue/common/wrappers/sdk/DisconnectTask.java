package com.philips.lighting.hue.common.wrappers.sdk;

/**
 * Carries no data. It signals a disconnect to connection callbacks.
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
    listener.owner.connectionCallbacks.onConnectionLost();
  }
}
