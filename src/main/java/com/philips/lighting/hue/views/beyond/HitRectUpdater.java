package com.philips.lighting.hue.views.beyond;

/**
 * Stores the theme selector's hit rectangle in the view.
 */
final class HitRectUpdater implements Runnable {

    /* BeyondView view */
    final BeyondView view;

    HitRectUpdater(BeyondView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        // Runs after layout, when getHitRect reports the selector's laid-out bounds.
        view.themeSelector.getHitRect(view.hitRect);
    }
}
