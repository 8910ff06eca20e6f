package com.philips.lighting.hue.views.intro.slides;

import android.graphics.Point;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.ImageView;

import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.hue.views.intro.IntroController;
import com.philips.lighting.hue.views.intro.IntroPath;
import com.philips.lighting.hue.views.intro.SlidePosition;
import com.philips.lighting.hue.views.intro.animation.IntroAnimator;

/**
 * Base for one intro page. Its position is an offset in percent: 0 is the current page, and ±100
 * is one full screen width to either side. Positive offsets map to positive pixel shifts.
 */
public abstract class IntroSlide
{
    /**
     * Offsets within ±50 inclusive count as near the current position when settling. Beyond that,
     * they snap out to ±100.
     */
    private static final int DRAG_THRESHOLD = 50;

    protected final IntroAnimator animator;

    protected final View root;

    protected final IntroController pager;

    protected final SlidePosition drag;

    protected int maxRight;

    protected int maxLeft;

    protected int screenHeight;

    /**
     * Creates a new slide with the specified root view, animator and controller.
     * 
     * @param root The slide root view.
     * @param animator The animator used to move the slide's views.
     * @param pager The controller containing this slide.
     */
    public IntroSlide(View root, IntroAnimator animator, IntroController pager)
    {
        // Passes this slide to its position holder before root, pager and animator are assigned.
        this.drag = new SlidePosition(this);
        this.root = root;
        this.pager = pager;
        this.animator = animator;
        // Runs in the constructor so subclass constructors can already use maxRight, maxLeft and
        // screenHeight, as PolaroidSlide does.
        measureScreen();
    }

    /**
     * maxLeft is the negated width. A 1080x1920 display gives maxRight 1080, maxLeft -1080 and
     * screenHeight 1920.
     */
    private void measureScreen()
    {
        Point screen = ViewUtils.getDisplaySize();
        maxRight = screen.x;
        maxLeft = -screen.x;
        screenHeight = screen.y;
    }

    /**
     * Applies the specified offset, a percentage where 0 means the slide is the current one.
     * 
     * @param offset The offset.
     * @param animate Whether or not to animate changed properties.
     */
    public void applyOffset(int offset, boolean animate)
    {
        // Only an offset of exactly 0 makes this the pager's current page, using its index in
        // pager.slides. The page indicator is updated only past index 1 and is given the index
        // minus one.
        if (offset == 0)
        {
            pager.setCurrentPage(pager.slides.indexOf(this));

            if (pager.currentPage > 1)
            {
                pager.pageIndicator.setCurrentPage(pager.currentPage - 1);
                pager.pageIndicator.invalidate();
            }
        }
    }

    /**
     * Skin this slide for a specific path, no-op by default.
     */
    public void onThemeChanged(IntroPath theme)
    {
    }

    /**
     * Snap the current offset to 0, 100 or -100, according to the given target.
     * 
     * @param scrollForward Whether to animate a forward interaction.
     * 
     * @return True if the slide arrives at 0% offset.
     */
    public final boolean settle(boolean scrollForward)
    {
        // Examples: position 30 forward gives 0 and returns true; 30 backward gives 100; 0
        // backward gives -100; 50 counts as within the threshold; 70 gives 100; -70 gives -100.
        boolean result = false;

        if (Math.abs(drag.position) <= DRAG_THRESHOLD)
        {
            if (scrollForward)
            {
                drag.position = 0;
                result = true;
            }
            else
            {
                if (drag.position > 0)
                {
                    drag.position = 100;
                }
                else
                {
                    drag.position = -100;
                }
            }
        }
        else
        {
            if (drag.position >= DRAG_THRESHOLD)
            {
                drag.position = 100;
            }
            else
            {
                drag.position = -100;
            }
        }

        // The position is written directly instead of through setPosition, so the snapped offset
        // is pushed to the views here, animated.
        drag.slide.applyOffset(drag.position, true);

        return result;
    }

    /**
     * Apply the given delta to the slide's current offset.
     */
    public final void dragBy(int delta)
    {
        // Drags are never animated and are not clamped here; setPosition keeps them within ±100.
        drag.setPosition(drag.position + delta, false);
    }

    public final void moveTo(int newOffset, boolean animateChange)
    {
        drag.setPosition(newOffset, animateChange);
    }

    /**
     * @return The current slide offset.
     */
    public final int getOffset()
    {
        return drag.position;
    }

    /**
     * @return The offset distance in pixels for the specified offset.
     */
    protected final float offsetPixels(int offset)
    {
        // Linear mapping. With a width of 1080, offset 50 gives 540 and -50 gives -540. Both sides
        // use the screen width, and 0 gives 0.
        float percentOffset = offset / 100f;

        float offsetPixels = 0;

        if (offset > 0)
        {
            offsetPixels = maxRight * percentOffset;
        }
        else if (offset < 0)
        {
            offsetPixels = -maxLeft * percentOffset;
        }

        return offsetPixels;
    }

    /**
     * Convert the offset percentage into a curved pixel offset.
     */
    protected final float curvedOffsetPixels(int offset, float curveCoefficient)
    {
        // The exponent is applied to the positive fraction, and the sign comes from maxRight or
        // maxLeft. With a width of 1080 and coefficient 0.6, offset 25 gives 1080 * 0.25^0.6 ≈
        // 470. A coefficient below 1 moves faster near 0.
        float percentOffset = offset / 100f;

        float curvedOffset = 0;

        if (offset > 0)
        {
            curvedOffset = (float) (maxRight * Math.pow(percentOffset, curveCoefficient));
        }
        else if (offset < 0)
        {
            curvedOffset = (float) (maxLeft * Math.pow(-percentOffset, curveCoefficient));
        }

        return curvedOffset;
    }

    /**
     * @return The alpha to use for an element that fades out at the specified offset percentage.
     */
    public static float fadeFor(int offset)
    {
        // Symmetric fade: 0 gives 1, ±50 gives 0.5, and ±100 or beyond gives 0.
        return (Math.abs(offset) > 100) ? 0 : 1.0f - Math.abs(offset) / 100f;
    }

    /**
     * Apply an ARGB tint to an image.
     */
    public static void tintImage(ImageView image, int color)
    {
        // SRC_ATOP keeps the image's own alpha shape and paints the color over it.
        image.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }

    /**
     * Recalculate positions for on-screen elements, normally applied whenever the layout is changed.
     */
    public void refreshLayout()
    {
        // Re-reads the display size, for example after rotation. Subclass overrides call this
        // first.
        measureScreen();
    }

    /** @return Whether or not this slide allows scrolling. */
    public boolean canScroll()
    {
        return true;
    }

    /**
     * Invoked when the slide is shown.
     */
    public void onShow()
    {
    }

    /**
     * Invoked when the slide is hidden.
     */
    public void onHide()
    {
    }
}
