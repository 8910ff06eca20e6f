/*
 * Undo for a swiped-away serial: it reinserts the serial at its old position and reapplies the
 * ten-serial rule for the input field and the search button state.
 */
package com.philips.lighting.hue.views.devices;

import android.view.View;

import de.timroes.android.listview.EnhancedListView;

final class UndoAction extends EnhancedListView.Undoable {
	private final SwipeDismissCallback callback;
	final int position;
	final String serial;
	
	UndoAction(SwipeDismissCallback callback, int position, String currentSerial) {
		this.callback = callback;
		this.position = position;
		serial = currentSerial;
	}

	@Override 
	public final void undo() {
		// Restore as if never removed.
		callback.owner.adapter.insertItem(position, serial);
		callback.owner.serialEdit.setVisibility(callback.owner.adapter.getCount() < 10? View.VISIBLE: View.GONE);
		callback.owner.updateSearchButton();
	}
}
