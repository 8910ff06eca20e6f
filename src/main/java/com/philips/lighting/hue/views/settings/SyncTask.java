/*
 * Background work behind SyncManager.requestSync. It pauses scene sharing and waits for running
 * sharing, then under the pendingRequests lock copies and empties the queue and clears syncing,
 * and hands the copy to a DeletedLightsHandler. On completion or cancellation it fires the
 * callback and unpauses sharing only if the service manager is initialized.
 */
package com.philips.lighting.hue.views.settings;

import android.content.Context;

import com.philips.lighting.hue.actions.DeletedLightsHandler;
import com.philips.lighting.hue.common.portal.SceneSharingController;
import com.philips.lighting.hue.common.services.HueServiceManager;
import com.philips.lighting.hue.common.tasks.BackgroundTask;
import com.philips.lighting.hue.common.utilities.ViewUtils;

import java.util.LinkedList;
import java.util.List;

final class SyncTask extends BackgroundTask
{
    final SyncManager      owner;
    final Context          context;
    final CompletionCallback      callback;
    /**
     * True once this task has cleared syncing; guarded by the pendingRequests lock so each task
     * clears syncing at most once.
     */
    private boolean               released;
    
    SyncTask(final SyncManager owner, final Context context, final CompletionCallback callback)
    {
        this.owner = owner;
        this.context = context;
        this.callback = callback;
    }

    @Override
    protected final Object doInBackground(final Object[] params)
    {
        final SceneSharingController sharingController = SceneSharingController.getInstance(this.context);
        
        final long start = System.currentTimeMillis();
        
        ViewUtils.noOpD();
        sharingController.setPaused(true);
        // The wait's outcome does not stop the task; if sharing is still in progress afterwards,
        // it carries on.
        sharingController.waitForSharingFinish(10);
        final long stop = System.currentTimeMillis();
        
        ViewUtils.noOpD();
        
        if (sharingController.isSharingInProgress())
        {
            ViewUtils.noOpC();
        }
        
        final List requestCopy;
        synchronized (this.owner.pendingRequests)
        {
            // Copying before clearing lets requestSync queue more lights while deletion runs;
            // since syncing is false again, such a request starts a new task.
            requestCopy = new LinkedList<>(this.owner.pendingRequests);
            this.owner.pendingRequests.clear();
            this.owner.syncing = false;
            this.released = true;
        }
        
        // The handler's confirmation check reads the cancelled state of the manager's current
        // syncTask.
        final DeletedLightsHandler deletedLightsHandler = new DeletedLightsHandler(requestCopy, new SyncTaskCallback(this));
        deletedLightsHandler.deleteLights();
        return null;
    }
    
    @Override
    public final void onPostExecute(Object result)
    {
        ViewUtils.noOpD();
        this.callback.onComplete();
        
        if (HueServiceManager.getInstance().isInitialized())
        {
            final SceneSharingController sceneSharing = SceneSharingController.getInstance(this.context);
            sceneSharing.setPaused(false);
        }
        else
        {
            ViewUtils.noOpD();
        }
    }
    
    @Override
    public final void onCancelled()
    {
        super.onCancelled();
        ViewUtils.noOpD();
        
        // If the background work never reached the hand-off, release the syncing flag so the
        // still-queued lights are picked up by the next sync request.
        synchronized (this.owner.pendingRequests)
        {
            // If doInBackground already cleared syncing, it is left alone, because a newer request
            // may have set it again.
            if (!this.released)
            {
                this.owner.syncing = false;
                this.released = true;
            }
        }
        
        this.callback.onComplete();
        
        if (HueServiceManager.getInstance().isInitialized())
        {
            final SceneSharingController sceneSharing = SceneSharingController.getInstance(this.context);
            sceneSharing.setPaused(false);
        }
        else
        {
            ViewUtils.noOpD();
        }
    }
}
