/*
 * Gives each of the twelve SceneListener callbacks here an empty body. They cover connection
 * pending, connected, lost, restored and unauthorized, bridge descriptions and bridges received,
 * and scan, request and sync completion. None keeps state, so call order is irrelevant.
 */
package com.philips.lighting.hue.common.callbacks.empty;

import com.philips.lighting.hue.common.bridge.listeners2.SceneListener;
import com.philips.lighting.hue.common.pojos.Bridge;

import java.util.List;

/**
 * Class that has an empty implementation of the SceneListener interface
 */
public final class NoOpSceneListener implements SceneListener
{
  @Override
  public void onConnectionPending()
  {
  }

  @Override
  public void onConnected()
  {
  }

  @Override
  public void onConnectionLost()
  {
  }

  @Override
  public void onConnectionRestored()
  {
  }

  /**
   * The raw items list is ignored, so null and empty lists are accepted alike.
   */
  @Override
  public void onAvailableBridgeDescriptionsReceived( List items )
  {
  }

  @Override
  public void onConnectionStateSet()
  {
  }

  @Override
  public void onUnauthorized()
  {
  }

  @Override
  public void onScanStopped()
  {
    
  }

@Override
public void onStateRequested() {
	
}

@Override
public void onRequestFinished() {
	
}

@Override
public void onSyncFinished() {
	
}

@Override
public void onBridgeReceived(Bridge b) {
	
}
}
