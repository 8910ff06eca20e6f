/*
 * Maps an on/off request to brightness 254 or 0, overwriting any brightness it held, and lets
 * PowerStateUpdater apply it and report whether the on or reachable state changed.
 */
package com.philips.lighting.hue.customcontrols.picker.callbacks;

import com.philips.lighting.hue.common.callback.Transformer;

final class BrightnessStateUpdater implements Transformer {
    private PowerStateUpdater updater = new PowerStateUpdater();

    public final Boolean update(OnOffUpdateRequest request) {
        request.brightness = (request.on) ? 254 : 0;
        Boolean stateUpdated = PowerStateUpdater.updatePowerState(request);

        return stateUpdated;
    }

    @Override
    public final Object transform(Object input) {
        return update((OnOffUpdateRequest) input);
    }
}
