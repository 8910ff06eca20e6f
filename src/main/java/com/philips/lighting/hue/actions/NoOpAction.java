/*
 * Action whose execute does nothing; it backs the shared Action.NONE constant.
 */
package com.philips.lighting.hue.actions;

final class NoOpAction implements Action {
    NoOpAction() {
    }

    @Override
    public final void execute() {
    }
}
