package com.philips.lighting.hue.actions;

import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import com.philips.lighting.hue.common.bridge.BridgeDataRepository;
import com.philips.lighting.hue.common.bridge.BridgeManager;
import com.philips.lighting.hue.common.bridge.LightCacheManager;
import com.philips.lighting.hue.common.callbacks.empty.EmptyDefaults;
import com.philips.lighting.hue.common.helpers.MainThreadHelper;
import com.philips.lighting.hue.common.utilities.RuleMatcher;
import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.hue.views.devices.DeviceBundle;
import com.philips.lighting.hue.views.devices.DeviceListEntry;
import com.philips.lighting.model.ItemGroup;
import com.philips.lighting.model.rule.Rule;

/**
 * Helper class that is responsible for removing the internal groups associated with a device.
 */
public class GroupCleanup {

  static final String TAG = GroupCleanup.class.getSimpleName();

  final DeviceListEntry view;
  /**
   * Optional and may be null. GroupStateRunnable checks it before reporting.
   */
  final ProgressCallback sceneEntry;

  private ItemGroup group;

  /**
   * Defaults to an empty runnable until applyUpdate or applyUpdateFallback replaces it.
   */
  Runnable completion = EmptyDefaults.emptyRunnable;

  /**
   * Constructs a group cleanup instance.
   * 
   * @param view
   *          the original view on which the group is based.
   * @param sceneEntry
   *          an optional scene entry that needs to be updated based on group successes or errors.
   */
  public GroupCleanup(DeviceListEntry view, ProgressCallback sceneEntry) {
    this.view = view;
    this.sceneEntry = sceneEntry;

    // Use the group of the first member that has one.
    for (DeviceBundle bundle : (List<DeviceBundle>) view.members) {
      if (bundle.config != null) {
        this.group = bundle.config;
        break;
      }
    }
  }

  /**
   * Removes the groups, then syncs the group through the scene syncer.
   */
  public final void applyUpdate() {
    // Set before removeGroups, because an empty removal list runs the completion synchronously.
    this.completion = new GroupSyncRunnable(this);

    this.removeGroups();
  }

  /**
   * Removes the groups, then prepares the scenes through the scene syncer.
   */
  public final void applyUpdateFallback() {
    this.completion = new GroupSyncFallbackRunnable(this);

    this.removeGroups();
  }

  private void removeGroups() {
    // When the cache is not loading, nothing is removed, and dispatchResult(true) reaches
    // sceneEntry as onProgress(0, false).
    if (LightCacheManager.getInstance().isLoadingCache()) {
      // Prepare the list of all groups.
      List<Rule> onGroups = new LinkedList<Rule>();

      // Iterate over all members and check if they have a group associated with them.
      for (DeviceBundle bundle : (List<DeviceBundle>) this.view.members) {
        for (String hueId : (Set<String>) bundle.ids) {
          Rule group = BridgeDataRepository.getInstance().findRule(hueId);
          if (group != null) {
            onGroups.add(group);
          }
        }
      }

      // An empty result skips deletion and goes straight to runCompletion.
      List<Rule> list = RuleMatcher.collectGroups(onGroups);
      String message = "Number of groups to remove: " + list.size();
      ViewUtils.noOpD();

      if (!list.isEmpty()) {
        BridgeManager.getInstance().deleteSensors(list, new GroupRemovalCallback(this));
      } else {
        this.runCompletion();
      }
    } else {
      ViewUtils.noOpD();
      this.dispatchResult(true);
    }
  }

  final void runCompletion() {
    if (this.group != null) {
      // The alias "0" skips the lookup, so aliases in the actions are left unchanged.
      if (!this.group.getAlias().equals("0")) {
        LightCacheManager.getInstance().setRule(this.group, new GroupLookupCallback(this));
      } else {
        ViewUtils.noOpD();
        this.completion.run();
      }
    } else {
      ViewUtils.noOpD();
      this.completion.run();
    }
  }

  /**
   * Reporting always happens on the main thread, with the flag inverted by GroupStateRunnable.
   */
  final void dispatchResult(boolean visible) {
    MainThreadHelper.runOnMainThread(new GroupStateRunnable(this, visible));
  }
}
