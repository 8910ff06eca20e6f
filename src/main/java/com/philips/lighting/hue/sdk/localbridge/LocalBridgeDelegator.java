/*
 * Carries out bridge operations over HTTP against the bridge at ipAddress, using username as the
 * path segment after /api/. Most public operations read HueEventNotifier.instance and do nothing
 * when it is null. They then check the serializer registry for the needed serializer, report error
 * 50 when it is missing, and otherwise start a worker thread that performs the request and reports
 * to the notifier. The do* methods run requests synchronously and return true only when the bridge
 * answered without error; LightSearchTask calls doSearchLights. searchTimer is shared state
 * replaced by LightSearchTask and restarted by LightSearchTimerCallback.
 */
package com.philips.lighting.hue.sdk.localbridge;

import a.a.a.a_2;
import com.philips.lighting.hue.callbacks2.BasicCallback;
import com.philips.lighting.hue.callbacks2.CompletionCallback;
import com.philips.lighting.hue.callbacks2.GroupCallback;
import com.philips.lighting.hue.callbacks2.ItemsCallback;
import com.philips.lighting.hue.callbacks2.ListCallback;
import com.philips.lighting.hue.callbacks2.NamesCallback;
import com.philips.lighting.hue.callbacks2.ResultCallback;
import com.philips.lighting.hue.callbacks2.SimpleCallback;
import com.philips.lighting.hue.callbacks2.StatusCallback;
import com.philips.lighting.hue.sdk.bridge.api.BridgeApi;
import com.philips.lighting.hue.sdk.bridge.api.PortalGateway;
import com.philips.lighting.hue.sdk.clip.LightSerializer;
import com.philips.lighting.hue.sdk.clip.NamedResourceSerializer;
import com.philips.lighting.hue.sdk.clip.RuleSerializer;
import com.philips.lighting.hue.sdk.clip.ScheduleSerializer;
import com.philips.lighting.hue.sdk.clip.WhitelistSerializer;
import com.philips.lighting.hue.sdk.clip.serialisation.ResponseSerializer;
import com.philips.lighting.hue.sdk.notification.event.HueEventNotifier;
import com.philips.lighting.hue.sdk.serializers.SerializerRegistry;
import com.philips.lighting.hue.sdk.timer.CountdownTimer;
import com.philips.lighting.hue.sdk.util.log.Logger;
import com.philips.lighting.hue.common.wrappers.sdk.ColorMode;
import com.philips.lighting.model.Device2;
import com.philips.lighting.model.ItemGroup;
import com.philips.lighting.model.HueError;
import com.philips.lighting.model.Light;
import com.philips.lighting.model.LightState;
import com.philips.lighting.model.Scene;
import com.philips.lighting.model.Schedule;
import com.philips.lighting.model.SoftwareUpdate;
import com.philips.lighting.hue.common.pojos.UpdateState;
import com.philips.lighting.model.rule.Rule;
import com.philips.lighting.model.handle.Handle;
import com.philips.lighting.model.handle.SdkLightGroup;
import com.philips.lighting.model.handle.SdkLightInfo;
import com.philips.lighting.sensor.SensorResource;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class LocalBridgeDelegator implements BridgeApi {
   /**
    * Host part of every URL built by getBaseUrl; both setIpAddress and deleteUser overwrite it.
    */
   String ipAddress;
   String username;
   /**
    * Null until a light search succeeds; each successful search replaces it, and the poll callback
    * restarts it between polls.
    */
   CountdownTimer searchTimer = null;
   CountdownTimer backupTimer = null;

   public LocalBridgeDelegator(String ipAddress, String username) {
      this.ipAddress = ipAddress;
      this.username = username;
   }

   public final String getIpAddress() {
      return this.ipAddress;
   }

   public final void setIpAddress(String ipAddress) {
      this.ipAddress = ipAddress;
   }

   public final String getUsername() {
      return this.username;
   }

   public final StringBuffer getBaseUrl() {
      StringBuffer buffer = new StringBuffer();
      buffer.append("http://").append(this.ipAddress).append("/api/").append(this.username).append("/");
      return buffer;
   }

   /**
    * Gives the same path as getBaseUrl but without scheme and host, for a username the caller
    * supplies.
    */
   public static StringBuffer getApiPath(String username) {
      StringBuffer buffer = new StringBuffer();
      buffer.append("/api/").append(username).append("/");
      return buffer;
   }

   @Override
   public final void searchForNewLights(ListCallback search) {
      // Without a notifier no search thread starts and the listener hears nothing, since all
      // results travel through the notifier.
      HueEventNotifier callback = HueEventNotifier.instance;
      if(callback != null) {
         (new LightSearchTask(this, callback, search)).start();
      }

   }

   /**
    * Posts an empty body to lights/ to start the bridge scan. It returns false when there is no
    * notifier, when the reply is null (reported as 46), when the bridge returns an error (the
    * first is forwarded with its own code and message), or when an exception occurs. An exception
    * is only logged and never reported. A true result makes LightSearchTask start the polling
    * timer.
    */
   final boolean doSearchLights(HueEventNotifier callback, ListCallback search) {
      if(callback == null) {
         return false;
      } else {
         try {
            String url = this.getBaseUrl().append("lights/").toString();
            String result = (new HttpClient2()).post("", url);
            if(result == null) {
               if(callback != null) {
                  callback.notifyIndexedError(search, 46, "Unable to search Lights");
               }

               return false;
            }

            ResponseSerializer.getInstance();
            List errors = ResponseSerializer.getErrors(result);
            if(errors.size() != 0) {
               HueError firstError = (HueError)errors.get(0);
               if(callback != null) {
                  callback.notifyIndexedError(search, firstError.code, firstError.message);
               }

               return false;
            }
         } catch (Exception e) {
            if(Logger.isEnabled()) {
               Logger.log("PHLocalBridgeDelegator1_0", "Exception: " + e);
            }

            return false;
         }

         return true;
      }
   }

   @Override
   public final void renameLight(Light light, ListCallback update, PortalGateway callback) {
      HueEventNotifier notifier = HueEventNotifier.instance;
      if(notifier != null) {
         // Only the presence of a light serializer decides whether the rename thread starts; a
         // missing serializer is reported as 50.
         LightSerializer lightSerializer = SerializerRegistry.getInstance().getLightSerializer();
         if(lightSerializer != null) {
            lightSerializer.supportsUpdate();
            lightSerializer.isEnabled();
            (new LightRenameTask(this, light, notifier, update, callback)).start();
         } else if(notifier != null) {
            notifier.notifyIndexedError(update, 50, "Unsupported in this Bridge Version");
         }
      }

   }

   @Override
   public final void createGroup(ItemGroup group, GroupCallback create, PortalGateway callback) {
      HueEventNotifier notifier = HueEventNotifier.instance;
      // No checks happen here beyond the notifier; the group thread performs the request and does
      // all the reporting.
      if(notifier != null) {
         (new GroupCreateThread(this, group, notifier, create, callback)).start();
      }

   }

   @Override
   public final void deleteGroup(String groupId, GroupCallback create, PortalGateway callback) {
      HueEventNotifier notifier = HueEventNotifier.instance;
      if(notifier != null) {
         (new GroupDeleteThread(this, groupId, notifier, create, callback)).start();
      }

   }

   @Override
   public final void updateLightsInGroup(String groupId, LightState lightState, GroupCallback create, PortalGateway callback) {
      HueEventNotifier notifier = HueEventNotifier.instance;
      if(notifier != null) {
         // A non-null message from validate means the state is rejected: it is reported as error
         // 51 and no thread starts.
         String error = lightState.validate();
         if(error != null) {
            if(notifier != null) {
               notifier.notifyIndexedError(create, 51, error);
            }
         } else {
            (new GroupStateUpdater(this, lightState, groupId, notifier, create, callback)).start();
         }
      }

   }

   @Override
   public final void updateLightState(String lightId, LightState newState, ListCallback update, PortalGateway callback) {
      HueEventNotifier notifier = HueEventNotifier.instance;
      if(notifier != null) {
         LightSerializer lightSerializer = SerializerRegistry.getInstance().getLightSerializer();
         if(lightSerializer != null) {
            lightSerializer.supportsList();
            // Same validation as for groups: a non-null message gives error 51, and only a null
            // result lets the state thread start.
            String error = newState.validate();
            if(error != null) {
               if(notifier != null) {
                  notifier.notifyIndexedError(update, 51, error);
               }
            } else {
               (new SetLightStateTask(this, newState, lightId, notifier, update, callback)).start();
            }
         } else if(notifier != null) {
            notifier.notifyIndexedError(update, 50, "Unsupported in this Bridge Version");
         }
      }

   }

   @Override
   public final void applyBridgeConfig(Device2 bridgeConfig, CompletionCallback update, PortalGateway callback) {
      HueEventNotifier notifier = HueEventNotifier.instance;
      // The config is handed to the thread unchecked; installSoftwareUpdate also routes its
      // install request through here.
      if(notifier != null) {
         (new ConfigUpdater(this, bridgeConfig, notifier, update, callback)).start();
      }

   }

   @Override
   public final void installSoftwareUpdate(CompletionCallback update, PortalGateway callback) {
      HueEventNotifier notifier = HueEventNotifier.instance;
      if(notifier != null) {
         try {
            boolean sending = false;
            // Needs a non-null gateway whose cache yields a device; otherwise the
            // NullPointerException is caught below and reported as error 42.
            Device2 bc = callback.cache.getDevice();
            // When available is false, error 48 is reported and nothing is sent.
            if(!bc.available) {
               if(notifier != null) {
                  notifier.notifyIndexedError(update, 48, "Portal service for is not activated.You can\'t upgrade software");
               }
            } else {
               SoftwareUpdate bu = bc.active;
               Device2 nb;
               // With no active update information nothing is reported at all, and the caller's
               // callback is never invoked.
               if(bu != null) {
                  // READY_FOR_INSTALL leads to the install request, NO_UPDATE gives error 49, and
                  // every other state is reported as 57.
                  if(bu.state == UpdateState.UPDATE_READY_FOR_INSTALL) {
                     sending = true;
                  }

                  if(!sending) {
                     if(bc.active.state == UpdateState.NO_UPDATE) {
                        if(notifier != null) {
                           notifier.notifyIndexedError(update, 49, "No new software updates are available.");
                        }
                     } else if(notifier != null) {
                        notifier.notifyIndexedError(update, 57, "Software Update is being Downloading..");
                     }
                  } else {
                     // Only the update state is sent, asking the bridge to install the ready update
                     nb = new Device2();
                     bu = new SoftwareUpdate();
                     bu.state = UpdateState.INSTALLING_UPDATES;
                     nb.active = bu;
                     // The nested config change reports through a ScheduleCreateCallback that
                     // wraps this delegator, the notifier, the caller's callback and the gateway.
                     HueEventNotifier callback2 = HueEventNotifier.instance;
                     if(callback2 != null) {
                        this.applyBridgeConfig(nb, new ScheduleCreateCallback(this, callback2, update, callback), callback);
                     }
                  }
               }
            }
         } catch (Exception e) {
            if(notifier != null) {
               notifier.notifyIndexedError(update, 42, e.getMessage());
            }
         }
      }

   }

   @Override
   public final void deleteUser(String ipAddress) {
      // Only replaces the stored address; no request is sent to the bridge.
      this.ipAddress = ipAddress;
   }

   // Copies the values named by the map's keys into the given state, then applies the update's increments to values it does not set.
   static LightState mergeLightState(LightState state, Map changes, LightState update) {
      // With no current state the update is returned unmerged, so the map and the deltas are
      // ignored.
      if(state == null) {
         return update;
      } else {
         // These flags record which colour inputs appeared, so the colour mode can be chosen once,
         // after all keys are read.
         boolean hueSaturationSet = false;
         boolean xySet = false;
         boolean ctSet = false;
         Iterator iterator = changes.keySet().iterator();

         while(true) {
            if(!iterator.hasNext()) {
               // Because the flags are checked in this order, a later one wins. Keys hue and ct
               // give COLORMODE_CT, and adding an xy key gives COLORMODE_XY.
               if(hueSaturationSet) {
                  state.colorMode = ColorMode.COLORMODE_HUE_SATURATION;
               }

               if(ctSet) {
                  state.colorMode = ColorMode.COLORMODE_CT;
               }

               if(xySet) {
                  state.colorMode = ColorMode.COLORMODE_XY;
               }

               // A delta applies only when the update has no absolute value for that field and the
               // state already holds one. For example, brightness 100 with brightnessDelta -30 and
               // no brightness in the update becomes 70.
               if(update.brightnessDelta != null && update.brightness == null && state.brightness != null) {
                  state.setBrightness(Integer.valueOf(state.brightness.intValue() + update.brightnessDelta.intValue()), true);
               }

               if(update.hueDelta != null && update.hue == null && state.hue != null) {
                  state.setHue(Integer.valueOf(state.hue.intValue() + update.hueDelta.intValue()), true);
               }

               if(update.saturationDelta != null && update.saturation == null && state.saturation != null) {
                  state.setSaturation(Integer.valueOf(state.saturation.intValue() + update.saturationDelta.intValue()));
               }

               if(update.colorTemperatureDelta != null && update.colorTemperature == null && state.colorTemperature != null) {
                  state.setColorTemperature(Integer.valueOf(state.colorTemperature.intValue() + update.colorTemperatureDelta.intValue()), true);
               }

               if(update.xDelta != null && update.x == null && state.x != null) {
                  state.setX(Float.valueOf(state.x.floatValue() + update.xDelta.floatValue()), true);
               }

               if(update.yDelta != null && update.y == null && state.y != null) {
                  state.setY(Float.valueOf(state.y.floatValue() + update.yDelta.floatValue()), true);
               }

               return state;
            }

            // Keys are matched by suffix, and the order matters. A key ending in effect also ends
            // in ct, so effect must be tested before ct. Keys matching no suffix are ignored.
            String key = (String)iterator.next();
            if(key.endsWith("on")) {
               // on, alert and effect are copied from the update object, while bri, hue, sat and
               // ct are parsed from the map's string value. A non-numeric value throws
               // NumberFormatException out of this method.
               state.on = update.on;
            } else if(key.endsWith("bri")) {
               state.setBrightness(Integer.valueOf(Integer.parseInt((String)changes.get(key))), false);
            } else if(key.endsWith("hue")) {
               state.setHue(Integer.valueOf(Integer.parseInt((String)changes.get(key))), false);
               hueSaturationSet = true;
            } else if(key.endsWith("sat")) {
               state.saturation = Integer.parseInt((String)changes.get(key));
               hueSaturationSet = true;
            } else if(key.endsWith("xy")) {
               a_2 xy = new a_2((String)changes.get(key));
               state.setX(Float.valueOf((float)xy.c(0)), true);
               state.setY(Float.valueOf((float)xy.c(1)), true);
               xySet = true;
            } else if(key.endsWith("alert")) {
               state.alert = update.alert;
            } else if(key.endsWith("effect")) {
               state.effect = update.effect;
            } else if(key.endsWith("ct")) {
               state.setColorTemperature(Integer.valueOf(Integer.parseInt((String)changes.get(key))), false);
               ctSet = true;
            }
         }
      }
   }

   @Override
   public final void saveScene(Scene scene, SimpleCallback update, PortalGateway callback) {
      HueEventNotifier notifier = HueEventNotifier.instance;
      if(notifier != null) {
         // A null scene and a missing identifier are both reported as 23.
         if(scene == null) {
            notifier.notifyIndexedError(update, 23, "Scene is null");
         } else if(scene.id == null) {
            notifier.notifyIndexedError(update, 23, "Scene identifier not set.");
         } else {
            // A schedule serializer must be registered for scenes to be saved; without one the
            // result is error 50.
            ScheduleSerializer lightSerializer = SerializerRegistry.getInstance().getScheduleSerializer();
            if(lightSerializer != null) {
               lightSerializer.isValid();
               (new SceneUpdateTask(this, scene, notifier, update, callback)).start();
            } else if(notifier != null) {
               notifier.notifyIndexedError(update, 50, "Unsupported in this Bridge Version");
            }
         }
      }

   }

   @Override
   public final void saveSceneLightState(LightState newState, String lightId, String sceneId, SimpleCallback update) {
      HueEventNotifier notifier = HueEventNotifier.instance;
      // Uses the same serializer gate as saveScene, but there is no null check on the state or on
      // either identifier.
      if(notifier != null) {
         ScheduleSerializer lightSerializer = SerializerRegistry.getInstance().getScheduleSerializer();
         if(lightSerializer != null) {
            lightSerializer.isValid();
            (new SceneLightStateTask(this, sceneId, newState, lightId, notifier, update)).start();
         } else if(notifier != null) {
            notifier.notifyIndexedError(update, 50, "Unsupported in this Bridge Version");
         }
      }

   }

   @Override
   public final void recallScene(String sceneId, String groupId, SimpleCallback update) {
      HueEventNotifier notifier = HueEventNotifier.instance;
      if(notifier != null) {
         ScheduleSerializer lightSerializer = SerializerRegistry.getInstance().getScheduleSerializer();
         if(lightSerializer != null) {
            lightSerializer.isValid();
            (new GroupActionTask(this, groupId, sceneId, notifier, update)).start();
         } else if(notifier != null) {
            notifier.notifyIndexedError(update, 50, "Unsupported in this Bridge Version");
         }
      }

   }

   @Override
   public final void searchForNewLightsBySerial(List lights, ListCallback search) {
      HueEventNotifier notifier = HueEventNotifier.instance;
      if(notifier != null) {
         LightSerializer lightSerializer = SerializerRegistry.getInstance().getLightSerializer();
         // Unlike searchForNewLights, this path requires supportsCreate to return true; otherwise
         // it reports error 50.
         if(lightSerializer != null && lightSerializer.supportsCreate()) {
            (new LightSearchThread(this, notifier, lights, search)).start();
         } else if(notifier != null) {
            notifier.notifyIndexedError(search, 50, "Unsupported in this Bridge Version");
         }
      }

   }

   /**
    * Posts the serialized light list to lights/. A null reply gives error 46 and the first bridge
    * error is forwarded. Any exception becomes error 42, including a null light serializer, since
    * that lookup sits inside the try. Unlike doSearchLights, exceptions here are reported, not
    * only logged.
    */
   public final boolean doAddLights(HueEventNotifier callback, List lights, ListCallback search) {
      if(callback == null) {
         return false;
      } else {
         String url = this.getBaseUrl().append("lights/").toString();
         HttpClient2 httpClient = new HttpClient2();

         try {
            LightSerializer lightSerializer = SerializerRegistry.getInstance().getLightSerializer();
            String set = httpClient.post(lightSerializer.serializeAll(lights).toString(), url);
            if(set == null) {
               if(callback != null) {
                  callback.notifyIndexedError(search, 46, "Unsupported Response from Bridge");
               }

               return false;
            }

            ResponseSerializer.getInstance();
            List errors = ResponseSerializer.getErrors(set);
            if(errors.size() != 0) {
               HueError firstError = (HueError)errors.get(0);
               if(callback != null) {
                  callback.notifyIndexedError(search, firstError.code, firstError.message);
               }

               return false;
            }
         } catch (Exception e) {
            if(callback != null) {
               callback.notifyIndexedError(search, 42, e.getMessage());
            }

            return false;
         }

         return true;
      }
   }

   @Override
   public final void deleteLight(String lightId, ListCallback update, PortalGateway callback) {
      HueEventNotifier notifier = HueEventNotifier.instance;
      if(notifier != null) {
         LightSerializer lightSerializer = SerializerRegistry.getInstance().getLightSerializer();
         // Deletion requires supportsDelete; a missing serializer and an unsupported one both give
         // error 50.
         if(lightSerializer != null && lightSerializer.supportsDelete()) {
            (new RemoveLightTask(this, lightId, notifier, update, callback)).start();
         } else if(notifier != null) {
            notifier.notifyIndexedError(update, 50, "Unsupported in this Bridge Version");
         }
      }

   }

   @Override
   public final void createRule(Rule rule, ResultCallback update, PortalGateway callback) {
      HueEventNotifier notifier = HueEventNotifier.instance;
      // No checks beyond the notifier; rule validation and reporting are left to the task.
      if(notifier != null) {
         (new CreateRuleTask(this, rule, notifier, update, callback)).start();
      }

   }

   @Override
   public final void deleteRule(String ruleId, ResultCallback update, PortalGateway callback) {
      HueEventNotifier notifier = HueEventNotifier.instance;
      if(notifier != null) {
         (new RuleDeleteThread(this, ruleId, notifier, update, callback)).start();
      }

   }

   @Override
   public final void fetchTimeZones(NamesCallback callback) {
      NamedResourceSerializer namedResourceSerializer = SerializerRegistry.getInstance().getNamedResourceSerializer();
      // This path has no notifier check; errors go straight to the caller's onError with a message
      // and no code.
      if(namedResourceSerializer == null) {
         callback.onError("Unsupported in this Bridge Version");
      } else {
         (new TimezoneFetchThread(this, callback, namedResourceSerializer)).start();
      }

   }

   @Override
   public final void renameHandle(Handle handle, BasicCallback callback, PortalGateway create) {
      HueEventNotifier notifier = HueEventNotifier.instance;
      if(notifier != null) {
         LightSerializer bridgeVersion = SerializerRegistry.getInstance().getLightSerializer();
         if(bridgeVersion != null && bridgeVersion.supportsCreate()) {
            // Names start empty, so a handle of neither type leaves them empty and ends in error
            // 23.
            String name = "";
            String id = "";
            if(handle instanceof SdkLightGroup) {
               name = handle.name;
               id = handle.alias;
            }

            // SdkLightInfo is tested last, so its values win if the handle is both types.
            if(handle instanceof SdkLightInfo) {
               SdkLightInfo info = (SdkLightInfo)handle;
               name = info.name;
               id = info.alias;
            }

            // Both name and id must be non-empty. A null name or alias taken from the handle
            // throws NullPointerException here, because equals is called on it.
            if(!name.equals("") && !id.equals("")) {
               // The handle is renamed through a group update built from its alias and new name,
               // with the handle and gateway passed along.
               ItemGroup group = new ItemGroup(id, name);
               HueEventNotifier callBack = notifier;
               (new GroupUpdateThread(this, group, name, callBack, callback, handle, create)).start();
            } else {
               notifier.notifyIndexedError(callback, 23, "Unable to update name of Light");
            }
         } else if(notifier != null) {
            notifier.notifyIndexedError(callback, 50, "Unsupported in this Bridge Version");
         }
      }

   }

   @Override
   public final void searchForNewSensors(ItemsCallback blink) {
      HueEventNotifier notifier = HueEventNotifier.instance;
      if(notifier != null) {
         RuleSerializer lightSerializer = SerializerRegistry.getInstance().getRuleSerializer();
         // Only a missing rule serializer blocks the scan; the result of supportsCreate does not
         // change which branch runs.
         if(lightSerializer != null) {
            lightSerializer.supportsCreate();
            (new SensorSearchStarter(this, notifier, blink)).start();
         } else if(notifier != null) {
            notifier.notifyIndexedError(blink, 50, "Unsupported in this Bridge Version");
         }
      }

   }

   @Override
   public final void renameSensor(SensorResource sensor, ItemsCallback blink, PortalGateway callback) {
      HueEventNotifier notifier = HueEventNotifier.instance;
      if(notifier != null) {
         (new SetSensorNameTask(this, sensor, notifier, blink, callback)).start();
      }

   }

   @Override
   public final void deleteSensor(String sensorId, ItemsCallback update, PortalGateway callback) {
      HueEventNotifier notifier = HueEventNotifier.instance;
      if(notifier != null) {
         (new RemoveSensorTask(this, sensorId, notifier, update, callback)).start();
      }

   }

   /**
    * Posts an empty body to sensors/ to start a sensor scan. Unlike doSearchLights, it calls
    * notifyFinished itself on success. Null replies give 46, the first bridge error is forwarded,
    * and exceptions are only logged.
    */
   final boolean doSearchSensors(HueEventNotifier callback, ItemsCallback blink) {
      if(callback == null) {
         return false;
      } else {
         try {
            String url = this.getBaseUrl().append("sensors/").toString();
            String set = (new HttpClient2()).post("", url);
            if(set == null) {
               if(callback != null) {
                  callback.notifyIndexedError(blink, 46, "Unable to search Sensors");
               }

               return false;
            }

            ResponseSerializer.getInstance();
            List errors = ResponseSerializer.getErrors(set);
            if(errors.size() != 0) {
               HueError firstError = (HueError)errors.get(0);
               if(callback != null) {
                  callback.notifyIndexedError(blink, firstError.code, firstError.message);
               }

               return false;
            }

            if(callback != null) {
               callback.notifyFinished(blink);
            }
         } catch (Exception e) {
            if(Logger.isEnabled()) {
               Logger.log("PHLocalBridgeDelegator1_0", "Exception: " + e);
            }

            return false;
         }

         return true;
      }
   }

   @Override
   public final void deleteSchedule(String scheduleId, StatusCallback blink, PortalGateway callback) {
      HueEventNotifier notifier = HueEventNotifier.instance;
      if(notifier != null) {
         (new ScheduleDeleteTask(this, scheduleId, notifier, blink, callback)).start();
      }

   }

   @Override
   public final void saveSchedule(Schedule schedule, StatusCallback blink, PortalGateway callback) {
      HueEventNotifier notifier = HueEventNotifier.instance;
      if(notifier != null) {
         WhitelistSerializer lightSerializer = SerializerRegistry.getInstance().getWhitelistSerializer();
         if(lightSerializer != null && lightSerializer.supportsCreate()) {
            // A schedule the serializer rejects is reported as error 54 before any thread starts.
            if(!lightSerializer.isEntryValid(schedule)) {
               if(notifier != null) {
                  notifier.notifyIndexedError(blink, 54, "Random times and recurring schedules are not supported in this bridge version");
               }
            } else {
               (new ScheduleUpdateTask(this, callback, schedule, notifier, blink)).start();
            }
         } else if(notifier != null) {
            notifier.notifyIndexedError(blink, 50, "Unsupported in this Bridge Version");
         }
      }

   }
}
