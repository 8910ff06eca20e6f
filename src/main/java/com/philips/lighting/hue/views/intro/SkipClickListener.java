/*
 * Handles the skip button: it logs the page on which the intro was aborted, sets HUE when still at
 * or before path selection, then scrolls to the last slide.
 */
package com.philips.lighting.hue.views.intro;

import android.view.View;

import com.philips.lighting.hue.common.bridge.AppAnalytics;

final class SkipClickListener
        implements View.OnClickListener
{
    final IntroView introView;

    SkipClickListener( IntroView introView )
    {
        this.introView = introView;
    }

    public final void onClick( View v )
    {
        if (this.introView.showSkip)
        {
            AppAnalytics.getInstance();
            AppAnalytics.logSingleParamEvent("Intro_IntroFromStartupAborted", "pageNr", Integer.toString(this.introView.states.currentPage));
        }
        // Page 1 is the path selection page, so on that page or earlier HUE is set before jumping
        // ahead.
        if (this.introView.states.currentPage <= 1)
        {
            this.introView.states.setMode(IntroPath.HUE);
        }
        introView.states.scrollTo(introView.states.slides.size() - 1, 1);
    }
}
