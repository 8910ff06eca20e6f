/*
 * Relinks the bridge events of one schedule to prepared scenes, one scene at a time. start loads
 * the schedule's group by extra id and, unless the group is missing or active, queues up to three
 * steps: timer, first schedule and second schedule. Each step is queued only when that part has
 * exactly one bridge event. processNext applies one step's scene, and StepCallback calls it again,
 * so steps run in queue order. When the queue empties, or start gives up, the callback is posted
 * with null.
 */
package com.philips.lighting.hue.app.events;

import com.philips.lighting.hue.common.bridge.LightCacheManager;
import com.philips.lighting.hue.common.callback.Transformer;
import com.philips.lighting.hue.common.helpers.MainThreadHelper;
import com.philips.lighting.hue.common.pojos.BridgeEvent;
import com.philips.lighting.hue.common.pojos.EventAttribute;
import com.philips.lighting.hue.common.pojos.HueItemEvent;
import com.philips.lighting.hue.common.pojos.LightCollection;
import com.philips.lighting.hue.common.pojos.ScheduleEvent;
import com.philips.lighting.hue.common.pojos.ScheduleEventWrapper;
import com.philips.lighting.hue.common.pojos.TimerEvent;
import com.philips.lighting.hue.common.services.HueServiceManager;
import com.philips.lighting.hue.common.utilities.SceneThumbnails;
import com.philips.lighting.hue.common.utilities.ViewUtils;

import java.util.LinkedList;
import java.util.List;

public final class SingleEventMigrator {
    private final HueItemEvent event;
    private List pending = new LinkedList();
    final Transformer callback;

    // Points the step's bridge event at the scene chosen by the step's flags and marks the scene identifier as updated.
    static void linkScene(MigrationStep step) {
        BridgeEvent bridgeEvent = step.event;
        List attributes = new LinkedList();
        attributes.add(EventAttribute.SceneIdentifier);
        // SceneIdentifier goes first, followed by the attributes already marked as updated.
        attributes.addAll(bridgeEvent.getUpdatedAttributes());
        bridgeEvent.setUpdatedAttributes(attributes);
        // Picks by two flags: primary and recurring gives the recurring primary id, primary alone
        // gives the primary id, recurring alone gives the recurring secondary id, and neither
        // gives the secondary id.
        bridgeEvent.setSceneId(step.primary
                ? (step.recurring ? step.group.getRecurringPrimarySceneId() : step.group.getPrimarySceneId())
                : (step.recurring ? step.group.getRecurringSecondarySceneId() : step.group.getSecondarySceneId()));
    }

    public SingleEventMigrator(HueItemEvent event, Transformer callback) {
        this.callback = callback;
        this.event = event;
    }

    public final void start() {
        LightCollection group = HueServiceManager.getInstance().loadById(event.getExtraId().longValue(), LightCollection.class);
        if (group == null) {
            finish();
            return;
        }

        if (group.isActive()) {
            ViewUtils.noOpC();
            finish();
            return;
        }

        List steps = new LinkedList();

        if ((event instanceof TimerEvent) && event.getBridgeEvents().size() == 1) {
            LightCollection scene;
            if (((TimerEvent) event).isInactive()) {
                scene = SceneThumbnails.createTimedHiddenScene(group.getAllLights(), ((TimerEvent) event).getRecurrenceCount());
            } else {
                scene = SceneThumbnails.updateScene(event.getExtraId().longValue(), ((TimerEvent) event).getRecurrenceCount());
            }
            // The last flag is recurrence count greater than 0, so a count of 0 links a
            // non-recurring scene; an inactive timer gets a new hidden scene built from all the
            // group's lights.
            steps.add(new MigrationStep(scene, (BridgeEvent) event.getBridgeEvents().get(0), !((TimerEvent) event).isInactive(), ((TimerEvent) event).getRecurrenceCount() > 0));
        }

        ScheduleEvent schedule1;

        if ((event instanceof ScheduleEventWrapper) && ((ScheduleEventWrapper) event).getFirst() != null) {
            schedule1 = ((ScheduleEventWrapper) event).getFirst();
            if (schedule1.getBridgeEvents().size() == 1) {
                LightCollection smallScene = SceneThumbnails.updateScene(schedule1.getExtraId().longValue(), schedule1.getFlags());
                steps.add(new MigrationStep(smallScene, (BridgeEvent) schedule1.getBridgeEvents().get(0), true, schedule1.getFlags() > 0));
            }
        }

        ScheduleEvent schedule2;

        if ((event instanceof ScheduleEventWrapper) && ((ScheduleEventWrapper) event).getSecond() != null) {
            schedule2 = ((ScheduleEventWrapper) event).getSecond();
            if (schedule2.getBridgeEvents().size() == 1) {
                LightCollection smallScene = SceneThumbnails.createTimedHiddenScene(group.getAllLights(), schedule2.getFlags());
                // The second schedule passes false where the first passes true, and its flags
                // being greater than 0 decides recurrence.
                steps.add(new MigrationStep(smallScene, (BridgeEvent) schedule2.getBridgeEvents().get(0), false, schedule2.getFlags() > 0));
            }
        }

        pending = steps;
        processNext();
    }

    final void processNext() {
        if (pending.size() > 0) {
            // Removes the head of the queue, so each step is applied once.
            MigrationStep pair = (MigrationStep) pending.remove(0);
            LightCacheManager.getInstance().applyScene(pair.group, new StepCallback(this, pair));
            return;
        }

        finish();
    }

    private void finish() {
        if (callback != null) {
            // Posted rather than called directly, so the callback runs on the main thread; a null
            // callback means nothing is posted.
            MainThreadHelper.post(new FinishRunner(this));
        }
    }
}
