/*
 * Click listener for the menu's select-all text that toggles the owner's Toggleable view, and does
 * nothing when no such view was found in onViewCreated.
 */
package com.philips.lighting.hue.fragments;

import android.view.View;

final class ToggleClickListener implements View.OnClickListener
{
    final SelectionToggleFragment owner;

    ToggleClickListener(SelectionToggleFragment selectionToggleFragment) {
        this.owner = selectionToggleFragment;
    }

    @Override
    public final void onClick(View view) {
        if (this.owner.selectionView != null) {
            this.owner.selectionView.toggle();
        }
    }
}
