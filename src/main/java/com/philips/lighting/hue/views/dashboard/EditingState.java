/*
 * Condition that holds only while no editing is active and no action sheet is showing. Sheet show
 * and dismiss drive the paused flag, and startEditing and stopEditing drive the editing flag.
 */
package com.philips.lighting.hue.views.dashboard;

import com.philips.lighting.hue.fragments.ActionSheetCallbacks;
import com.philips.lighting.hue.listeners.Condition;

public final class EditingState implements Condition, ActionSheetCallbacks {
    private boolean editing = false;
    private boolean paused = false;

    @Override
    public final boolean isSatisfied() {
        return !editing && !paused;
    }

    public final void stopEditing() {
        editing = false;
    }

    public final void startEditing() {
        editing = true;
    }

    @Override
    public final void onShow() {
        paused = true;
    }

    @Override
    public final void onDismiss() {
        paused = false;
    }
}
