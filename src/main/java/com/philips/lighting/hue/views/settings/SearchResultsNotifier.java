/*
 * Forwards clear and found events to LightSearchManager's listeners and counts found ids since the
 * last clear. When the light search ends, it shows a found or not-found notification, then tells
 * listeners the search is done.
 */
package com.philips.lighting.hue.views.settings;

import com.philips.lighting.hue.common.notification.NotificationFacade;
import com.philips.lighting.hue.common.ui.message.NotificationType;
import com.philips.lighting.hue.views.settings.listeners.SceneSelectionListener;

import java.util.List;
import java.util.Set;

public final class SearchResultsNotifier implements SceneSelectionListener {

    final LightSearchManager manager;

    private int foundCount;

    public SearchResultsNotifier(final LightSearchManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onClear() {
        this.foundCount = 0;
        for (final SceneSelectionListener listener : (List<SceneSelectionListener>) this.manager.listeners) {
            listener.onClear();
        }
    }

    @Override
    public final void onSelected(final Set selectedItems) {
        this.foundCount += selectedItems.size();
        LightSearchManager.notifyFound(selectedItems, this.manager.listeners);
    }

    @Override
    public final void onUpdate() {}

    @Override
    public final void onRefresh() {
        // Results of 2 and 1 ids give a count of 3 and the new-lights notification; no results
        // since the last clear give the no-lights one.
        if (this.foundCount == 0) {
            NotificationFacade.show(NotificationType.BYO_NO_LIGHTS_FOUND);
        }
        else {
            NotificationFacade.show(NotificationType.SBM_NEW_LIGHTS_FOUND);
        }
        LightSearchManager.notifyDone(this.manager.listeners);
    }
}
