/*
 * Drives the intro walkthrough. It builds an ordered list of slide objects that share one
 * IntroAnimator, tracks the index of the visible slide, and moves slides between offsets -100, 0
 * and 100 in response to flings, jumps and next-slide requests. Slides already passed sit at -100
 * and upcoming slides at 100. goToNextSlide, handleSwipe and scrollTo all read the slide offsets,
 * currentPage and the slides list. Within this class only setCurrentPage changes currentPage, and
 * it also notifies the slides and the page listeners. setMode rebuilds the slide list from a full
 * copy taken at construction, and the constructor also adds a page indicator to the layout and
 * puts many views into their starting pose.
 */
package com.philips.lighting.hue.views.intro;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.philips.lighting.hue.R;
import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.hue.customcontrols.PageIndicator;
import com.philips.lighting.hue.views.intro.animation.AnimatorFactory;
import com.philips.lighting.hue.views.intro.animation.IntroAnimator;
import com.philips.lighting.hue.views.intro.slides2.LampCyclicAnimator;
import com.philips.lighting.hue.views.intro.slides2.LuxSlideController;
import com.philips.lighting.hue.views.intro.slides2.SlideController;
import com.philips.lighting.hue.views.intro.slides2.TapSlideController;
import com.philips.lighting.hue.views.intro.slides.BrightnessSlide;
import com.philips.lighting.hue.views.intro.slides.ClockBackgroundSlide;
import com.philips.lighting.hue.views.intro.slides.ClockSlide;
import com.philips.lighting.hue.views.intro.slides.IntroSlide;
import com.philips.lighting.hue.views.intro.slides.LampComparisonSlide;
import com.philips.lighting.hue.views.intro.slides.LogoSlide;
import com.philips.lighting.hue.views.intro.slides.MoodSlide;
import com.philips.lighting.hue.views.intro.slides.PolaroidSlide;
import com.philips.lighting.hue.views.intro.slides.Slide7View;
import com.philips.lighting.hue.views.intro.slides.Slide8View;
import com.philips.lighting.hue.views.intro.slides.WelcomeSlide;

import java.util.ArrayList;
import java.util.List;

public final class IntroController
{
    /**
     * Page-change listeners. setCurrentPage casts each element to SlideController, so everything
     * added here must implement it.
     */
    final List indicatorListeners;

    /**
     * Slides in display order for the current mode. The reference is final, but setMode clears and
     * refills its contents.
     */
    public final List slides;

    /**
     * Index into slides of the visible slide. It starts at 0, the only slide the constructor does
     * not push to offset 100.
     */
    public int currentPage;

    /**
     * Starts as UNKNOWN, so the first setMode call with any other path rebuilds the list.
     */
    public IntroPath mode;

    private IntroAnimator animator;

    /**
     * Full slide list captured once in the constructor, including LogoSlide when requested.
     * setMode restores slides from it.
     */
    final List baseSlides;

    public PageIndicator pageIndicator;

    private View rootView;

    /**
     * Makes scrollTo ignore calls made while it is already stepping through pages.
     */
    public boolean transitioning;

    /**
     * The view must contain every id looked up below (pager_layout, the slide 7 and slide 8 lamp
     * views, intro_close, and the slide 2 and slide 3 views), since the results are used without
     * null checks.
     */
    public IntroController(final View view, boolean hasLogoSlide)
    {
        mode = IntroPath.UNKNOWN;
        rootView = view;
        animator = AnimatorFactory.create();

        // This order fixes the page order. Index 0 is WelcomeSlide, and indices 3 and 4 are the
        // MoodSlide and PolaroidSlide that setMode drops for LUX.
        slides = new ArrayList();
        slides.add(new WelcomeSlide(view, animator, this));
        slides.add(new LampComparisonSlide(view, animator, this));
        slides.add(new BrightnessSlide(view, animator, this));
        slides.add(new MoodSlide(view, animator, this));
        slides.add(new PolaroidSlide(view, animator, this));
        slides.add(new ClockSlide(view, animator, this));
        slides.add(new ClockBackgroundSlide(view, animator, this));
        slides.add(new Slide7View(view, animator, this));
        slides.add(new Slide8View(view, animator, this));

        indicatorListeners = new ArrayList();
        indicatorListeners.add(new LampCyclicAnimator(animator, view, this));
        indicatorListeners.add(new TapSlideController(animator, view, this));
        indicatorListeners.add(new LuxSlideController(animator, view, this));

        // LogoSlide, when present, is last after the nine fixed slides, so the list holds 9 or 10
        // slides.
        if (hasLogoSlide)
        {
            slides.add(new LogoSlide(view, animator, this));
        }

        // Copied after the optional LogoSlide is added, so setMode can restore the full list.
        baseSlides = new ArrayList(slides);

        // Snaps every slide except index 0 to offset 100 without animation. With 10 slides,
        // indices 9 down to 1 are moved.
        for (int i = baseSlides.size() - 1; i > 0; i--)
        {
            ((IntroSlide) baseSlides.get(i)).moveTo(100, false);
        }

        pageIndicator = new PageIndicator(rootView.getContext());

        // The indicator height is the ViewUtils.dipToPx result for 20, reused below as its
        // starting Y shift.
        int indicatorHeight = ViewUtils.dipToPx(rootView.getContext(), 20);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, indicatorHeight);

