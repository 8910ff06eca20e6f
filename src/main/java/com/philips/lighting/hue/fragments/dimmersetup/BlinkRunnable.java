/*
 * Self-reposting task that animates the dimmer image on the tips screen. Each run toggles the
 * fragment's ledOn flag, sets the matching image and posts itself again on the fragment's handler,
 * until stopBlink removes it.
 */
package com.philips.lighting.hue.fragments.dimmersetup;

import com.philips.lighting.hue.R;

final class BlinkRunnable implements Runnable
{
    final ConnectDimmerTipsFragment fragment;

    BlinkRunnable( final ConnectDimmerTipsFragment Fragment )
    {
        this.fragment = Fragment;
    }

    // Alternates the dimmer image: a short blink frame, then a longer idle frame.
    @Override
    public final void run()
    {
        this.fragment.blinking = true;
        // ledOn starts true, so the first run shows the plain frame for 3000 ms, then the blink
        // frame for 500 ms, which makes a 3500 ms cycle.
        this.fragment.ledOn = !this.fragment.ledOn;

        final int drawable = this.fragment.ledOn ? R.drawable.huedimmer_wizard_1_blink : R.drawable.huedimmer_wizard_1;
        final long delay = this.fragment.ledOn ? 500 : 3000;

        // The image is null until getContentView runs.
        if ( this.fragment.ledImage != null )
        {
            this.fragment.ledImage.setImageResource( drawable );
        }

        this.fragment.handler.postDelayed( this, delay );
    }
}
