package com.philips.lighting.hue.common.wrappers.sdk;

/**
 * Carries no data. It signals a status change to connection callbacks.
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
    listener.owner.connectionCallbacks.onConnectionRestored();
  }
}
