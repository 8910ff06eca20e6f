/*
 * Forwards each selection change from the sliding-contents model to the owning SceneContentsView,
 * which resyncs the colour panel and arrow, then tells the panel it is hidden; both callback
 * arguments are ignored.
 */
package com.philips.lighting.hue.customcontrols.lightslist;

import com.philips.lighting.hue.customcontrols.slidingcontents.listeners.SelectionListener;

import java.util.List;

final class LampSelectionListener implements SelectionListener {
    
    final SceneContentsView view;
    
    
    LampSelectionListener(final SceneContentsView view) {
        this.view = view;
    }
    
    
    @Override
    public void onSelectionChanged(final List allCurrentItems, final boolean touchEnded) {
        view.onLampSelectionChanged();
        view.panel.onHidden();
    }
}
