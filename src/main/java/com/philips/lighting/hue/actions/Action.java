/*
 * Command abstraction, with a shared do-nothing instance for callers that need a default.
 */
package com.philips.lighting.hue.actions;

public interface Action {

    public static final Action NONE = new NoOpAction();

    void execute();
}
