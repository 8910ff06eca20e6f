/*
 * Gives polling code the scenes of a page by reading the presenter's scene cache at call time.
 * Before the cache is assigned, it returns a new empty LinkedList instead of failing.
 */
package com.philips.lighting.hue.views.dashboard;

import com.philips.lighting.hue.common.pojos.LightCollection;
import com.philips.lighting.hue.views.dashboard.polling.PageSource;

import java.util.LinkedList;
import java.util.List;

public final class SceneListProvider implements PageSource {

    final DashboardPresenter owner;

    public SceneListProvider(final DashboardPresenter dashboardPresenter) {
        super();
        this.owner = dashboardPresenter;
    }

    @Override
    public List<LightCollection> getPageItems(final int page) {
        List<LightCollection> items;
        if (owner.sceneDatabase != null) {
            // The presenter's field is read on every call, so a cache assigned later is picked up
            // without rebuilding this provider.
            items = owner.sceneDatabase.listByGroup(page);
        } else {
            items = new LinkedList<LightCollection>();
        }
        return items;
    }

}
