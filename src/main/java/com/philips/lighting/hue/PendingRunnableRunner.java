/*
 * Posted to the activity's Handler from onResume, it drains both deferred-work slots, the single
 * pendingRunnable and the pendingRunnables list.
 */
package com.philips.lighting.hue;

import com.philips.lighting.hue.common.callbacks.empty.EmptyDefaults;

import java.util.List;

final class PendingRunnableRunner implements Runnable
{
    final HueContentActivity activity;
    
    PendingRunnableRunner(final HueContentActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        // Rechecks resumed because the activity may pause after posting; if it has, everything
        // stays queued for the next onResume.
        if (activity.resumed)
        {
            activity.pendingRunnable.run();
            activity.pendingRunnable = EmptyDefaults.emptyRunnable;

            for (Runnable pendingRunnable: (List<Runnable>) activity.pendingRunnables)
            {
                pendingRunnable.run();
            }
            activity.pendingRunnables.clear();
        }
    }
}
