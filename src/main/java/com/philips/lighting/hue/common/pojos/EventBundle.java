/*
 * Mutable holder grouping a bridge event, scene info and light collection.
 */
package com.philips.lighting.hue.common.pojos;

public final class EventBundle {

   public BridgeEvent     bridgeEvent;
   public SceneInfo       sceneInfo;
   public LightCollection lightCollection;

}
