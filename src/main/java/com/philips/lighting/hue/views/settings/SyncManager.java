/*
 * Queues lights for a background sync. requestSync adds the lights to pendingRequests under that
 * list's lock and starts a new SyncTask only when syncing is false; the task later drains the
 * queue and clears syncing under the same lock, so lights added meanwhile are included.
 */
package com.philips.lighting.hue.views.settings;

import android.content.Context;

import com.philips.lighting.hue.common.tasks.BackgroundTask;
import com.philips.lighting.hue.common.utilities.ViewUtils;

import java.util.LinkedList;
import java.util.List;

public class SyncManager
{
    final static String TAG = SyncManager.class.getSimpleName();
    
    private static SyncManager instance;
    
    final List                  pendingRequests = new LinkedList<>();
    /**
     * Volatile because SyncTask clears it on a background thread; every write happens under the
     * pendingRequests lock.
     */
    volatile boolean            syncing = false;
    
    BackgroundTask              syncTask;
    
    public static SyncManager getInstance()
    {
        if (instance == null)
        {
            instance = new SyncManager();
        }
        return instance;
    }
    
    public final void requestSync(final List lights, final CompletionCallback callback, final Context context)
    {
        ViewUtils.noOpD();
        synchronized (this.pendingRequests)
        {
            this.pendingRequests.addAll(lights);
            // A running sync picks up the queued lights itself
            if (syncing)
            {
                // While a sync is running, this callback completes immediately, before the newly
                // queued lights are processed.
                callback.onComplete();
                ViewUtils.noOpD();
                return;
            }
            ViewUtils.noOpD();
            syncing = true;
        }
        syncTask = new SyncTask(this, context, callback).executeOnExecutor(BackgroundTask.threadPoolExecutor, new Object[0]);
    }
    
    public final void cancelSync()
    {
        if (this.syncTask != null)
        {
            this.syncTask.cancel(false);
            ViewUtils.noOpD();
        }
    }
}
