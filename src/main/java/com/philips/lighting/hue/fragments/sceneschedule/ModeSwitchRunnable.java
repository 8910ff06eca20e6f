/*
 * Returns a ModeSwitchingFragment to its default mode; sub-pages get it as their done action, so
 * confirming leaves them.
 */
package com.philips.lighting.hue.fragments.sceneschedule;

final class ModeSwitchRunnable implements Runnable
{
    final ModeSwitchingFragment owner;

    ModeSwitchRunnable( ModeSwitchingFragment fragment )
    {
        owner = fragment;
    }

    @Override
    public final void run()
    {
        owner.switchMode( owner.defaultMode );
    }
}
