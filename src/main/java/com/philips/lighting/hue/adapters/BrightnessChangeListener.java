/*
 * Relays a touch-driven brightness change on one list row to the adapter's lamp listeners.
 * LampListAdapter attaches one to each bound row, with the row position and, for grouped lamps,
 * the index of the light source. On a touched change it updates the visibility handler, resolves
 * which light the bar stands for and calls onLampChanged on every registered listener.
 */
package com.philips.lighting.hue.adapters;

import com.philips.lighting.hue.listeners.BrightnessChangedListener;
import com.philips.lighting.hue.listeners.BrightnessControl;
import com.philips.lighting.hue.common.pojos.Light;
import com.philips.lighting.hue.common.pojos.MultiLight;
import com.philips.lighting.hue.common.pojos.MultiLightSource;
import com.philips.lighting.hue.customcontrols.picker.callbacks.ViewVisibilityHandler;

import java.util.List;

final class BrightnessChangeListener implements BrightnessChangedListener {

    
    private final int position;

    /**
     * Index of the light source inside a grouped row, or -1 when the row shows a single lamp,
     * which is what bindLamp passes.
     */
    private final int subPosition;
    
    final LampListAdapter adapter;

    BrightnessChangeListener(final LampListAdapter adapter, final int position, final int subPosition) {
        this.adapter = adapter;
        this.position = position;
        this.subPosition = subPosition;
    }
    
    @SuppressWarnings("synthetic-access")
    @Override
    public final void onBrightnessChanged(final BrightnessControl seekBar, final boolean stateOn, final boolean touched, boolean finalChange) {
        // Only changes made by touch are relayed, and finalChange is not read.
        if (touched) {
            /* on the fly updating of listeners */
            new ViewVisibilityHandler(adapter.lampCache, seekBar).update(stateOn);
            final Light light = adapter.getItemAt(position);
            Light l = light;
            // The row's item is kept when the index is out of range: in a group with two sources,
            // index 1 picks the second source, while index 2 keeps the group.
            if (subPosition != -1 && light instanceof MultiLight) {
                List<MultiLightSource> lightSources = ((MultiLight) light).getLightSources();
                if (lightSources.size() > subPosition) {
                    l = lightSources.get(subPosition);
                }
            }
            // l is null when the position lies outside the adapter's items, and then no listener
            // is called.
            if (l != null) {
                for (LampChangeListener listener : adapter.listeners) {
                    listener.onLampChanged(l, seekBar, stateOn);
                }
            }
        }
    }

}
