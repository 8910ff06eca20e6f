/*
 * Click listener that ignores every click; the static instance can be shared instead of creating
 * new ones.
 */
package com.philips.lighting.hue.views.dashboard;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {

    public static final NoOpClickListener instance = new NoOpClickListener();

    @Override
    public void onClick(View v) {
        // Do nothing
    }

}
