/*
 * Tells a completion callback that work has finished: run calls onCompleted with no arguments and
 * does nothing when the callback is null.
 */
package com.philips.lighting.hue.sdk.notification.event;

import com.philips.lighting.hue.callbacks2.CompletionCallback;
import com.philips.lighting.model.Device2;

public final class NotifyCompleteTask
  implements Action
{
  final HueEventNotifier resource;
  final CompletionCallback callback;
  final Device2 device;

  public NotifyCompleteTask(HueEventNotifier HueEventNotifier, CompletionCallback completionCallback, Device2 device)
  {
    resource = HueEventNotifier;
    callback = completionCallback;
    this.device = device;
  }

  @Override
  public final void run() {
    CompletionCallback completionCallback = callback;
    if (completionCallback != null)
      completionCallback.onCompleted();
  }
}
