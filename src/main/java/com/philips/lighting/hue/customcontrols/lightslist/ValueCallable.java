package com.philips.lighting.hue.customcontrols.lightslist;

import java.util.concurrent.Callable;

/**
 * Polled by the retry condition; returns whether the owner's colour grid is ready.
 */
final class ValueCallable implements Callable<Object> {
    
    final ColorPickerPresenter owner;
    
    
    ValueCallable(final ColorPickerPresenter owner) {
        this.owner = owner;
    }
    
    
    @Override
    public Object call() {
        return owner.pickerModel.ready;
    }
}
