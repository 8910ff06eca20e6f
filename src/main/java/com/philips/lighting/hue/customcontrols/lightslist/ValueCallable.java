package com.philips.lighting.hue.customcontrols.lightslist;

import java.util.concurrent.Callable;

/**
 * Polled by the retry condition; returns whether the owner's panel is ready.
 */
final class ValueCallable implements Callable<Object> {
    
    final ScenePanelUpdater owner;
    
    
    ValueCallable(final ScenePanelUpdater owner) {
        this.owner = owner;
    }
    
    
    @Override
    public Object call() {
        return owner.panel.ready;
    }
}
