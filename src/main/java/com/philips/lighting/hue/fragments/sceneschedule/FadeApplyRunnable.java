/*
 * Applies the fade page: sends the picker's value to fadeListener, or the starting value if there
 * is no picker, then runs the done action.
 */
package com.philips.lighting.hue.fragments.sceneschedule;

final class FadeApplyRunnable implements Runnable
{
    final FadeActions owner;

    FadeApplyRunnable( FadeActions actions )
    {
        owner = actions;
    }

    @Override
    public final void run()
    {
        owner.owner.fadeListener
                .accept( owner.owner.fadeView != null ? owner.owner.fadeView.getValue() : owner.owner.initialValue );
        owner.owner.applyAction.run();
    }
}
