/*
 * Posted after a push-link timeout, this task asks the activity helper to show the bridge list,
 * using the search callback's items, or an empty list when no search is set.
 */
package com.philips.lighting.hue.pushlink;

import com.philips.lighting.hue.common.pojos.AccessPoint;

import java.util.Collections;

final class PushLinkRetryTask implements Runnable
{
    final PushLinkHandler outer;
    
    PushLinkRetryTask(PushLinkHandler outer)
    {
        this.outer = outer;
    }
    
    @Override public final void run()
    {
        outer.activity.getActivityHelper().showBridgeList(
                outer.accessPointSearch != null ? outer.accessPointSearch.getItems() : Collections.<AccessPoint> emptyList());
    }
}
