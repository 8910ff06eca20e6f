/*
 * Runs once the sliding layout has been laid out: it animates the drawer by the fragment's
 * shouldShowBackground decision and then notifies the fragment that the contents are ready.
 */
package com.philips.lighting.hue.fragments;

final class LayoutReadyRunnable implements Runnable
{
    final SlidingContentsFragment fragment;

    final boolean animate;

    LayoutReadyRunnable( SlidingContentsFragment slidingContentsFragment, boolean shouldAnimate )
    {
        fragment = slidingContentsFragment;
        animate = shouldAnimate;
    }

    @SuppressWarnings( "boxing" )
    @Override
    public final void run()
    {
        fragment.contentsPresenter.animateDrawer( fragment.shouldShowBackground() );
        fragment.onSlidingContentsReady();
        // animate carries the result of the first background attempt, onChanged(false); when no
        // background was applied, it is attempted again with a forced refresh.
        if ( !animate )
        {
            fragment.onChanged( true );
        }
    }
}
