/*
 * Runnable that turns a list of SDK NameValuePair entries into StringPair entries and hands the
 * result to the connection callbacks' onAvailableBridgeDescriptionsReceived. The list is a raw
 * type, so every element must be a NameValuePair, or the cast in run throws ClassCastException.
 */
package com.philips.lighting.hue.common.wrappers.sdk;

import com.philips.lighting.hue.bridge.api.NameValuePair;
import com.philips.lighting.hue.common.bridge.listeners2.SceneListener;
import com.philips.lighting.hue.common.pojos.StringPair;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class LightListCallbackTask
  implements Runnable
{
  final BridgeEventListener listener;
  final ArrayList lightInfos;

  LightListCallbackTask(BridgeEventListener paramBridgeEventListener, ArrayList paramArrayList)
  {
    listener = paramBridgeEventListener;
    lightInfos = paramArrayList;
  }
  
  @Override
  public final void run()
  {
    SceneListener localSceneListener = listener.owner.connectionCallbacks;
    Object localObject = lightInfos;
    List localList;
    if (localObject == null) {
      // A null input reaches the callback as null, not as an empty list.
      localList = null;
    } else {
      // Copies in iteration order; an empty input yields an empty list.
      localList = new ArrayList();
      Iterator localIterator = ((List)localObject).iterator();
      while (localIterator.hasNext())
      {
        NameValuePair localPair = (NameValuePair)localIterator.next();
        localList.add(new StringPair(localPair.getName(), localPair.getValue()));
      }
    }
    localSceneListener.onAvailableBridgeDescriptionsReceived(localList);
  }
}
