/*
 * Handles a swipe on a serial row: it removes the row, updates the input field and search button,
 * and returns an UndoAction that can put the row back.
 */
package com.philips.lighting.hue.views.devices;

import android.view.View;

import de.timroes.android.listview.EnhancedListView;

final class SwipeDismissCallback implements EnhancedListView.OnDismissCallback {
	final FindNewLightsView owner;
	
	SwipeDismissCallback(FindNewLightsView owner) {
		this.owner = owner;
	}

	@Override 
	public final EnhancedListView.Undoable onDismiss(int position) {
		// Read before removal so the undo can restore it.
		String serial = (String) owner.adapter.getItem(position);
		owner.adapter.removeItem(position);
		owner.serialEdit.setVisibility(owner.adapter.getCount() < 10? View.VISIBLE: View.GONE);
		owner.updateSearchButton();
		return new UndoAction(this, position, serial);
	}
}
