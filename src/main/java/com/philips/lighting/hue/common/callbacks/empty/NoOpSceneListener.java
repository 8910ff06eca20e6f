package com.philips.lighting.hue.common.callbacks.empty;

import com.philips.lighting.hue.common.bridge.listeners2.SceneListener;
import com.philips.lighting.hue.common.pojos.Bridge;

import java.util.List;

/**
 * Class that has an empty implementation of the SceneListener interface
 */
public final class NoOpSceneListener implements SceneListener
{
  /**
   * Every lifecycle callback is empty, so start, pause, resume, cancel, reset and stop are
   * accepted in any order.
   */
  @Override
  public void onStart()
  {
  }

  @Override
  public void onRefresh()
  {
  }

  @Override
  public void onStop()
  {
  }

  @Override
  public void onCleared()
  {
  }

  /**
   * The items list is never read; null or an empty list is accepted, as is a null bridge below.
   */
  @Override
  public void onItemsChanged( List items )
  {
  }

  @Override
  public void onDone()
  {
  }

  @Override
  public void onFinish()
  {
  }

  @Override
  public void onPause()
  {
    
  }

@Override
public void onCancel() {
	
}

@Override
public void onResume() {
	
}

@Override
public void onReset() {
	
}

@Override
public void onBridgeChanged(Bridge b) {
	
}
}
