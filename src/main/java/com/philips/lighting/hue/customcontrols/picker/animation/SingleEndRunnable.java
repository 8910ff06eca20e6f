/*
 * The end action for a single-item animation: it runs the caller's action, then removes this key
 * from the manager's runningAnimations so animateSingle accepts a new request for that name.
 */
package com.philips.lighting.hue.customcontrols.picker.animation;

final class SingleEndRunnable
    implements Runnable
{

    SingleEndRunnable(AnimationManager animationmanager, Runnable runnable, String key)
    {
        manager = animationmanager;
        action = runnable;
        this.key = key;
    }

    @Override
    public final void run()
    {
        action.run();
        manager.runningAnimations.remove(key);
    }

    final Runnable action;
    final String key;
    final AnimationManager manager;
}
