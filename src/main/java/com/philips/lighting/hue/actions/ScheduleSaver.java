/*
 * Saves an edited alarm or timer event. refresh applies the optional light collection through
 * LightCacheManager and lets ScheduleSaveListener call save, or calls save directly. save logs
 * analytics comparing the edited event with the original, then gives the event the original hue
 * id, a description and the enabled state. It then starts a sensor search whose
 * ScheduleRefreshCallback and LightPollTask report progress back to the Transformer through the
 * main-thread handler.
 */
package com.philips.lighting.hue.actions;

import android.os.Handler;
import android.os.Looper;

import com.philips.lighting.hue.common.bridge.AppAnalytics;
import com.philips.lighting.hue.common.bridge.LightCacheManager;
import com.philips.lighting.hue.common.bridge.listeners2.LightListListener;
import com.philips.lighting.hue.common.callback.Transformer;
import com.philips.lighting.hue.common.pojos.BridgeEvent;
import com.philips.lighting.hue.common.pojos.EventBundle;
import com.philips.lighting.hue.common.pojos.LightCollection;
import com.philips.lighting.hue.common.pojos.ResourceStatus;
import com.philips.lighting.hue.common.pojos.SceneInfo;
import com.philips.lighting.hue.common.schedule.EventType;

import java.util.Collections;

/**
 * Saves a modified bridge event and logs analytics about the changes.
 */
public class ScheduleSaver {
  private static final String TAG = ScheduleSaver.class.getSimpleName();

  /**
   * Set only by the bundle constructor; it is the fallback for the light count and fade value.
   */
  private SceneInfo group;
  private final LightCollection schedule;
  private final BridgeEvent originalEvent;

  private final LightListListener listener;
  /**
   * Bound to the main looper, so posted ProgressRunnables run on the main thread.
   */
  final Handler handler;

  final Transformer progressListener;
  final BridgeEvent event;
  /**
   * Written as the event's type in save; LightPollTask waits until the cached event reports this
   * value.
   */
  final ResourceStatus enabledState;

  /**
   * Constructs a ScheduleSaver.
   * 
   * @param event
   *          the modified bridge event.
   * @param originalEvent
   *          the original bridge event.
   * @param schedule
   *          the schedule to apply before saving, or null.
   * @param progressListener
   *          a progress listener interested in notifications about the save process.
   * @param enabledState
   *          the state to set on the event.
   */
  public ScheduleSaver(BridgeEvent event, BridgeEvent originalEvent, LightCollection schedule,
      Transformer progressListener, ResourceStatus enabledState) {
    this.group = null;
    this.listener = new ScheduleSaveListener(this);
    this.handler = new Handler(Looper.getMainLooper());

    this.event = event;
    this.originalEvent = originalEvent;
    this.schedule = schedule;
    this.progressListener = progressListener;
    this.enabledState = enabledState;
  }

  /**
   * Constructs a ScheduleSaver.
   * 
   * @param bundle
   *          a bundle containing the event, schedule and group.
   * @param originalEvent
   *          the original bridge event.
   * @param progressListener
   *          a progress listener interested in notifications about the save process.
   */
  public ScheduleSaver(EventBundle bundle, BridgeEvent originalEvent, Transformer progressListener) {
    // The bundle form always uses ResourceStatus.ENABLED and sets the group after delegating.
    this(bundle.bridgeEvent, originalEvent, bundle.lightCollection, progressListener, ResourceStatus.ENABLED);

    this.group = bundle.sceneInfo;
  }

  /**
   * Start the save process.
   */
  public final void refresh() {
    // With a collection, save runs later from ScheduleSaveListener once applyScene reports back;
    // without one, it runs synchronously.
    if (this.schedule != null) {
      LightCacheManager.getInstance().applyScene(this.schedule, this.listener);
    } else {
      this.save();
    }
  }

  private int countLights() {
    if (this.schedule != null) {
      return this.schedule.countLights();
    } else if (this.group != null && this.group.lights != null) {
      return this.group.lights.size();
    }

    return 0;
  }

