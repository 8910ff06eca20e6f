package com.philips.lighting.hue.sdk.notification.event;

import java.util.concurrent.Executor;

/**
 * Executor that always runs its one Action synchronously on the thread that calls execute.
 */
public final class ActionExecutor
  implements Executor
{
  private Action action;

  public ActionExecutor(Action action)
  {
    this.action = action;
  }
  
  // Runs the wrapped action on the calling thread; the given runnable is ignored
  @Override
  public final void execute(Runnable runnable) {
    // With a null action, execute does nothing.
    if (action != null)
      action.run();
  }
}
