/*
 * Runs PortalRunnable tasks one at a time on a worker thread with its own looper, never holding
 * two tasks of the same name. enqueue starts that thread on demand, waits until
 * ExecutionQueueLooper has published its Handler, and posts a task only when the queue was empty.
 * The queue head is the running task and stays queued until onTaskFinished removes it and posts
 * the next head. When the last task finishes, the looper is quit, thread and handler are dropped
 * so the next enqueue starts afresh, and HueServiceManager.reconnect is called. Queue changes
 * happen under lock.
 */
package com.philips.lighting.hue.common.bridge;

import android.content.Context;
import android.os.Handler;

import com.philips.lighting.hue.common.services.HueServiceManager;
import com.philips.lighting.hue.common.services.PortalRunnable;
import com.philips.lighting.hue.common.utilities.ViewUtils;

import java.util.Iterator;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class ExecutionQueue
{
    private static final String TAG = ExecutionQueue.class.getSimpleName();
    private static ExecutionQueue instance;

    private Context context;
    /**
     * The head is the running task; the rest wait in order.
     */
    private Queue taskQueue;
    /**
     * Written by the looper thread and polled by enqueue, hence volatile; null while no worker
     * runs.
     */
    volatile Handler handler;
    private final Object lock;
    private Thread thread;

    private ExecutionQueue()
    {
        this.lock = new Object();
        this.taskQueue = new ConcurrentLinkedQueue();
    }

    public static synchronized ExecutionQueue getInstance(Context context)
    {
        if (instance == null)
        {
            instance = new ExecutionQueue();
        }
        // A null context keeps the one already held.
        if (context != null)
        {
            instance.context = context;
        }
        return instance;
    }

    public final void enqueue(PortalRunnable runnable)
    {
        synchronized (lock)
        {
            // Duplicates are found by getName(), not by identity.
            Iterator iterator = taskQueue.iterator();
            boolean f = false;

            while (iterator.hasNext())
            {
                if (((PortalRunnable) iterator.next()).getName().equals(runnable.getName()))
                {
                    f = true;
                    break;
                }
            }

            if (!f)
            {
                if (thread == null)
                {
                    thread = new Thread(new ExecutionQueueLooper(this), "HueExecutionQueue");
                    thread.start();
                    while (handler == null) //waiting for the handler to be initialized
                    {
                        try
                        {
                            Thread.sleep(20);
                        }
                        catch (InterruptedException ex)
                        {
                            ViewUtils.noOpA();
                            // An interrupt during the wait aborts enqueue with a RuntimeException
                            // before the task is added.
                            throw new RuntimeException(ex);
                        }
                    }
                }
                else
                {
                    ViewUtils.noOpD();
                }
                // A nonempty queue means a task is running and onTaskFinished will post the next,
                // so this one waits its turn.
                if (taskQueue.isEmpty())
                {
                    handler.post(runnable);
                }
                // Added after posting but still under lock, and onTaskFinished needs the same
                // lock, so the task cannot finish before it is in the queue.
                taskQueue.add(runnable);
            }
            else
            {
                StringBuilder sb = new StringBuilder();
                sb.append("Task already in the queue. Task identifier: ");
                sb.append(runnable.getName());
                ViewUtils.noOpD();
                moveToBack(runnable);
            }
        }
    }

    // Moves the last queued task with the same name to the end of the queue
    private void moveToBack(PortalRunnable runnable)
    {
        // For example, queue [A, B, C] with B enqueued again becomes [A, C, B]; the object kept is
        // the queued one, not the new one.
        PortalRunnable found = null;
        for (Iterator iterator = taskQueue.iterator(); iterator.hasNext(); )
        {
            PortalRunnable it = (PortalRunnable) iterator.next();
            if (it.getName().equals(runnable.getName()))
            {
                found = it;
            }
        }

        if (found != null)
        {
            taskQueue.remove(found);
            taskQueue.add(found);
        }
    }

    public final synchronized void onTaskFinished(PortalRunnable runnable)
    {
        synchronized (lock)
        {
            // Removal goes by equals(), so the object passed in must be the one queued.
            taskQueue.remove(runnable);
            if (taskQueue.size() == 0)
            {

                if (handler != null)
                {
                    // Quitting ends Looper.loop() in ExecutionQueueLooper, letting the worker
                    // thread finish; nulling thread and handler makes the next enqueue start a new
                    // one.
                    handler.getLooper().quit();
                    thread = null;
                    handler = null;
                    ViewUtils.noOpD();
                }
                HueServiceManager.getInstance().reconnect(context);
                ViewUtils.noOpD();
            }
            else
            {
                ViewUtils.noOpD();
                // peek() leaves the next task queued while it runs; it is removed when it finishes.
                PortalRunnable r = (PortalRunnable) taskQueue.peek();
                handler.post(r);
            }
        }

    }
}
