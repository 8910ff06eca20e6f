/*
 * Runs a fragment's pending action once and then resets it.
 */
package com.philips.lighting.hue.fragments;

final class ClearPendingActionRunnable
        implements Runnable
{
    final HueBaseFragment fragment;
    
    ClearPendingActionRunnable(final HueBaseFragment aOuter)
    {
        fragment = aOuter;
    }

    @Override
    public final void run()
    {
        fragment.pendingAction.execute();
        
        // Resetting to noOp means a later onResume does not repeat the same action.
        fragment.pendingAction = PendingAction.noOp;
    }
}
