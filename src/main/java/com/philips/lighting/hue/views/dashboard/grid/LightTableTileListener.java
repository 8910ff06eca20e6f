/*
 * Keeps a LightTable's child views in step with its page model: each PageListener event adds,
 * removes or replaces the view for a cell key, and most then post a LayoutRunnable so positions
 * are recomputed later. Removed views play a pop-out animation before leaving the table, and views
 * added by onCleared get the touch listener and the editing animation.
 */
package com.philips.lighting.hue.views.dashboard.grid;

import android.view.View;

final class LightTableTileListener implements PageListener
{
    final LightTable table;

    LightTableTileListener(final LightTable table) {
        this.table = table;
    }

    @Override
    public final void onViewRemoved(final int key) {
        final View view = LightTable.childInCell(this.table, key);
        // childInCell gives null when no view occupies that key; then only the layout is queued.
        if (view != null) {
            view.clearAnimation();
            view.post(new PopOutRunnable(this, view));
        }
        this.table.post(new LayoutRunnable(this.table, (byte) 0));
    }

    @Override
    public final void onViewShown(final int key) {
        final View view = LightTable.childInCell(this.table, key);
        if (view != null) {
            // The stale view is detached before the view for the key is added again.
            view.clearAnimation();
            this.table.removeView(view);
        }
        LightTable.addViewAt(this.table, key, false);
        this.table.post(new LayoutRunnable(this.table, (byte) 0));
    }

    @Override
    public final void onViewAdded(final int key) {
        final View view = this.table.pages.getView(key, this.table.editing);
        LightTable.attachTouchListenerTo(this.table, view);
    }

    @Override
    public final void onViewInserted(final int index) {
        LightTable.addViewAt(this.table, index, true);
        this.table.post(new LayoutRunnable(this.table, (byte) 0));
    }

    @Override
    public final void onCleared() {
        boolean addFlag = false;
        for (int row = 0; row < this.table.config.rows; ++row) {
            for (int column = 0; column < this.table.config.columns; ++column) {
                final View view = this.table.pages.getView(GridCell.indexOf(row, column, this.table.config), this.table.isEditing());
                // Views that already have a parent are skipped, so a repeated onCleared adds none
                // of them twice.
                if (view != null && view.getParent() == null) {
                    LightTable.attachTouchListenerTo(this.table, view);
                    this.table.addView(view);
                    addFlag = true;
                    this.table.post(new EditingAnimationRunnable(this, view));
                }
            }
        }

        // One layout request covers all views added in the loop.
        if (addFlag) {
            this.table.requestLayout();
        }
    }
}
