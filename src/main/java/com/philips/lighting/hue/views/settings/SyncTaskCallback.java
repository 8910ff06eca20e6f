/*
 * Deletion check for DeletedLightsHandler that answers with whether SyncManager's current syncTask
 * has been cancelled.
 */
package com.philips.lighting.hue.views.settings;

import com.philips.lighting.hue.actions.LightDeletionCheck;

final class SyncTaskCallback implements LightDeletionCheck
{
    final SyncTask    task;
    
    SyncTaskCallback(final SyncTask task)
    {
        this.task = task;
    }
    
    @Override
    public final boolean isDeletionConfirmed()
    {
        return this.task.owner.syncTask.isCancelled();
    }
}
