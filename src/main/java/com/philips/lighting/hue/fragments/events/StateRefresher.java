/*
 * Enables the owner's save action only while its helper reports no model, and does nothing before
 * onAttach creates the helper.
 */
package com.philips.lighting.hue.fragments.events;

final class StateRefresher implements RefreshListener {
    final BridgeEventFragment owner;

    StateRefresher(BridgeEventFragment fragment) {
        owner = fragment;
    }

    @Override
    public final void refresh() {
        if (owner.sceneEventHelper != null) {
            owner.getController(owner.hostActivity).setSaveEnabled(!owner.sceneEventHelper.hasModel());
        }
    }
}
