/*
 * Delivers one ItemGroup to a GroupCallback through onGroupReceived. The callback is called
 * without a null check, so it must be non-null when run executes.
 */
package com.philips.lighting.hue.sdk.notification.event;

import com.philips.lighting.hue.callbacks2.GroupCallback;
import com.philips.lighting.model.ItemGroup;

public final class NotifyDataTask
  implements Action
{
  final HueEventNotifier notifier;
  final GroupCallback callback;
  final ItemGroup resourceType;

  public NotifyDataTask(HueEventNotifier HueEventNotifier, GroupCallback groupCallback, ItemGroup itemGroup)
  {
    notifier = HueEventNotifier;
    callback = groupCallback;
    resourceType = itemGroup;
  }

  @Override
  public final void run() {
    callback.onGroupReceived(resourceType);
  }
}