  /**
   * Uses integer division by 600, taking the on-fade duration for a valid scene and the off-fade
   * duration otherwise; for example, 1800 gives 3 and 599 gives 0. The group fallback returns its
   * version unchanged.
   */
  private int fadeMinutes() {
    if (this.schedule != null) {
      if (this.event.isSceneValid()) {
        return this.schedule.getOnFadeDuration() / 600;
      } else {
        return this.schedule.getOffFadeDuration() / 600;
      }
    } else if (this.group != null) {
      return this.group.version;
    }

    return 0;
  }

  /**
   * Also true when the original had no scene id; the edited name must be non-null.
   */
  private boolean nameChanged() {
    return !this.event.getName().equals(this.originalEvent.getName())
        || this.originalEvent.getSceneId() == null;
  }

  /**
   * True only for a valid scene, when the original has no scene id or both ids exist and differ.
   */
  private boolean sceneChanged() {
    if (this.event.isSceneValid()) {
      return (this.originalEvent.getSceneId() != null && this.event.getSceneId() != null && !this.originalEvent
          .getSceneId().equals(this.event.getSceneId())) || this.originalEvent.getSceneId() == null;
    }

    return false;
  }

  final void save() {
    // Analytics run only when both events exist; the steps after this block run in every case.
    if (this.originalEvent != null && this.event != null) {
      if (this.event.getEventKind() == EventType.SCHEDULE_EVENT) {
        if (this.sceneChanged()) {
          AppAnalytics.getInstance().logEvent("Alarm_SceneSelected", null);
        }

        AppAnalytics.getInstance().logEvent("Alarm_Saved",
            AppAnalytics.buildAlarmParams(this.event.getPriority(), this.fadeMinutes(), this.event.getRandomTime()));

        // A light count is logged only when the event has no valid scene.
        if (!this.event.isSceneValid()) {
          AppAnalytics.getInstance().logSingleParamEvent("Alarm_LightsSelected", "nr",
              Integer.toString(this.countLights()));
        }
        if (this.nameChanged()) {
          AppAnalytics.getInstance().logEvent("Alarm_NameChanged", null);
        }
        // The time counts as changed when the original had none, or when both exist and are not
        // within the same second; a missing edited time is not logged.
        if ((this.event.getEventTime() != null && this.originalEvent.getEventTime() != null && !AppAnalytics.isSameSecond(
            this.originalEvent.getEventTime(), this.event.getEventTime())) || this.originalEvent.getEventTime() == null) {
          AppAnalytics.getInstance().logEvent("Alarm_TimeChanged", null);
        }
      }
      if (this.event.getEventKind() == EventType.TIMER_EVENT) {
        if (this.sceneChanged()) {
          AppAnalytics.getInstance().logEvent("Timer_SceneSelected", null);
        }
        if (!this.event.isSceneValid()) {
          AppAnalytics.getInstance().logSingleParamEvent("Timer_LightsSelected", "nr",
              Integer.toString(this.countLights()));
        }

        AppAnalytics.getInstance().logSingleParamEvent("Timer_Saved", "fade",
            Integer.toString(this.fadeMinutes()));

        if (this.nameChanged()) {
          AppAnalytics.getInstance().logEvent("Timer_NameChanged", null);
        }
        // Timers compare the original's timeOffsetBase with the edited event time, which must be
        // non-null here.
        if (this.originalEvent.timeOffsetBase != this.event.getEventTime().longValue()) {
          AppAnalytics.getInstance().logEvent("Timer_TimeChanged", null);
        }
      }
    }

    // The edited event takes the original's hue id, and LightPollTask later polls the cache for
    // that id.
    if (this.originalEvent != null) {
      this.event.setHueId(this.originalEvent.getHueId());
    }
    this.event.setDescription(this.schedule != null && this.schedule.description != null ? this.schedule.description : "");
    this.event.setType(this.enabledState);

    LightCacheManager.getInstance().startSearchingSensors(
        Collections.singletonList(this.event), new ScheduleRefreshCallback(this));
  }
}
