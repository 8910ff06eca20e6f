/*
 * A TimerTask that polls the portal for one bridge's full state on each run and keeps that
 * bridge's BridgeCache and its BridgeManager registration in step. run() fetches and checks the
 * reply and tracks offline and online transitions. It then deserializes every resource kind
 * through SerializerRegistry and rebuilds each cache map whose contents changed, collecting one
 * integer code per changed kind for a single notifyList call. The running flag, read through
 * isRunning(), lets HeartbeatRegistry wait for a pass to end before cancelling the timer.
 */
package com.philips.lighting.hue.portal.cache;

import com.philips.lighting.hue.bridge.api.NameValuePair;
import com.philips.lighting.hue.auth.BridgeManager;
import com.philips.lighting.hue.notify.ConnectNotification;
import com.philips.lighting.hue.notify.DisconnectNotification;
import com.philips.lighting.hue.notify.NotificationExecutor;
import com.philips.lighting.hue.notify.Notifier;
import com.philips.lighting.hue.bridge.api.impl.PortalError;
import com.philips.lighting.hue.bridge.api.impl.PortalManager;
import com.philips.lighting.hue.sdk.bridge.api.BridgeCache;
import com.philips.lighting.hue.sdk.bridge.api.PortalGateway;
import com.philips.lighting.hue.sdk.serializers.SerializerRegistry;
import com.philips.lighting.hue.sdk.util.log.Logger;
import com.philips.lighting.model.Device2;
import com.philips.lighting.model.ItemGroup;
import com.philips.lighting.model.Light;
import com.philips.lighting.model.Scene;
import com.philips.lighting.model.Schedule;
import com.philips.lighting.model.handle.Handle;
import com.philips.lighting.model.handle.SdkLightGroup;
import com.philips.lighting.model.handle.SdkLightInfo;
import com.philips.lighting.model.rule.Rule;
import com.philips.lighting.sensor.SensorResource;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TimerTask;

public final class HeartbeatTask extends TimerTask
{
	/**
	 * Starts true, is set false when a disconnect is reported, and is set back to true when the
	 * portal next reports the bridge online.
	 */
	private boolean online;

	/**
	 * Counts null portal replies; it is only ever increased, never reset.
	 */
	private int offlineCount;

	private PortalGateway bridge;
	private String username;
	/**
	 * Reused across passes and cleared before each cache comparison, so it holds only the codes of
	 * the current pass.
	 */
	private List notifications;
	/**
	 * True only while a pass that got past the early checks is working.
	 */
	private boolean running;

	public HeartbeatTask(PortalGateway portalBridge, String portalUsername)
	{
		this.offlineCount = 0;
		this.online = true;
		this.notifications = new ArrayList();
		this.bridge = portalBridge;
		this.username = portalUsername;
	}

