/*
 * Delivers one Rule to a ResultCallback through onRuleReceived; the callback is used without a
 * null check, so it must be set before run.
 */
package com.philips.lighting.hue.sdk.notification.event;

import com.philips.lighting.hue.callbacks2.ResultCallback;
import com.philips.lighting.model.rule.Rule;

public final class NotifyResultTask
  implements Action
{
  final HueEventNotifier notifier;
  final ResultCallback callback;
  final Rule rule;

  public NotifyResultTask(HueEventNotifier HueEventNotifier, ResultCallback resultCallback, Rule rule)
  {
    notifier = HueEventNotifier;
    callback = resultCallback;
    this.rule = rule;
  }

  @Override
  public final void run() {
    callback.onRuleReceived(rule);
  }
}
