/*
 * First wizard screen: it shows connection tips with a dimmer image that blinks while the screen
 * is resumed. onResume starts BlinkRunnable, which reposts itself on handler, and onPause and
 * onDestroy call stopBlink to remove it. The button leads to the option choice through
 * TipsButtonClickListener.
 */
package com.philips.lighting.hue.fragments.dimmersetup;

import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.philips.lighting.hue.R;
import com.philips.lighting.hue.common.helpers.TypefaceHelper;

final class ConnectDimmerTipsFragment extends DimmerSetupBaseFragment
{
    ImageView ledImage;
    boolean ledOn = true;
    /**
     * True while a blink chain is posted; it stops onResume from starting a second chain, which
     * would double the toggling.
     */
    boolean blinking = false;
    /**
     * Bound to the main looper, so the reposted image updates run on the UI thread.
     */
    Handler handler = new Handler( Looper.getMainLooper() );
    private final Runnable blinkRunnable = new BlinkRunnable( this );
    final DimmerSetupListener listener;

    ConnectDimmerTipsFragment( final DimmerSetupListener Listener )
    {
        this.listener = Listener;
    }

    @Override
    public final View getContentView()
    {
        final View view = LayoutInflater.from( this.context ).inflate( R.layout.connect_dimmer_tips_layout, null );

        final View ledBlinksButton = view.findViewById( R.id.orange_led_blinks_button );
        ledBlinksButton.setOnClickListener( new TipsButtonClickListener( this ) );
        // Kept for BlinkRunnable, which skips the image update while this is still null.
        this.ledImage = (ImageView)view.findViewById( R.id.dimmer_image_view );

        TypefaceHelper.applyBookFontToTree( view );
        TypefaceHelper.applyMediumFont( ledBlinksButton );

        return view;
    }

    @Override
    public final void onPause()
    {
        stopBlink();
    }

    private void stopBlink()
    {
        this.blinking = false;
        this.handler.removeCallbacks( this.blinkRunnable );
    }

    @Override
    public final void onResume()
    {
        if ( !this.blinking )
        {
            this.blinkRunnable.run();
        }
    }

    @Override
    public final void onDestroy()
    {
        // The base onDestroy clears the DimmerManager callbacks, and stopBlink then removes any
        // pending blink post.
        super.onDestroy();
        stopBlink();
    }
}
