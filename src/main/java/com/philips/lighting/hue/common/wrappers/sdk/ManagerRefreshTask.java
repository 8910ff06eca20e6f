package com.philips.lighting.hue.common.wrappers.sdk;

/**
 * Carries no data. It only asks the portal callbacks to refresh.
 */
final class ManagerRefreshTask
  implements Runnable
{
  final BridgeEventListener listener;

  ManagerRefreshTask(BridgeEventListener paramBridgeEventListener)
  {
    listener = paramBridgeEventListener;
  }
  
  @Override
  public final void run()
  {
    listener.owner.portalCallbacks.onBridgeChanged();
  }
}
