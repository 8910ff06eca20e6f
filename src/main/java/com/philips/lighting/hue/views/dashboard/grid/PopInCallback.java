package com.philips.lighting.hue.views.dashboard.grid;

import com.philips.lighting.hue.imaging.AnimationCallback;

final class PopInCallback implements AnimationCallback
{
    final PopInRunnable runnable;

    PopInCallback(final PopInRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public final void onFinished() {
        // Once pop-in ends, the view joins the table's editing animation when editing.
        LightTable.startEditingAnimationOn(this.runnable.table, this.runnable.view);
    }
}