	@Override
	public final void run()
	{
		boolean offline = false;
		Notifier callback = Notifier.instance;
		BridgeManager bmInstance = BridgeManager.instance;
		
		// Without a BridgeManager the pass does nothing and running stays false.
		if (bmInstance == null)
		{
			return;
		}
		
		if (this.bridge == null)
		{
			if (callback != null)
			{
				callback.notifyError(42, "Internal error:bridge object is null");
			}
			return;
		}

		// Set only after the early returns, so isRunning() is false for passes that bail out
		// immediately.
		this.running = true;
		Device2 bridgeConfiguration = this.bridge.cache.bridgeInfo;
		PortalManager portal = new PortalManager();
		// The cached configuration's unique id and the portal user name are the request arguments;
		// a null reply leads to the offline branch at the end.
		String bridgeInfo = PortalManager.fetchBridgeInfo(bridgeConfiguration.getUniqueId(), this.username);
		
		if (bridgeInfo != null)
		{
			portal = new PortalManager();
			PortalError pe = PortalManager.parseError(bridgeInfo);
			
			// A portal error re-registers the bridge as both resource and bridge before the error
			// is passed to the callback.
			if (pe.code != 0)
			{
				this.running = false;
				this.updateRegistration(true);
				
				if (callback != null)
				{
					callback.notifyError(pe.code, pe.message);
				}
			}
			else
			{
				boolean online;
				
				try
				{
					// If the online check throws, the bridge is treated as offline.
					online = portal.isBridgeOnline(bridgeInfo);
				}
				catch (a.a.a.b e)
				{
					online = false;
				}
				
				if (online)
				{
					// The bridge is re-added to BridgeManager only on an offline-to-online change,
					// but a ConnectNotification is sent on every online pass.
					if (this.online == false)
					{
						this.online = true;
						bmInstance = BridgeManager.instance;
						
						if (bmInstance != null)
						{
							bmInstance.addBridge(this.bridge);
						}
					}

					if (callback != null)
					{
						ConnectNotification cn = new ConnectNotification(callback, this.bridge);
						NotificationExecutor executor = new NotificationExecutor(cn);
						executor.execute(null);
					}

					try
					{
						// The reply is parsed once, and the same parsed object goes to every
						// serializer below.
						a.a.a.c portalHeartbeatResponse = new a.a.a.c(bridgeInfo);
						SerializerRegistry parser = SerializerRegistry.getInstance();
						// Time zone and local time from the reply are set on the registry before
						// any resource list is deserialized.
						parser.setTimeZoneAndLocalTime(parser.getConfigurationSerializer().getTimeZone(portalHeartbeatResponse),
								parser.getConfigurationSerializer().getLocalTime(portalHeartbeatResponse));
						List lights = parser.getLightSerializer().deserializeAll(portalHeartbeatResponse);
						List groups = parser.getGroupSerializer().deserialize(portalHeartbeatResponse);
						// Schedules are parsed against the API version of the cached device.
						List schedules = parser.getScheduleSerializer().deserialize(portalHeartbeatResponse, this.bridge
								.cache.getDevice().apiVersion);
						List scenes = parser.getSceneSerializer().deserialize(portalHeartbeatResponse);
						// The merged list's entries are later cast to Handle and checked for
						// SdkLightGroup and SdkLightInfo.
						List volumes = parser.getLightSerializer().mergeLists(lights, groups);
						List sensors = null;
						
						// When no sensor or rule serializer is present, that list stays null and
						// its cache is left as it is.
						if (parser.getSensorSerializer() != null)
						{
							sensors = parser.getSensorSerializer().deserialize(portalHeartbeatResponse);
						}
						
						List rules = null;
						
						if (parser.getRuleSerializer() != null)
						{
							rules = parser.getRuleSerializer().deserialize(portalHeartbeatResponse);
						}
						
						// A null schedule or scene list reports error 52 and skips every cache
						// update on this pass, lights and groups included.
						if (schedules == null)
						{
							Notifier instance = Notifier.instance;
							if (instance != null)
							{
								instance.notifyError(52, "Schedules failed in parsing");
							}
						}
						else if (scenes == null)
						{
							Notifier instance = Notifier.instance;
							if (instance != null)
							{
								instance.notifyError(52, "Scenes failed in parsing");
							}
						}
						else
						{
							// luminaire groups and the lights inside multi-source luminaires are not kept as plain groups and lights
							if (volumes != null && lights != null && groups != null)
							{								
								for (Iterator i = groups.iterator(); i.hasNext();)
								{
									ItemGroup group = (ItemGroup)i.next();

									// Only groups titled exactly "Luminaire" or "LightSource" are
									// dropped, and the iterator's remove is used so the loop can
									// keep going.
									if (group.title != null
											&& (group.title.equals("Luminaire") || group.title.equals("LightSource")))
									{
										i.remove();
									}
								}

								// Example: if a luminaire holds lights 3 and 4, both are taken out
								// of lights, which depends on Light.equals matching the serialized
								// objects.
								for (java.util.Iterator i1 = volumes.iterator(); i1.hasNext();)
								{
									Handle volume = (Handle) i1.next();
									if (volume instanceof SdkLightGroup)
									{
										SdkLightGroup sdkg = (SdkLightGroup) volume;

										for (Iterator i2 = sdkg.members.iterator(); i2.hasNext();)
										{
											SdkLightInfo light = (SdkLightInfo) i2.next();

											for (Iterator i3 = light.lights.iterator(); i3.hasNext();)
											{
												Light l = (Light) i3.next();
												lights.remove(l);
											}
										}
									}
									if (volume instanceof SdkLightInfo)
									{
										SdkLightInfo lum = (SdkLightInfo) volume;

										for (Iterator i4 = lum.lights.iterator(); i4.hasNext();)
										{
											Light l = (Light) i4.next();
											lights.remove(l);
										}
									}
								}
							}				

							// Parsed from the same reply and compared with the cached
							// configuration after all the maps.
							Device2 portalConfig = parser.getConfigurationSerializer().deserialize(portalHeartbeatResponse);
							BridgeCache cache = this.bridge.cache;
							// These local names do not match the cache fields: texts is the lights
							// map, sensorObjects the groups, sensorObjectsWithName the schedules,
							// sensorValuesWithName the scenes, transitions the resource links and
							// sensorRuleAttributes the sensors.
							Map texts = cache.lights;
							Map sensorObjects = cache.groups;
							Device2 config = cache.bridgeInfo;
							Map sensorObjectsWithName = cache.schedules;
							Map sensorValuesWithName = cache.scenes;
							Map transitions = cache.resourceLinks;
							Map sensorRuleAttributes = cache.sensors;
							Map sensorRules = cache.rules;
							this.notifications.clear();
							boolean needNotification = false;

							if (lights != null && texts != null)
							{
								boolean updateLightsCache = false;

								// Each kind follows the same rule: the map is kept only if the
								// sizes match and every new item is found by key and is equal to
								// it. Otherwise the whole map is cleared and refilled. Example: 3
								// cached lights and 3 new ones with one changed gives equals
								// false, so all 3 are put again and code 52 is added.
								if (lights.size() == texts.size())
								{
									for (Iterator i5 = lights.iterator(); i5.hasNext();)
									{
										Light newLight = (Light) i5.next();
										Light oldLight = (Light)texts.get(newLight.alias);
										
										if (oldLight == null)
										{
											// The put is undone by the clear that follows, since
											// the flag forces a full rebuild.
											texts.put(newLight.alias, newLight);
											updateLightsCache = true;
											break;
										}
										
										if (oldLight.equals(newLight) == false)
										{
											updateLightsCache = true;
											break;
										}
									}
								}
								else
								{
									updateLightsCache = true;
								}

								if (updateLightsCache)
								{											
									texts.clear();

									for (Iterator i6 = lights.iterator(); i6.hasNext();)
									{
										Light l = (Light) i6.next();
										texts.put(l.alias , l);
									}

									needNotification = true;
								}
							}

							if (needNotification)
							{
								// The same code 52 is added again for luminaires, so the list can
								// hold it twice.
								this.notifications.add(Integer.valueOf(52));
								Logger.log("PHPortalHeartbeatProcessor", "LIGHTS_CACHE_UPDATED");
							}

							needNotification = false;

							if (groups != null && sensorObjects != null)
							{
								boolean updateGroupsCache = false;

								if (groups.size() == sensorObjects.size())
								{
									for (Iterator i7 = groups.iterator(); i7.hasNext();)
									{
										ItemGroup group = (ItemGroup) i7.next();
										// Unlike lights, a missing group key only forces the
										// rebuild, with no put first.
										ItemGroup sensorObject = (ItemGroup)sensorObjects.get(group.alias);
										
										if (sensorObject == null)
										{
											updateGroupsCache = true;
											break;
										}
										
										if (sensorObject.equals(group) == false)
										{
											updateGroupsCache = true;
											break;
										}
									}
								}
								else
								{
									updateGroupsCache = true;
								}

								if (updateGroupsCache)
								{
									sensorObjects.clear();

									for (Iterator i8 = groups.iterator(); i8.hasNext();)
									{
										ItemGroup g = (ItemGroup) i8.next();
										sensorObjects.put(g.alias, g);
									}

									needNotification = true;
								}
							}

							if (needNotification)
							{
								// 53 marks a groups change.
								this.notifications.add(Integer.valueOf(53));
								Logger.log("PHPortalHeartbeatProcessor", "GROUPS_CACHE_UPDATED");
							}

							needNotification = false;

							if (schedules != null && sensorObjectsWithName != null)
							{
								boolean updateSchedulesCache = false;

								if (schedules.size() == sensorObjectsWithName.size())
								{
									for (Iterator i9 = schedules.iterator(); i9.hasNext();)
									{
										Schedule schedule = (Schedule) i9.next();
										Schedule sensorObjectWithName = (Schedule)sensorObjectsWithName.get(schedule.alias);
										
										if (sensorObjectWithName == null)
										{
											sensorObjectsWithName.put(schedule.alias, schedule);
											updateSchedulesCache = true;
											break;
										}
										
										if (sensorObjectWithName.equals(schedule) == false)
										{
											updateSchedulesCache = true;
											break;
										}
									}
								}
								else
								{
									updateSchedulesCache = true;
								}

								if (updateSchedulesCache)
								{
									sensorObjectsWithName.clear();

									for (Iterator i10 = schedules.iterator(); i10.hasNext();)
									{
										Schedule g = (Schedule) i10.next();
										sensorObjectsWithName.put(g.alias, g);
									}

									needNotification = true;
								}
							}

							if (needNotification)
							{
								// 55 marks a schedules change.
								this.notifications.add(Integer.valueOf(55));
								Logger.log("PHPortalHeartbeatProcessor", "SCHEDULES_CACHE_UPDATED");
							}

							needNotification = false;

							if (scenes != null && sensorValuesWithName != null)
							{
								boolean updateScenesCache = false;

								if (scenes.size() == sensorValuesWithName.size())
								{
									for (Iterator i11 = scenes.iterator(); i11.hasNext();)
									{
										Scene newScene = (Scene) i11.next();
										// Scenes are keyed by id, while every other kind is keyed
										// by alias.
										Scene sensorValueWithName = (Scene)sensorValuesWithName.get(newScene.id);
										
										if (sensorValueWithName == null)
										{
											sensorValuesWithName.put(newScene.id, newScene);
											updateScenesCache = true;
											break;
										}
										
										if (sensorValueWithName.equals(newScene) == false)
										{
											updateScenesCache = true;
											break;
										}
									}
								}
								else
								{
									updateScenesCache = true;
								}

								if (updateScenesCache)
								{
									sensorValuesWithName.clear();

									for (Iterator i12 = scenes.iterator(); i12.hasNext();)
									{
										Scene scene = (Scene) i12.next();
										sensorValuesWithName.put(scene.id, scene);
									}

									needNotification = true;
								}
							}

							if (needNotification)
							{
								// 56 marks a scenes change.
								this.notifications.add(Integer.valueOf(56));
								Logger.log("PHPortalHeartbeatProcessor", "SCENE_CACHE_UPDATED");
							}

							needNotification = false;

							if (volumes != null && transitions != null)
							{
								boolean updateLuminairesCache = false;

								if (volumes.size() == transitions.size())
								{
									for (Iterator i13 = volumes.iterator(); i13.hasNext();)
									{
										Handle newVolume = (Handle) i13.next();
										// Luminaires are cached in the resource links map, keyed
										// by alias.
										Handle oldVolume = (Handle)transitions.get(newVolume.alias);
										
										if (oldVolume == null)
										{
											transitions.put(newVolume.alias, newVolume);
											updateLuminairesCache = true;
											break;
										}
										
										if (oldVolume.equals(newVolume) == false)
										{
											updateLuminairesCache = true;
											break;
										}
									}
								}
								else
								{
									updateLuminairesCache = true;
								}
								if (updateLuminairesCache)
								{
									transitions.clear();

									for (Iterator i14 = volumes.iterator(); i14.hasNext();)
									{
										Handle v = (Handle) i14.next();
										transitions.put(v.alias, v);
									}

									needNotification = true;
								}
							}

							if (needNotification)
							{
								this.notifications.add(Integer.valueOf(52));
								Logger.log("PHPortalHeartbeatProcessor", "MULTI_SOURCE_LUMINAIRES_CACHE_UPDATED");
							}

							needNotification = false;
							if (sensors != null && sensorRuleAttributes != null)
							{
								boolean updateSensorAttibutesCache = false;

								if (sensors.size() == sensorRuleAttributes.size())
								{
									for (Iterator i15 = sensors.iterator(); i15.hasNext();)
									{
										SensorResource sensor = (SensorResource) i15.next();
										SensorResource sensorObjectWithName = (SensorResource)sensorRuleAttributes.get(sensor.alias);
										
										if (sensorObjectWithName == null)
										{
											sensorRuleAttributes.put(sensor.alias, sensorObjectWithName);
											updateSensorAttibutesCache = true;
											break;
										}
										
										if (sensorObjectWithName.equals(sensor) == false)
										{
											updateSensorAttibutesCache = true;
											break;
										}
									}
								}
								else
								{
									updateSensorAttibutesCache = true;
								}

								if (updateSensorAttibutesCache)
								{
									sensorRuleAttributes.clear();

									for (Iterator i16 = sensors.iterator(); i16.hasNext();)
									{
										SensorResource s = (SensorResource) i16.next();
										sensorRuleAttributes.put(s.alias, s);
									}

									needNotification = true;
								}
							}

							if (needNotification)
							{
								// 57 marks a sensors change.
								this.notifications.add(Integer.valueOf(57));
								Logger.log("PHPortalHeartbeatProcessor", "SENSORS_CACHE_UPDATED");
							}

							needNotification = false;
							if (rules != null && sensorRules != null)
							{
								boolean udpateSensorRulesCache = false;

								if (rules.size() == sensorRules.size())
								{
									for (Iterator i17 = rules.iterator(); i17.hasNext();)
									{
										Rule rule = (Rule) i17.next();
										// Rules are compared against the cache's rules map by
										// alias.
										Rule sensorRule = (Rule)sensorRules.get(rule.alias);
										
										if (sensorRule == null)
										{
											sensorRule = rule;
											sensorRules.put(rule.alias, sensorRule);
											udpateSensorRulesCache = true;
											break;
										}
										
										if (sensorRule.equals(rule) == false)
										{
											udpateSensorRulesCache = true;

											break;
										}
									}
								}
								else
								{
									udpateSensorRulesCache = true;
								}
								if (udpateSensorRulesCache)
								{
									sensorRules.clear();

									for (Iterator i18 = rules.iterator(); i18.hasNext();)
									{
										Rule r = (Rule) i18.next();
										sensorRules.put(r.alias, r);
									}

									needNotification = true;
								}
							}

							if (needNotification)
							{
								// 58 marks a rules change.
								this.notifications.add(Integer.valueOf(58));
								Logger.log("PHPortalHeartbeatProcessor", "RULES_CACHE_UPDATED");
							}

							// When the portal configuration has no unique id, the cached id is
							// copied over so the bridge keeps its identity; code 54 marks the
							// change.
							if (config.equals(portalConfig) == false)
							{
								if (portalConfig.getUniqueId() == null)
								{
									portalConfig.setUniqueIdOverride(config.getUniqueId());
								}
								
								cache.bridgeInfo = portalConfig;
								this.notifications.add(Integer.valueOf(54));
								Logger.log("PHPortalHeartbeatProcessor", "BRIDGE_CONFIGURATION_CACHE_UPDATED");
							}

							Logger.log("PHPortalHeartbeatProcessor",
									"Notified with notificationFlags :" + this.notifications.size());

							// All change codes of the pass go out in one notifyList call, and
							// nothing is sent when no kind changed.
							if (this.notifications.size() != 0)
							{
								Notifier instance = Notifier.instance;
								
								if (instance != null)
								{
									instance.notifyList(this.notifications, this.bridge);
								}
							}
						}
					}
					catch (Exception ex)
					{
						// Any exception while parsing or updating the caches becomes error 42;
						// caches already rebuilt on this pass keep their new contents.
						callback = Notifier.instance;
						
						if (callback != null)
						{
							callback.notifyError(42, "Internal error in SDK");
						}
					}
				}
				else
				{
					// When the portal reports the bridge offline, the bridge is unregistered,
					// error 83 is sent and this task is cancelled, so the timer no longer runs it.
					this.updateRegistration(false);
					if (callback != null)
					{
						callback.notifyError(83, "Bridge is Offline");
					}

					this.running = false;
					this.cancel();
				}
			}
		}
		else
		{
			// A null reply is treated as a lost connection rather than an error reply.
			offline = true;
		}

		// the first missed portal response is tolerated before the bridge is reported as disconnected
		if (offline)
		{
			// The first null reply only raises the count to 1. Because the count is never reset,
			// every later null reply is reported at once, even after the bridge has come back.
			if (this.offlineCount > 0)
			{
				this.online = false;
				this.updateRegistration(false);
				
				if (callback != null)
				{
					callback.notifyError(22, "No connection");
				}
				
				NameValuePair kvType;
				
				if (this.bridge == null)
				{
					kvType = null;
				}
				else
				{
					// The disconnect carries the cached device's unique id as name and its code as
					// value.
					kvType = new NameValuePair();
					kvType.name = this.bridge.cache.getDevice().getUniqueId();
					kvType.value = this.bridge.cache.getDevice().code;
				}

				if (callback != null)
				{
					DisconnectNotification dn = new DisconnectNotification(callback, kvType);
					NotificationExecutor executor = new NotificationExecutor(dn);
					executor.execute(null);
				}
			}
			else
			{
				this.offlineCount++;
			}
		}

		// Cleared at the end of every pass that got past the early checks, whichever branch it
		// took.
		this.running = false;
	}

	/**
	 * true adds the bridge to BridgeManager as both a resource and a bridge, while false only
	 * removes it as a bridge; without a BridgeManager nothing happens.
	 */
	private void updateRegistration(boolean add)
	{
		BridgeManager bMgr = BridgeManager.instance;
		
		if (bMgr != null)
		{
			if (add)
			{
				bMgr.addResource(this.bridge);
				bMgr.addBridge(this.bridge);
			}
			else
			{
				bMgr.removeBridge(this.bridge);
			}
		}
	}	

	/**
	 * Polled by HeartbeatRegistry.stopHeartbeat before it cancels the timer.
	 */
	public final boolean isRunning()
	{
		return this.running;
	}
}
