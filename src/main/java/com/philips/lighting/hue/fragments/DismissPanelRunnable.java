/*
 * Defers HueBaseFragment.dismissPanel for a given panel onto the main thread.
 */
package com.philips.lighting.hue.fragments;

final class DismissPanelRunnable
        implements Runnable
{
    final HueBaseFragment fragment;

    final ContentPanel panel;
    
    DismissPanelRunnable(final HueBaseFragment aOuter, final ContentPanel aPanel)
    {
        fragment = aOuter;
        panel = aPanel;
    }

    @Override
    public final void run()
    {
        fragment.dismissPanel(panel);
    }
}
