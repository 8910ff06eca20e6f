/*
 * Posted task that starts the table's editing animation on a view, checking at run time that a
 * container exists and is still editing, since that can change after posting.
 */
package com.philips.lighting.hue.views.dashboard.grid;

import android.view.View;

final class EditingAnimationRunnable implements Runnable
{
    final LightTableTileListener listener;
    final View view;

    EditingAnimationRunnable(final LightTableTileListener listener, final View view) {
        this.listener = listener;
        this.view = view;
    }

    @Override
    public final void run() {
        if (this.listener.table.container != null && this.listener.table.container.isEditing()) {
            this.view.startAnimation(this.listener.table.getEditingAnimation());
        }
    }
}