        pageIndicator.setLayoutParams(params);
        ((ViewGroup) rootView.findViewById(R.id.pager_layout)).addView(pageIndicator);

        // Starts the indicator shifted down by its own height, without animation.
        animator.setTranslationY(pageIndicator, indicatorHeight, false);

        // The four slide 7 lamp tops start fully transparent.
        animator.setAlpha(view.findViewById(R.id.slide_7_lamp_top), 0f, false);
        animator.setAlpha(view.findViewById(R.id.slide_7_lamp_2_top), 0f, false);
        animator.setAlpha(view.findViewById(R.id.slide_7_lamp_3_top), 0f, false);
        animator.setAlpha(view.findViewById(R.id.slide_7_lamp_4_top), 0f, false);

        View lamp2 = view.findViewById(R.id.slide_8_lamp_2);
        View lamp2Top = view.findViewById(R.id.slide_8_lamp_2_top);
        View lamp3 = view.findViewById(R.id.slide_8_lamp_3);
        View lamp3Top = view.findViewById(R.id.slide_8_lamp_3_top);
        View lamp4 = view.findViewById(R.id.slide_8_lamp_4);
        View lamp4Top = view.findViewById(R.id.slide_8_lamp_4_top);

        // The slide 8 lamps shrink in steps of 0.9, 0.75 and 0.6, each lamp scaled together with
        // its top view so the pair stays matched.
        animator.setScaleAll(false, 0.9f, lamp2, lamp2Top);
        animator.setScaleAll(false, 0.75f, lamp3, lamp3Top);
        animator.setScaleAll(false, 0.6f, lamp4, lamp4Top);

        Context context = view.getContext();
        // Downward shifts of ViewUtils.dipToPx of 4, 7 and 10 pair with the shrinking scales
        // above, again applied to lamp and top together.
        animator.setTranslationYAll(false, ViewUtils.dipToPx(context, 4), lamp2, lamp2Top);
        animator.setTranslationYAll(false, ViewUtils.dipToPx(context, 7), lamp3, lamp3Top);
        animator.setTranslationYAll(false, ViewUtils.dipToPx(context, 10), lamp4, lamp4Top);

        // Without a LogoSlide, the close control is removed from the layout.
        if (!hasLogoSlide)
        {
            view.findViewById(R.id.intro_close).setVisibility(View.GONE);
        }

        // The slide 3 glow and the slide 2 text start hidden.
        animator.setAlpha(view.findViewById(R.id.slide_3_glow), 0f, false);
        animator.setAlpha(view.findViewById(R.id.slide_2_text), 0f, false);

