/*
 * Implements LightApi so that every request is accepted and dropped. Each overload named a, both
 * light-state setters and each named operation such as saveScene or deleteLight has an empty body,
 * so it reads no argument, throws nothing on null input and never calls the callback it is handed.
 * Any step a caller chains on such a callback does not run. The only state is the static cache,
 * which getResourceCache and getRepository both return and which no request writes to.
 */
package com.philips.lighting.hue.common.callbacks.empty;

import com.philips.lighting.sensor.SensorResource;
import com.philips.lighting.hue.callbacks2.BasicCallback;
import com.philips.lighting.hue.callbacks2.CompletionCallback;
import com.philips.lighting.hue.callbacks2.GroupCallback;
import com.philips.lighting.hue.callbacks2.ItemsCallback;
import com.philips.lighting.hue.callbacks2.ListCallback;
import com.philips.lighting.hue.callbacks2.NamesCallback;
import com.philips.lighting.hue.callbacks2.ResultCallback;
import com.philips.lighting.hue.callbacks2.SimpleCallback;
import com.philips.lighting.hue.callbacks2.StatusCallback;
import com.philips.lighting.model.Device2;
import com.philips.lighting.model.ItemGroup;
import com.philips.lighting.model.Light;
import com.philips.lighting.model.LightApi;
import com.philips.lighting.model.LightRepository;
import com.philips.lighting.model.LightState;
import com.philips.lighting.model.Scene;
import com.philips.lighting.model.Schedule;
import com.philips.lighting.model.handle.Handle;
import com.philips.lighting.model.rule.Rule;

import java.util.Hashtable;
import java.util.List;

/**
 * Final, with the implicit public no-argument constructor, so many instances may exist; they hold
 * no fields of their own and behave identically, since all share the static cache.
 */
public final class SdkManager implements LightApi
{
  /**
   * One static instance shared by every SdkManager; whatever is stored into it is seen by all
   * callers of getResourceCache().
   */
  private static final com.philips.lighting.hue.sdk.bridge.api.BridgeCache cache = new com.philips.lighting.hue.sdk.bridge.api.BridgeCache();

  /**
   * Each of the four setters gets its own empty Hashtable at class load, before any call to
   * getResourceCache() can return the cache. Hashtable rejects null keys and values.
   */
  static
  {
    // Each setter receives a distinct Hashtable, so the four maps are separate objects, and the
    // order of these calls does not matter because none reads another's map.
    cache.setGroupMap( new Hashtable() );
    cache.setLightMap( new Hashtable() );
    cache.setSceneMap( new Hashtable() );
    cache.setSensorMap( new Hashtable() );
  }

  @Override
  public com.philips.lighting.resource.ResourceCache getResourceCache()
  {
    // The field's BridgeCache object is returned here as a ResourceCache and in getRepository as a
    // LightRepository, so BridgeCache is both of these types.
    return cache;
  }

  /**
   * The overloads named a differ only in parameter types, so Java picks one from the static types
   * of the arguments. Passing a bare null where several overloads accept a reference is ambiguous
   * and needs a cast to select one.
   */
  @Override
  public void a( com.philips.lighting.hue.sdkcallbacks.SdkCompletionCallback callback )
  {

  }

  @Override
  public void a( com.philips.lighting.resource.link.ResourceLink key, com.philips.lighting.hue.sdkcallbacks.SdkBasicCallback callback )
  {

  }

  @Override
  public void a( com.philips.lighting.resource.BridgeSchedule schedule, com.philips.lighting.hue.sdkcallbacks.SdkStatusCallback callback )
  {

  }

  /**
   * Among the a overloads taking a String and a callback, only the callback type chooses which one
   * runs: SdkStatusCallback here, and SdkItemsCallback, SdkListCallback, SdkResultCallback and
   * SdkGroupCallback further down. All five are equally empty.
   */
  @Override
  public void a( String name, com.philips.lighting.hue.sdkcallbacks.SdkStatusCallback callback )
  {

  }

  @Override
  public void a( com.philips.lighting.resource.BridgeScene schedule, com.philips.lighting.hue.sdkcallbacks.SdkSimpleCallback callback )
  {

  }

  @Override
  public void a( com.philips.lighting.resource.rule.BridgeRule predef, com.philips.lighting.hue.sdkcallbacks.SdkResultCallback callback )
  {

  }

  @Override
  public void a( com.philips.lighting.hue.sdkcallbacks.SdkItemsCallback callback )
  {

  }

  @Override
  public void a( com.philips.lighting.hue.sdkcallbacks.SdkNamesCallback callback )
  {

  }
  
  @Override
  public void a( com.philips.lighting.hue.sdkcallbacks.SdkListCallback callback )
  {

  }

  /**
   * Neither the light state nor the key and value strings are checked or stored, so any values,
   * including null, are accepted.
   */
  @Override
  public void a( com.philips.lighting.resource.BridgeLightState route, String key, String value, com.philips.lighting.hue.sdkcallbacks.SdkSimpleCallback callback )
  {

  }
  
