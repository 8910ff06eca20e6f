/*
 * The end action for a group animation: it runs the caller's action, then clears the manager's
 * runningGroup so animateGroup accepts a new group.
 */
package com.philips.lighting.hue.customcontrols.picker.animation;

final class GroupEndRunnable
    implements Runnable
{

    GroupEndRunnable(AnimationManager animationmanager, Runnable runnable)
    {
        manager = animationmanager;
        action = runnable;
    }

    @Override
    public final void run()
    {
        action.run();
        manager.runningGroup = null;
    }

    final Runnable action;
    final AnimationManager manager;
}
