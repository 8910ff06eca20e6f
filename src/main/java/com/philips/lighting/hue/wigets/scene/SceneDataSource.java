/*
 * Supplies the activity's scene list to a GroupSource consumer. The list is loaded through the
 * activity's task runner whenever it is null or empty, so it starts as an empty list to force the
 * first load. The two status checks read AppSettings flags keyed by the activity's bridgeIp, after
 * calling getPreferenceStore on the activity.
 */
package com.philips.lighting.hue.wigets.scene;

import com.philips.lighting.hue.activity.schedule.GroupSource;
import com.philips.lighting.hue.common.settings2.AppSettings;

import java.util.LinkedList;
import java.util.List;

final class SceneDataSource implements GroupSource {

    final SceneWidgetConfiguratorActivity activity;

    List scenes;

    SceneDataSource(SceneWidgetConfiguratorActivity activity) {
        this.activity = activity;
        this.scenes = new LinkedList();
    }

    @Override
    public List getGroups() {
        if (scenes == null || scenes.isEmpty()) {
            activity.taskRunner.runWithDeviceSession(new LoadScenesTask(this));
        }

        return scenes;
    }

    @Override
    public boolean isRefreshNeeded() {
        SceneWidgetConfiguratorActivity.getPreferenceStore(activity);

        return AppSettings.isDefaultScenePositionsSet(activity.bridgeIp);
    }

    @Override
    public boolean isBridgeReachable() {
        SceneWidgetConfiguratorActivity.getPreferenceStore(activity);

        return AppSettings.isDefaultScenesGenerated(activity.bridgeIp);
    }

}
