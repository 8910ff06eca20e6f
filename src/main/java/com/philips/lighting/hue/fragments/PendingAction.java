/*
 * A deferred action that a fragment runs once when it resumes.
 */
package com.philips.lighting.hue.fragments;

public interface PendingAction
{
    PendingAction noOp = new NoOpPendingAction();

    void execute();
}
