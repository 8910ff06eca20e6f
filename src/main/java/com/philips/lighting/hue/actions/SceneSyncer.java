/*
 * Syncs a device list entry with the bridge. If a matching sensor's name differs from the entry's
 * subtitle, it first renames that sensor; it then processes the entry's member bundles one at a
 * time. For each bundle it deletes the rules found for its ids, applies its light collection and
 * searches its bridge group. The listener classes call back into syncNextScene, createScene and
 * finishScene to advance. Progress goes to the main thread through ProgressUpdater and reports the
 * size of completedIds. Starting a new sync clears the pending list and completed ids of any sync
 * in progress.
 */
package com.philips.lighting.hue.actions;

import android.os.Handler;
import android.os.Looper;

import com.philips.lighting.hue.common.bridge.AppAnalytics;
import com.philips.lighting.hue.common.bridge.BridgeDataRepository;
import com.philips.lighting.hue.common.bridge.BridgeManager;
import com.philips.lighting.hue.common.bridge.LightCacheManager;
import com.philips.lighting.hue.common.pojos.LightCollection;
import com.philips.lighting.hue.common.rules.SensorType;
import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.hue.prefs.SwitchEventMessages;
import com.philips.lighting.hue.views.devices.DeviceBundle;
import com.philips.lighting.hue.views.devices.DeviceListEntry;
import com.philips.lighting.model.rule.Rule;
import com.philips.lighting.sensor.SensorResource;

import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SceneSyncer {
    static final String tag = SceneSyncer.class.getSimpleName();

    /**
     * Bound to the main looper, so progress reports reach the callback on the UI thread whichever
     * thread the bridge listeners use.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final DeviceListEntry group;

    final ProgressCallback progressCallback;

    /**
     * Bundles still to sync, taken from the end: members [A, B, C] are handled C, then B, then A.
     */
    private List pendingGroups = new LinkedList();

    /**
     * User names of bundles whose group search ended with a full list; its size is the count that
     * gets reported.
     */
    Set completedIds = new HashSet();

    /**
     * Bundle currently being synced; SceneUpdateListener and finishScene read it.
     */
    DeviceBundle currentGroup;

    private SensorResource bridge;

    public SceneSyncer(DeviceListEntry groupOption, ProgressCallback progressCallback) {
        this.group = groupOption;
        this.progressCallback = progressCallback;
    }

    public final void syncGroup() {
        BridgeDataRepository.getInstance();
        this.bridge = BridgeDataRepository.findLight(this.group.name);
        // Renames only a sensor that exists and has a different name; SyncListener resumes with
        // prepareScenes once the rename completes.
        if (this.bridge != null && !this.bridge.getName().equals(this.group.subtitle)) {
            AppAnalytics.getInstance();
            AppAnalytics.logEvent(SwitchEventMessages.formatSwitchMessage(4, SensorType.fromSensor(this.bridge)), (Map) null);
            this.bridge.setName(this.group.subtitle);
            ViewUtils.logDebug();
            LightCacheManager.getInstance().setGroupState(this.bridge, new SyncListener(this));
            return;
        }
        prepareScenes();
    }

    final void notifyProgress(final boolean allDone) {
        this.handler.post(new ProgressUpdater(this, allDone));
    }

    public final void prepareScenes() {
        // Resets the state first so counting starts again at 0 and leftovers from an earlier run
        // are dropped.
        this.completedIds.clear();
        this.pendingGroups.clear();
        this.pendingGroups.addAll(this.group.members);
        syncNextScene();
    }

    final void syncNextScene() {
        // An empty list means every bundle has been handled; with no members at all, the final
        // report comes at once with a count of 0.
        if (!this.pendingGroups.isEmpty()) {
            this.currentGroup = (DeviceBundle) this.pendingGroups.remove(this.pendingGroups.size() - 1);

            List linkedList = new LinkedList();
            for (String str : (Set<String>) this.currentGroup.ids) {
                BridgeDataRepository.getInstance();
                Rule rule = BridgeDataRepository.findRule(str);
                if (rule != null) {
                    linkedList.add(rule);
                }
            }
            // Rules are deleted before the scene is applied. StepListener then either moves to the
            // next bundle or continues this one through createScene, depending on which callback
            // fires.
            if (!linkedList.isEmpty()) {
                ViewUtils.logDebug();
                BridgeManager.getInstance().deleteSensors(linkedList, new StepListener(this));
                return;
            }
            createScene();
            return;
        }
        notifyProgress(true);
    }

    final void createScene() {
        // A bundle without a light collection skips straight to finishScene.
        if (this.currentGroup.group != null) {
            LightCollection collection = this.currentGroup.group;
            ViewUtils.logDebug();
            LightCacheManager.getInstance().applyScene(collection, new SceneCreateListener(this));
            return;
        }
        finishScene();
    }

    final void finishScene() {
        ViewUtils.logDebug();
        AppAnalytics.getInstance();
        AppAnalytics.logEvent(SwitchEventMessages.formatSwitchMessage(6, SensorType.fromSensor(this.bridge)), AppAnalytics.buildTimerParams(this.currentGroup));
        // Without a bridge group the bundle is not added to completedIds, and the next bundle
        // starts.
        if (this.currentGroup.bridge != null) {
            LightCacheManager.getInstance().startSearchingGroups(Collections.singletonList(this.currentGroup.bridge), new SceneUpdateListener(this));
            return;
        }
        syncNextScene();
    }
}
