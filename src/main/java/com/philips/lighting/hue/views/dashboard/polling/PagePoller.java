package com.philips.lighting.hue.views.dashboard.polling;

import android.os.AsyncTask;
import android.os.Handler;

import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.hue.views.dashboard.DashboardCallbacks;

/**
 * Background loop that polls the items of the dashboard's current page until stopped.
 */
public class PagePoller extends AsyncTask {
    public static final String TAG = PagePoller.class.getSimpleName();
    DashboardCallbacks pager = null;
    private boolean paused = false;
    private boolean pageRequested = false;
    private int pendingItem = 0;
    private int pendingPage = 0;
    private Handler handler = null;
    private PageSource source = null;

    /**
     * @param pager The dashboard pager whose current page is polled.
     * @param source Supplies the items of a page.
     */
    public PagePoller(DashboardCallbacks pager, PageSource source) {
        this.pager = pager;
        this.source = source;
        // A Handler built with no Looper argument binds to the constructing thread's Looper, so
        // the poller must be created on a thread that has one.
        handler = new PageHandler(this);
    }

    // timeout in seconds (heartbeat) will force a poll
    private static final int TIMEOUT_SECONDS = 5;
    private boolean stopped = false;

    /**
     * Heart beat loop: polls the current page, then waits for a request or the timeout, until stopped.
     */
    @Override protected Object doInBackground(Object... params) {
        try {
            ViewUtils.noOpE();
            while (!stopped) {
                if (!paused) {
                    // The current page is read again on every cycle, so polling follows page
                    // changes.
                    int page = pager.getCurrentItem();
                    // the page's items are fetched but not processed further
                    for (Object item : source.getPageItems(page)) {
                    }
                }
                // The wait runs even while paused, so a paused poller still reaches the stopped
                // check every cycle.
                waitForRequest();
            }
        } catch (Exception e) {
            String oops = "Something went wrong." + e;
            ViewUtils.noOpA();
        }
        ViewUtils.noOpE();
        // References are cleared only after the loop ends; PageHandler checks pager for null, so
        // messages arriving later are dropped.
        pager = null;
        source = null;
        handler = null;
        return null;
    }

    /**
     * Suspends the worker until a page is requested or the timeout expires. Being interrupted stops the poller.
     */
    private synchronized void waitForRequest() {
        int then = 0;
        // Waits in one-second slices for at most 5000 ms. requestPage sends no notification, so a
        // request is noticed at the next check, up to a second late.
        while (then < (TIMEOUT_SECONDS * 1000)) {
            try {
                if (pageRequested) {
                    pageRequested = false;
                    break;
                }
                wait(1000);
                then += 1000;
            } catch (InterruptedException e) {
                // An interrupt is treated as a stop request.
                stop();
                break;
            }
        }
    }

    /**
     * Makes the worker end after its current wait.
     */
    public final void stop() {
        ViewUtils.noOpE();
        stopped = true;
    }

    /**
     * Polling restarts at the next loop cycle, not immediately.
     */
    public final void resume() {
        ViewUtils.noOpE();
        paused = false;
    }

    /**
     * Ends the current wait at its next check so the page is polled again.
     */
    public final void requestPage() {
        pageRequested = true;
    }
}
