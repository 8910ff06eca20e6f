/*
 * Handles a tap on the found-bridge list: the AccessPoint at the tapped position is passed to the
 * view's connect task and logged as an analytics event, then the view is told a bridge was
 * selected.
 */
package com.philips.lighting.hue.views.settings;

import android.view.View;
import android.widget.AdapterView;

import com.philips.lighting.hue.common.bridge.AppAnalytics;
import com.philips.lighting.hue.common.pojos.AccessPoint;

final class BridgeClickListener implements AdapterView.OnItemClickListener {
    final FoundNewBridgeView view;

    BridgeClickListener(final FoundNewBridgeView view) {
        this.view = view;
    }

    @Override
    public final void onItemClick(final AdapterView adapterView, final View currentView, final int position, final long bridgeId) {
        final AccessPoint ap = (AccessPoint)this.view.adapter.getItem(position);
        if (null != this.view.connectToAccessPointTask) {
            this.view.connectToAccessPointTask.connect(ap);
            AppAnalytics.getInstance();
            AppAnalytics.logSingleParamEvent("BridgeSwitched", "userid", ap.getSecurity() + ", " + ap.getMacAddress());
        }
        // Reached whether or not a connect task exists, so the selection is reported even when no
        // connection was started.
        FoundNewBridgeView.onBridgeSelected(this.view);
    }
}
