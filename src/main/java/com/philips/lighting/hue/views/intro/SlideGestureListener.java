/*
 * Turns scroll gestures from IntroView's GestureDetector into drag offsets for the current slide
 * and its neighbours. The scroll distance becomes a percent of the view width cached in
 * SlideState. That percent goes through IntroSlide.dragBy to the current slide and, depending on
 * which side of 0 the current offset lies, to the previous or the next slide, while the other
 * neighbour is snapped to 100 or -100.
 */
package com.philips.lighting.hue.views.intro;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.philips.lighting.hue.views.intro.slides.IntroSlide;

final class SlideGestureListener extends GestureDetector.SimpleOnGestureListener
{
    final IntroView introView;

    private SlideGestureListener( IntroView introView )
    {
        this.introView = introView;
    }

    // Accessor constructor; the byte only distinguishes the signature
    SlideGestureListener( IntroView introView, byte ignored )
    {
        this(introView);
    }

    public final boolean onDown( MotionEvent e )
    {
        // Returning true is what makes GestureDetector deliver the later scroll events of this
        // gesture.
        return true;
    }

    public final boolean onScroll( MotionEvent e1, MotionEvent e2, float distanceX, float distanceY )
    {
        final SlideState state = introView.tracker;

        // distanceX is the old X minus the new X, so negating it makes a rightward drag positive.
        float d = -distanceX;

        // The -1 marker left by resetSlides triggers a fresh read of the view width.
        if (state.position == -1.0F)
        {
            state.position = state.view.getWidth();
        }

        // For example, a 54 px move on a 1080 px wide view gives round(5.0) = 5 percent.
        int percent = Math.round(d / state.position * 100.0F);

        IntroController controller = introView.states;
        final boolean updated;

        // No dragging before the first slide or past the last one
        if (!(controller.currentPage == 0 && ((IntroSlide)controller.slides.get(controller.currentPage)).getOffset() >= 0 && percent > 0) &&
                !(controller.currentPage == controller.slides.size() - 1 && ((IntroSlide)controller.slides.get(controller.currentPage)).getOffset() <= 0 && percent < 0))
        {
            updated = true;
        }
        else
        {
            updated = false;
        }


        if (updated)
        {
            IntroSlide current = (IntroSlide)controller.slides.get(controller.currentPage);

            // Leftward drags move the current slide only when that slide allows scrolling.
            if (percent >= 0 || current.canScroll())
                current.dragBy(percent);

            if (controller.currentPage > 0)
            {
                IntroSlide prev = (IntroSlide)controller.slides.get(controller.currentPage - 1);
                // An offset of 0 or more means the current slide is shifted right, so the previous
                // slide follows the drag and the next slide is set to 100 without animation.
                if (current.getOffset() >= 0)
                {
                    prev.dragBy(percent);

                    if (current.canScroll() && controller.currentPage + 1 < controller.slides.size())
                    {
                        IntroSlide next = (IntroSlide)controller.slides.get(controller.currentPage + 1);

                        if (next.getOffset() != 100)
                        {
                            next.moveTo(100, false);
                        }
                    }
                }
            }

            if (controller.currentPage + 1 < controller.slides.size())
            {
                IntroSlide next = (IntroSlide)controller.slides.get(controller.currentPage + 1);

                // An offset of 0 or less means a shift left: the next slide follows if the current
                // one can scroll, and the previous slide is held at -100. At offset 0 both
                // branches run.
                if (current.getOffset() <= 0)
                {
                    if (current.canScroll())
                        next.dragBy(percent);

                    if (controller.currentPage > 0)
                    {
                        IntroSlide prev = (IntroSlide)controller.slides.get(controller.currentPage - 1);

                        if (prev.getOffset() != -100)
                        {
                            prev.moveTo(-100, false);
                        }
                    }
                }
            }
        }

        // Always consumes the scroll, even when the drag was blocked at either end.
        return true;
    }
}
