/*
 * Forwards any click to the owning FindNewBridgeView's searchRequestListener by calling onDone;
 * the clicked view is ignored.
 */
package com.philips.lighting.hue.views.settings;

import android.view.View;

final class BridgeSearchClickListener implements View.OnClickListener
{
    final FindNewBridgeView view;
    
    BridgeSearchClickListener(final FindNewBridgeView view)
    {
        this.view = view;
    }
    
    @Override
    public final void onClick(final View view)
    {
        this.view.searchRequestListener.onDone();
    }
}
