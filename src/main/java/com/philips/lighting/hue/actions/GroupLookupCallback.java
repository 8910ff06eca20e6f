/*
 * GroupCleanup.runCompletion hands this listener to LightCacheManager.setRule. When the first list
 * element is a CommandTask carrying an ItemGroup, that group's alias is written as the group id
 * into every SceneAction of each member that has both a config and a bridge, and then the owner's
 * completion runs. A null or empty list, a different payload, or an onListAt call instead reports
 * failure through dispatchResult(false) and skips the completion.
 */
package com.philips.lighting.hue.actions;

import java.util.List;

import com.philips.lighting.hue.common.bridge.listeners2.IndexedListListener;
import com.philips.lighting.hue.common.pojos.CommandTask;
import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.hue.views.devices.DeviceBundle;
import com.philips.lighting.model.ItemGroup;
import com.philips.lighting.model.rule.Action;
import com.philips.lighting.model.rule.SceneAction;

final class GroupLookupCallback implements IndexedListListener {

  final GroupCleanup owner;

  GroupLookupCallback(GroupCleanup owner) {
    this.owner = owner;
  }

  @Override
  public final void onList(List list) {
    ViewUtils.noOpD();
    // Only the first element is checked; later elements are ignored.
    if (list == null || list.isEmpty() || ((CommandTask) list.get(0)).payload == null
        || !(((CommandTask) list.get(0)).payload instanceof ItemGroup)) {
      this.owner.dispatchResult(false);
      return;
    }

    ItemGroup result = (ItemGroup) ((CommandTask) list.get(0)).payload;
    String message = "Updating action with group identifier: " + result.getAlias();
    ViewUtils.noOpD();

    for (DeviceBundle bundle : (List<DeviceBundle>) this.owner.view.members) {
      // Update the alias in the action.
      if (bundle.config != null && bundle.bridge != null) {
        for (Action action : (List<Action>) bundle.bridge.getActions()) {
          if (action instanceof SceneAction) {
            ((SceneAction) action).setGroupId(result.getAlias());
          }
        }
      }
    }

    this.owner.completion.run();
  }

  @Override
  public final void onListAt(List list, int position) {
    ViewUtils.noOpD();
    this.owner.dispatchResult(false);
  }
}
