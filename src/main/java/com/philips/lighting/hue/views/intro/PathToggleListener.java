/*
 * Switches between the HUE and LUX intro paths on click. It logs which switch happened, scrolls
 * the controller back to page 1, flips the mode and advances to the next slide.
 */
package com.philips.lighting.hue.views.intro;

import android.view.View;

import com.philips.lighting.hue.common.bridge.AppAnalytics;

final class PathToggleListener
        implements View.OnClickListener
{
    final IntroView introView;

    PathToggleListener( IntroView introView )
    {
        this.introView = introView;
    }

    public final void onClick( View v )
    {
        AppAnalytics.getInstance();
        String tEvent;

        if (this.introView.isHueSelected())
        {
            tEvent = "Intro_LuxPathSelectedFromHueScreen";
        }

        else
        {
            tEvent = "Intro_HuePathSelectedFromLuxScreen";
        }

        AppAnalytics.logEvent(tEvent, null);
        // The mode is captured before scrollTo. With UNKNOWN neither branch runs, but the slide
        // still advances.
        IntroPath path = this.introView.states.mode;
        this.introView.states.scrollTo(1, -1);
        if (path == IntroPath.HUE)
        {
            this.introView.states.setMode(IntroPath.LUX);
        }

        else if (path == IntroPath.LUX)
        {
            this.introView.states.setMode(IntroPath.HUE);
        }

        this.introView.states.goToNextSlide();
    }
}
