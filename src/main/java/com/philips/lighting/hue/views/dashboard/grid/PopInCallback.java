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
        // Returns the view to the table once pop-in ends.
        this.runnable.table.finishPopIn(this.runnable.view);
    }
}
