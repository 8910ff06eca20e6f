/*
 * Runnable that hands one discovered Bridge to the owning wrapper's connection callbacks through
 * onBridgeReceived.
 */
package com.philips.lighting.hue.common.wrappers.sdk;

import com.philips.lighting.hue.common.pojos.Bridge;

final class BridgeNotifyTask
  implements Runnable
{
  final BridgeEventListener listener;
  final Bridge bridge;

  BridgeNotifyTask(BridgeEventListener paramBridgeEventListener, Bridge paramBridge)
  {
    listener = paramBridgeEventListener;
    bridge = paramBridge;
  }
  
  @Override
  public final void run()
  {
    // If BridgeSdkWrapper.instance is null when the task runs, the bridge is dropped and no
    // callback fires.
    if (BridgeSdkWrapper.instance != null) {
      listener.owner.connectionCallbacks.onBridgeReceived(bridge);
    }
  }
}
