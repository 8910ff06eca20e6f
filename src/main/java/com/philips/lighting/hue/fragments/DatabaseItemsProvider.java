/*
 * Page source for the dashboard. It returns the DatabaseCache items for the requested group while
 * the owning DashboardFragment holds a bridge database, and a new empty list when it has none.
 */
package com.philips.lighting.hue.fragments;

import com.philips.lighting.hue.common.database.cache.DatabaseCache;
import com.philips.lighting.hue.views.dashboard.polling.PageSource;

import java.util.LinkedList;
import java.util.List;

final class DatabaseItemsProvider implements PageSource {

    final DashboardFragment owner;

    DatabaseItemsProvider(DashboardFragment dashboard) {

        this.owner = dashboard;
    }

    @Override
    public final List getPageItems(int group) {

        if (this.owner.bridgeDatabase != null) {

            return DatabaseCache.listByGroup(group);
        }

        return new LinkedList<>();
    }
}
