/*
 * Each of the four ActionsListener callbacks has an empty body, so reaching top or bottom and
 * dragging cause nothing.
 */
package com.philips.lighting.hue.customcontrols;

/**
 * The {@link ActionsListener} that ignores every action.
 */
final class NoOpActionsListener implements ActionsListener {

    @Override
    public void onReachTop() {
    }

    @Override
    public void onReachBottom() {
    }

    @Override
    public void onDragStart() {
    }

    @Override
    public void onDragEnd() {
    }
}
