/*
 * Builds a GeoFencingEvent from the geofencing screen's model, stores it with the scene it points
 * to, logs analytics about what changed, and hands it to GeofenceHelper for registration.
 * saveGeofenceEvent is the entry point: it shows a dimming saving notification, fills in and saves
 * the event, then starts a two-step chain, GeofenceConfirmCallback then GeofenceEnableCallback.
 * The chain ends with the event stored as ENABLED or DISABLED and SaveCompleteRunnable hiding the
 * notification and leaving the screen. disableEvent serves the failure path of both callbacks.
 * When the model is not timed or the bridge is a placeholder, it only shows a notification about a
 * missing scene or missing lights.
 */
package com.philips.lighting.hue.actions;

import android.content.Context;

import com.philips.lighting.hue.HueContentActivity;
import com.philips.lighting.hue.common.bridge.AppAnalytics;
import com.philips.lighting.hue.common.bridge.DatabaseManager;
import com.philips.lighting.hue.common.bridge.LightCacheManager;
import com.philips.lighting.hue.common.database.dao.GeoFencingEventDao;
import com.philips.lighting.hue.common.helpers.geofence.GeofenceHelper;
import com.philips.lighting.hue.common.ui.message.NotificationType;
import com.philips.lighting.hue.common.notification.NotificationFacade;
import com.philips.lighting.hue.common.pojos.Bridge;
import com.philips.lighting.hue.common.pojos.GeoFencingEvent;
import com.philips.lighting.hue.common.pojos.Light;
import com.philips.lighting.hue.common.pojos.LightCollection;
import com.philips.lighting.hue.common.pojos.LightState;
import com.philips.lighting.hue.common.pojos.SceneType;
import com.philips.lighting.hue.common.pojos.TimerState;
import com.philips.lighting.hue.common.services.HueServiceManager;
import com.philips.lighting.hue.common.settings2.ConnectionListeners;
import com.philips.lighting.hue.customcontrols.sceneevent.GeoFencingFragment;
import com.philips.lighting.hue.prefs.AppSettings;
import com.philips.lighting.hue.scene.settings.ZoneSize;
import com.philips.lighting.hue.scenes.SceneColorState;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public final class GeofenceSaver
{
  private final GeoFencingFragment sceneEventController;
  /**
   * Package-visible so SaveCompleteRunnable can close this activity or go back from it once saving
   * ends.
   */
  final HueContentActivity activity;
  
  // Marks the event as disabled and stores it.
  static void disableEvent(GeoFencingEvent event)
  {
    event.setStatus(TimerState.DISABLED);
    DatabaseManager.getInstance().save(event);
  }
  
  public GeofenceSaver(GeoFencingFragment controller, HueContentActivity a)
  {
    sceneEventController = controller;
    activity = a;
  }
  
  public final void saveGeofenceEvent()
  {
    // Fallback scene id used when the event has no extra id, in the scene lookup before the final
    // save.
    long l = -1L;
    if ((sceneEventController != null) && (sceneEventController.getModel() != null))
    {

      Bridge bridge = LightCacheManager.getInstance().getActiveBridge();
      // Only a timed model on a bridge that is not a placeholder gets saved; the else branches
      // below only report why nothing was saved.
      if ((sceneEventController.getModel().isTimed()) && (bridge.isNotPlaceholder()))
      {
        NotificationFacade.showWithDimming(NotificationType.HUD_SAVING, activity
          .getResources());
        
        SceneColorState sceneState = sceneEventController.getModel();
        GeoFencingEvent event = sceneEventController.getEvent();
        
        Context context = activity.getApplicationContext();
        // Without an existing event a new one is built; an existing one is updated in place and
        // keeps its request id and other stored fields.
        if (event == null) {
          event = new GeoFencingEvent();
        }
        
        if (sceneState.isTimed())
        {
          int geoRadius = AppSettings.getInstance(context).preferences.getInt("GeofenceRadius");
          // A stored radius of 0 counts as unset and gives the medium zone; any other value is
          // snapped to the nearest ZoneSize.
          if (geoRadius != 0)
          {
            event.setRadius(Float.valueOf(ZoneSize.nearestTo(geoRadius).getSize()));
          }
          else {
            event.setRadius(Float.valueOf(ZoneSize.MEDIUM.getSize()));
          }
          
          event.setLongitude(sceneState.startBrightness.doubleValue());
          event.setLatitude(sceneState.endBrightness.doubleValue());
          
          event.setTimeout(Long.valueOf(ConnectionListeners.getInstance().lastPortalTime));
          
          // A repeating model makes an arrival event: its scene is loaded by the id held in
          // startTime and copied into the bridge's geofence scene.
          if (sceneState.repeating)
          {
            event.setOnEnter(Boolean.valueOf(sceneState.repeating));
            

            LightCollection scene = HueServiceManager.getInstance().loadById(sceneState.startTime, LightCollection.class);
            
            long bridgeId = DatabaseManager.getInstance().getBridgeId(bridge);
            LightCollection geoScene = DatabaseManager.getInstance().getSceneWithState(bridgeId);
            
            Long extraId = null;
            if (scene != null)
            {

              // The old geofence scene for this bridge is deleted before a fresh copy is saved, so
              // it is not left behind; when no scene loads, the old copy is kept and its id
              // reused.
              if (geoScene != null) {
                DatabaseManager.getInstance().delete(geoScene);
              }
              
              geoScene = GeofenceHelper.copyAsGeofenceGroup(scene);
              DatabaseManager.getInstance().save(geoScene);
              extraId = geoScene.getSequenceNumber();
            } else if (geoScene != null) {
              extraId = geoScene.getSequenceNumber();
            }
            
            event.setExtraId(extraId);
            event.setOnDwell(Boolean.valueOf(sceneState.reversed));
          }
          
          // A non-repeating model makes a leaving event whose lights are stored as a hidden scene.
          // It reuses the stored scene with id startTime when one exists, and builds a new one
          // otherwise, including when startTime is -1.
          if (!sceneState.repeating)
          {
            event.setOnLeave(Boolean.valueOf(!sceneState.repeating));
            
            LightCollection scene;
            if (sceneState.startTime == -1L) {
              scene = new LightCollection();
            } else {
              long id = sceneState.startTime;
              scene = DatabaseManager.getInstance().loadSceneWithLights(id);
              if (scene == null) {
                scene = new LightCollection();
              }
            }
            

            scene.description = "HIDDEN";
            scene.setLastModified(ConnectionListeners.getInstance().lastPortalTime);
            scene.setTypeFromOrdinal(Integer.valueOf(SceneType.HIDDEN.ordinal()));
            
            List<Light> items = sceneState.getItems();
            // Lights without a state get an empty LightState before they are copied, so the saved
            // scene has a state for each light.
            for (Light light : items) {
              if (light.getLightState() == null) {
                light.applyState(new LightState());
              }
            }
            
            scene.setLights(new LinkedList(sceneState.getItems()));
            DatabaseManager.getInstance().save(scene);
            
            // The extra id is set only when saving gave the scene a sequence number other than -1;
            // otherwise any earlier extra id stays.
            if (scene.getSequenceNumber().longValue() != -1L) {
              event.setExtraId(scene.getSequenceNumber());
            }
          }
        }
        
        // The previous event of the same kind, arrival or leaving, is the reference for the
        // analytics below; when there is none, each "changed" event is logged.
        GeoFencingEvent previousEvent = GeofenceHelper.findEvent(event.getOnEnter().booleanValue(), activity);
        
        if (event.getOnEnter().booleanValue())
        {
          if ((previousEvent == null) || (
            (event.getLatitude() != previousEvent.getLatitude()) || 
            (event.getLongitude() != previousEvent.getLongitude())))
          {
            AppAnalytics.getInstance().logEvent("Geo_ArrivingLocationChanged", (Map) null);
          }
          

          if ((previousEvent == null) || 
            (event.getOnDwell() != previousEvent.getOnDwell()))
          {
            AppAnalytics.getInstance().logSingleParamEvent("Geo_AfterDaylightSelected", "yesNo", AppAnalytics.toYesNo(event.getOnDwell().booleanValue()));
          }
          

          if ((previousEvent == null) || (hasSceneChanged(event, previousEvent)))
          {
            AppAnalytics.getInstance().logEvent("Geo_ArrivingSceneSelected", (Map) null);
          }
          
          AppAnalytics.getInstance().logEvent("Geo_ArrivingSaved", (Map) null);

        }
        else
        {
          if ((previousEvent == null) || (
            (event.getLatitude() != previousEvent.getLatitude()) || 
            (event.getLongitude() != previousEvent.getLongitude())))
          {
            AppAnalytics.getInstance().logEvent("Geo_LeavingLocationChanged", (Map) null);
          }
          

          // For leaving events, logs the light count of the scene named by extraId, looking up -1
          // when extraId is null; nothing is logged if no scene is found.
          if ((previousEvent == null) || (hasSceneChanged(event, previousEvent)))
          {
            LightCollection scene = DatabaseManager.getInstance().getSceneDao().findById(
              event.getExtraId() != null ? event.getExtraId().longValue() : -1L);
            
            if (scene != null) {
              AppAnalytics.getInstance().logSingleParamEvent("Geo_LeavingLightsSelected", "nr", Integer.toString(scene.countLights()));
            }
          }
          

          AppAnalytics.getInstance().logEvent("Geo_LeavingSaved", (Map) null);
        }
        


        // Runs after the registration chain ends, on success or failure.
        Runnable onSave = new SaveCompleteRunnable(this);
        HueContentActivity c = activity;
        

        // A request id that other stored events share is replaced, the same as an unset one.
        if (event.getRequestId() == null) {
          assignDefaultBridgeId(event);
        } else {
          Long id = event.getRequestId();
          if (!DatabaseManager.getInstance().getGeoFencingDao().isSingleRequest(id.longValue())) {
            assignDefaultBridgeId(event);
          }
        }
        
        // An extra id that points to no stored scene is cleared, so the event does not keep a
        // dangling scene link; a null extra id looks up -1 instead.
        long eventId = event.getExtraId() != null ? event.getExtraId().longValue() : l;
        
        if (DatabaseManager.getInstance().getSceneDao().findById(eventId) == null) {
          event.setExtraId((Long) null);
        }
        
        // The event is saved before registration starts; the callbacks save it again later with
        // its final status.
        event.setFirstTime(Boolean.valueOf(true));
        DatabaseManager.getInstance().save(event);
        GeofenceHelper.registerGeofence(event, new GeofenceConfirmCallback(this, event, onSave, c), c);
        sceneEventController.markMapShown();
      }
      else if ((sceneEventController.getModel().repeating) && (sceneEventController.getModel().startTime == -1L))
      {
        // A repeating model whose startTime is -1 has no scene chosen.
        NotificationFacade.show(NotificationType.FB_NO_SCENE_SELECTED);
      }
      else if ((!sceneEventController.getModel().repeating) && (sceneEventController.getModel().getItems() != null) && (sceneEventController.getModel().getItems().isEmpty()))
      {
        // A non-repeating model with an empty, non-null light list has no lights chosen; a null
        // list shows no notification.
        NotificationFacade.show(NotificationType.FB_NO_LIGHTS_SELECTED);
      }
    }
  }
  
  /**
   * True only when both events have extra ids and they differ. For example, 5 against 7 gives
   * true, while null on either side counts as unchanged and gives false.
   */
  private static boolean hasSceneChanged(GeoFencingEvent current, GeoFencingEvent previous)
  {
    return (current.getExtraId() != null) && (previous.getExtraId() != null) && (!current.getExtraId().equals(previous.getExtraId()));
  }

  /**
   * Gives the event a new request id from the geofencing DAO, or null when the DAO is unavailable.
   */
  private static void assignDefaultBridgeId(GeoFencingEvent event)
  {
    GeoFencingEventDao dao = DatabaseManager.getInstance().getGeoFencingDao();
    event.setRequestId(dao != null ? Long.valueOf(dao.getNextRequestId()) : null);
  }
}
