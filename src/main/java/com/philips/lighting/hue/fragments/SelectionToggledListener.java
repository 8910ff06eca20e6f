/*
 * Action that refreshes the owner fragment's select-all text each time the Toggleable view reports
 * a toggle.
 */
package com.philips.lighting.hue.fragments;

import com.philips.lighting.hue.common.callback.Action;

final class SelectionToggledListener implements Action
{
    final SelectionToggleFragment owner;

    SelectionToggledListener(SelectionToggleFragment selectionToggleFragment) {
        this.owner = selectionToggleFragment;
    }

    @Override
    public final void perform() {
        this.owner.updateToggleText();
    }
}