  @Override
  public void a( String key, String value, com.philips.lighting.hue.sdkcallbacks.SdkSimpleCallback callback )
  {

  }

  /**
   * The SdkGroupCallback is never given onRequestSuccess or onRequestError, so work that a caller
   * runs only from those two methods does not happen.
   */
  @Override
  public void setGroupLightState( String value, com.philips.lighting.resource.BridgeLightState resource, com.philips.lighting.hue.sdkcallbacks.SdkGroupCallback callback )
  {

  }

  /**
   * As with setGroupLightState, the SdkListCallback never receives a result, a success or an
   * error.
   */
  @Override
  public void setLightState( String identifier, com.philips.lighting.resource.BridgeLightState resource, com.philips.lighting.hue.sdkcallbacks.SdkListCallback callback )
  {

  }

  @Override
  public void a( com.philips.lighting.resource.BridgeGroup group, com.philips.lighting.hue.sdkcallbacks.SdkGroupCallback callback )
  {

  }
  
  @Override
  public void a( com.philips.lighting.resource.BridgeConfig device, com.philips.lighting.hue.sdkcallbacks.SdkCompletionCallback callback )
  {

  }

  @Override
  public void a( com.philips.lighting.resource.BridgeLight scene, com.philips.lighting.hue.sdkcallbacks.SdkListCallback callback )
  {

  }
  
  @Override
  public void a( String identifier, com.philips.lighting.hue.sdkcallbacks.SdkItemsCallback callback )
  {

  }
  
  @Override
  public void a( String item, com.philips.lighting.hue.sdkcallbacks.SdkListCallback callback )
  {

  }

@Override
public void a(SensorResource sensor, com.philips.lighting.hue.sdkcallbacks.SdkItemsCallback callback) {
	
}

@Override
public void a(String item, com.philips.lighting.hue.sdkcallbacks.SdkResultCallback callback) {
	
}

@Override
public void a(String item, com.philips.lighting.hue.sdkcallbacks.SdkGroupCallback callback) {
	
}

/**
 * The List is not read, so a null list and an empty list are accepted alike.
 */
@Override
public void a(List item, com.philips.lighting.hue.sdkcallbacks.SdkListCallback callback) {
	
}

  /*
   * The readable requests of LightApi: like the short ones above they drop their arguments and
   * never invoke the callback; getRepository gives the same empty cache as getResourceCache().
   */

  @Override
  public LightRepository getRepository()
  {
    return cache;
  }

  @Override
  public void renameHandle(Handle handle, BasicCallback callback)
  {
  }

  @Override
  public void applyBridgeConfig(Device2 device, CompletionCallback callback)
  {
  }

  @Override
  public void installSoftwareUpdate(CompletionCallback callback)
  {
  }

  @Override
  public void searchForNewLights(ListCallback callback)
  {
  }

  @Override
  public void searchForNewSensors(ItemsCallback callback)
  {
  }

  @Override
  public void saveScene(Scene scene, SimpleCallback callback)
  {
  }

  @Override
  public void createRule(Rule rule, ResultCallback callback)
  {
  }

  /**
   * Nothing is added to the group map of the cache, so a later read of that map finds it as it was
   * before the call.
   */
  @Override
  public void createGroup(ItemGroup group, GroupCallback callback)
  {
  }

  @Override
  public void renameLight(Light light, ListCallback callback)
  {
  }

  @Override
  public void saveSchedule(Schedule schedule, StatusCallback callback)
  {
  }

  @Override
  public void fetchTimeZones(NamesCallback callback)
  {
  }

  @Override
  public void searchForNewLightsBySerial(List lights, ListCallback callback)
  {
  }

  @Override
  public void renameSensor(SensorResource sensor, ItemsCallback callback)
  {
  }

  /**
   * Neither sceneId nor groupId is checked against the cache; an unknown id, null and an empty
   * string all reach the same empty body.
   */
  @Override
  public void recallScene(String sceneId, String groupId, SimpleCallback callback)
  {
  }

  @Override
  public void saveSceneLightState(LightState state, String lightId, String sceneId, SimpleCallback callback)
  {
  }

  @Override
  public void updateLightState(String id, LightState state, ListCallback callback)
  {
  }

  @Override
  public void updateLightsInGroup(String groupId, LightState state, GroupCallback callback)
  {
  }

  @Override
  public void deleteGroup(String groupId, GroupCallback callback)
  {
  }

  @Override
  public void deleteSensor(String id, ItemsCallback callback)
  {
  }

  @Override
  public void deleteRule(String id, ResultCallback callback)
  {
  }

  @Override
  public void deleteSchedule(String id, StatusCallback callback)
  {
  }

  /**
   * Nothing is removed from the light map of the cache, whatever id is passed.
   */
  @Override
  public void deleteLight(String id, ListCallback callback)
  {
  }
}
