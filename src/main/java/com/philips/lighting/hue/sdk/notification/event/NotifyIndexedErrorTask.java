/*
 * Passes an error code and message to a DataCallback's onError for notifyIndexedError; a null
 * callback makes run do nothing.
 */
package com.philips.lighting.hue.sdk.notification.event;

import com.philips.lighting.hue.callbacks2.DataCallback;

final class NotifyIndexedErrorTask
  implements Action
{
  final HueEventNotifier notifier;
  final DataCallback listener;
  final int code;
  final String message;

  NotifyIndexedErrorTask(HueEventNotifier HueEventNotifier, DataCallback dataCallback, int code, String message)
  {
    notifier = HueEventNotifier;
    listener = dataCallback;
    this.code = code;
    this.message = message;
  }

  @Override
  public final void run() {
    DataCallback dataCallback = listener;
    if (dataCallback != null)
      dataCallback.onError(code, message);
  }
}