        ((ImageView) view.findViewById(R.id.slide_2_lamp_lux_top)).setColorFilter(
                -75, PorterDuff.Mode.SRC_ATOP);
    }

    /**
     * Animates the current slide out to -100 and the next one in to 0, and snaps the slide before
     * the current one to -100 if it sits elsewhere. It does nothing on the last slide and leaves
     * currentPage unchanged. Example: on page 2 of 10, slide 2 animates to -100, slide 1 snaps to
     * -100 if needed, and slide 3 animates to 0.
     */
    public final void goToNextSlide()
    {
        if (currentPage < slides.size() - 1)
        {
            ((IntroSlide) slides.get(currentPage)).moveTo(-100, true);

            if ((currentPage > 0))
            {
                IntroSlide slide = (IntroSlide) slides.get(currentPage - 1);

                // Skips the move when the earlier slide already sits at -100.
                if (slide.getOffset() != -100)
                {
                    slide.moveTo(-100, false);
                }
            }

            if (currentPage < slides.size() - 1)
            {
                ((IntroSlide) slides.get(currentPage + 1)).moveTo(0, true);
            }
        }
    }

    /**
     * Decides what to do based on the x velocity of the user's touch.<br>
     * <br>
     * If the absolute value of the x velocity exceeds a given threshold, scroll to the left or
     * right depending on the sign of the x velocity, but only if the next or previous index
     * is actually within the bounds of the current collection. <br>
     * <br>
     * If the absolute value of the x velocity does not exceed the threshold, settle the current
     * slide and its neighbours. <br>
     * 
     * @param velocityX horizontal velocity of the swipe
     */
    public final void handleSwipe(float velocityX)
    {
        // Stays false only when the fast-fling branch is not entered, which selects the settle
        // path below.
        boolean scrolling = false;

        // Only a fling faster than 250 in either direction counts. For example, -300 goes forward,
        // 300 goes back, and 200 settles.
        if (Math.abs(velocityX) > 250)
        {
            // A fling is acted on only while the current slide is displaced from 0. Once this
            // branch is entered, scrolling becomes true even when no slide moves, such as a
            // backward fling on page 0.
            if (((IntroSlide) slides.get(currentPage)).getOffset() != 0)
            {
                // Negative velocity moves forward, but only if the current slide allows scrolling.
                if (velocityX < 0)
                {
                    if (((IntroSlide) slides.get(currentPage)).canScroll())
                    {
                        goToNextSlide();
                    }
                }
                else if (currentPage > 0)
                {
                    ((IntroSlide) slides.get(currentPage)).moveTo(100, true);

                    // The slide after the current one is snapped to 100 without animation, unless
                    // it is already there.
                    if (currentPage + 1 < slides.size())
                    {
                        IntroSlide nextSlide = ((IntroSlide) slides.get(currentPage + 1));

                        if (nextSlide.getOffset() != 100)
                        {
                            nextSlide.moveTo(100, false);
                        }
                    }

                    // The previous slide animates back to 0. currentPage itself is not changed
                    // here.
                    if (currentPage > 0)
                    {
                        ((IntroSlide) slides.get(currentPage - 1)).moveTo(0, true);
                    }
                }

                scrolling = true;
            }
        }

        if (!scrolling)
        {
            IntroSlide currentSlide = ((IntroSlide) slides.get(currentPage));
            // The current slide settles with animation. Both neighbours then settle with the
            // opposite of its return value as their animate flag.
            boolean currentSlideCollapsed = currentSlide.settle(true);

            if (currentPage > 0)
            {
                IntroSlide previousSlide = (IntroSlide) slides.get(currentPage - 1);
                previousSlide.settle(!currentSlideCollapsed);
            }

            // The next slide is settled only when the current slide can scroll and a next slide
            // exists.
            if (currentSlide.canScroll())
            {
                if (currentPage + 1 < slides.size())
                {
                    IntroSlide nextSlide = (IntroSlide) slides.get(currentPage + 1);
                    nextSlide.settle(currentSlideCollapsed ? false : true);
                }
            }
        }
    }

    /**
     * Hides the old slide, then shows the new one and notifies every listener with the new index.
     * An out-of-range pos throws after the old slide's onHide has run but before currentPage
     * changes.
     */
    public final void setCurrentPage(int pos)
    {
        IntroSlide params = ((IntroSlide) slides.get(currentPage));

        if (params != null)
        {
            params.onHide();
        }

        params = ((IntroSlide) slides.get(pos));

        // Assigned before onShow and the listeners run, so they see the new index.
        currentPage = pos;
        params.onShow();

        for (SlideController listener : (List<SlideController>) indicatorListeners)
        {
            listener.onPageChanged(currentPage);
        }
    }

    /**
     * Jumps to index in single steps of direction, which must be 1 or -1 pointing toward index;
     * otherwise currentPage walks past an end and slides.get throws. Example: going from page 2 to
     * 5 with direction 1, slides 2, 3 and 4 snap to -100, and pages 3, 4 and 5 each get onShow
     * after the previous slide's onHide. Slide 5 then snaps to 0.
     */
    final void scrollTo(int index, int direction)
    {
        if (!transitioning)
        {
            transitioning = true;

            while (currentPage != index)
            {
                IntroSlide previousSlide = (IntroSlide) slides.get(currentPage);
                previousSlide.moveTo(direction * -100, false);
                setCurrentPage(currentPage + direction);
            }

            IntroSlide newSlide = (IntroSlide) slides.get(currentPage);
            newSlide.moveTo(0, false);

            transitioning = false;
        }
    }

    /**
     * Rebuilding from baseSlides every time keeps the LUX removals from piling up across switches.
     */
    public final void setMode(IntroPath newMode)
    {
        if (mode != newMode)
        {
            mode = newMode;

            slides.clear();
            slides.addAll(baseSlides);

            if (newMode == IntroPath.LUX)
            {
                // The higher index is removed first so the lower index still names the intended
                // slide. Removing 3 first would shift PolaroidSlide to 3 and drop ClockSlide
                // instead.
                slides.remove(4);
                slides.remove(3);
            }

            // Every remaining slide is told about the new path, including LogoSlide when present.
            for (IntroSlide slide : (List<IntroSlide>) slides)
            {
                slide.onThemeChanged(newMode);
            }

            // The indicator count is two less than the slide count: 10 slides give 8, and LUX with
            // a logo slide gives 10 - 2 - 2 = 6.
            pageIndicator.setPageAmount(slides.size() - 2);
        }
    }
}
