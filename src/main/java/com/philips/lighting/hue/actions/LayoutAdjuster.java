/*
 * Anchors a view's parent container above a footer on tablet screens, and on landscape tablets
 * gives the view equal side margins. On non-tablet screens, or when no activity instance exists,
 * run changes nothing. The container is read from the view's parent in the constructor, so the
 * view must already be attached. Both the footer and the container must carry RelativeLayout
 * params, or the casts throw.
 */
package com.philips.lighting.hue.actions;

import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.philips.lighting.hue.HueContentActivity;
import com.philips.lighting.hue.common.utilities.ViewUtils;

public final class LayoutAdjuster implements Runnable {

    private final View view;

    /**
     * Captured once in the constructor, so moving the view to a new parent later is not reflected
     * here.
     */
    private final View container;

    private final View footer;

    public LayoutAdjuster(View view, View view2) {
        this.view = view;
        this.container = (View) view.getParent();
        this.footer = view2;
    }

    @Override
    public final void run() {
        // Starts at zero so a portrait run clears side margins left by an earlier landscape run.
        int margin = 0;
        HueContentActivity activity = HueContentActivity.getInstance();
        boolean z = activity != null && ViewUtils.isTablet(activity.getResources());
        if (z) {
            // A footer without params gets a fresh wrap-content set, so the bottom rule can still
            // be applied.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.footer.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            }
            // The container below gets ABOVE the footer and ALIGN_PARENT_TOP, so it fills the space over
            // the footer.
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            this.footer.setLayoutParams(layoutParams);
            RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) this.container.getLayoutParams();
            layoutParams2.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            layoutParams2.addRule(RelativeLayout.ABOVE, this.footer.getId());
            layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            this.container.setLayoutParams(layoutParams2);
            Point displaySize = ViewUtils.getDisplaySize();
            int i = displaySize.x;
            // In landscape, indent the view by a fifth of the screen width on both sides.
            if (i > displaySize.y) {
                // Example: a 1920 by 1080 display gives 1920 / 5 = 384 on each side; integer
                // division drops any remainder.
                margin = i / 5;
            }
            // The view's params must support margins, or this cast throws.
            ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) this.view.getLayoutParams();
            marginParams.rightMargin = margin;
            marginParams.leftMargin = margin;
            this.view.setLayoutParams(marginParams);
        }
    }
}
