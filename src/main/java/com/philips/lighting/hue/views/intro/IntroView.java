/*
 * Hosts the intro slide screens: it inflates the intro layout, wires the skip and path-toggle
 * buttons, and routes touches. onTouchEvent measures horizontal velocity with a VelocityTracker
 * from down to release. On release it either picks a path from the screen half that was tapped
 * (only on page 1 and only with a slow finger) or passes the velocity to
 * IntroController.handleSwipe. Down and move events also reach a GestureDetector that drives
 * SlideGestureListener. The IntroController (states) and SlideState (tracker) built in setup are
 * shared with the listener classes through package-visible fields. The show* methods swap between
 * the action button, the searching label and the message text.
 */
package com.philips.lighting.hue.views.intro;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v4.view.VelocityTrackerCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.philips.lighting.hue.R;
import com.philips.lighting.hue.common.bridge.AppAnalytics;
import com.philips.lighting.hue.common.helpers.TypefaceHelper;
import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.hue.views.intro.slides2.SlideController;
import com.philips.lighting.hue.views.intro.slides.IntroSlide;

import java.util.Iterator;

public class IntroView extends RelativeLayout
{
    /**
     * Screen halves used to map a release on page 1 to a path; updateHalves rebuilds them from the
     * display size.
     */
    private Rect leftHalf;
    private Rect rightHalf;
    private GestureDetectorCompat gestureDetector;
    /**
     * Package-visible so SkipClickListener can read it; when false, the skip button is gone and
     * the action button and meet-hue view are invisible.
     */
    boolean showSkip;
    private TextView actionButton;
    private View meetHueView;
    private View messageText;
    private View searchingLabel;
    /**
     * Shared with the listener classes, which read currentPage, mode and slides from it and call
     * its navigation methods.
     */
    IntroController states;
    /**
     * Holds the drag width used by SlideGestureListener; a position of -1 makes the listener read
     * the view width again.
     */
    SlideState tracker;
    /**
     * Obtained on the first ACTION_DOWN, cleared on later downs and recycled in release.
     */
    private VelocityTracker velocityTracker;
    /**
     * Last horizontal velocity in pixels per second; it is reset to 0 on every down, so a tap
     * without movement counts as slow.
     */
    private float xVelocity = 0.0F;

    /**
     * Used from code; both XML constructors call setup with true, so they always show skip.
     */
    public IntroView(Context context, boolean showSkip)
    {
        super(context);
        setup(showSkip);
    }

    public IntroView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }
    public IntroView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setup(true);
    }

    /**
     * The skipListener and pathListener fields are already set when this runs, because field
     * initializers run before the constructor body; the layout must be inflated before any
     * findViewById.
     */
    private void setup( boolean showSkip )
    {
        this.showSkip = showSkip;

        ((LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.intro, this);

        searchingLabel = findViewById(R.id.searching_label);
        actionButton = (TextView)findViewById(R.id.action_button);
        messageText = findViewById(R.id.message_text_form);
        meetHueView = findViewById(R.id.slide_11_meet_hue);
        TextView skipButton = (TextView)findViewById(R.id.intro_close);

        if (showSkip)
        {
            skipButton.setText(getContext().getResources().getString(R.string.TXT_Intro_0_Skip));
            skipButton.setOnClickListener(this.skipListener);
            meetHueView.setOnClickListener(this.pathListener);
        }
        else
        {
            skipButton.setVisibility(View.GONE);
        }

        TypefaceHelper.applyBookFontToTree(this);

        if (!this.showSkip)
        {
            actionButton.setVisibility(View.INVISIBLE);
            meetHueView.setVisibility(View.INVISIBLE);
        }

        gestureDetector = new GestureDetectorCompat(getContext(), new SlideGestureListener(this, (byte)0));
        tracker = new SlideState(this);
        states = new IntroController(this, this.showSkip);

        updateHalves();
    }

    /**
     * Splits the display at x/2. On a 1080 px wide screen the left half covers x 0 to 539 and the
     * right half 540 to 1079, because Rect.contains excludes the right and bottom edges.
     * resetSlides calls this again, so a changed display size is picked up.
     */
    private void updateHalves()
    {
        Point displaySize = ViewUtils.getDisplaySize();
        leftHalf = new Rect(0, 0, displaySize.x / 2, displaySize.y);
        rightHalf = new Rect(displaySize.x / 2, 0, displaySize.x, displaySize.y);
    }

    public boolean onTouchEvent( MotionEvent ev )
    {
        // Id of the pointer behind this action; on move it selects whose X velocity is read.
        int tPointerId = ev.getPointerId(ev.getActionIndex());

        switch (ev.getActionMasked())
        {
            case MotionEvent.ACTION_DOWN:
                xVelocity = 0.0F;

                if (velocityTracker == null)
                {
                    velocityTracker = VelocityTracker.obtain();
                }

                else
                {
                    velocityTracker.clear();
                }

                velocityTracker.addMovement(ev);
                break;

            case MotionEvent.ACTION_MOVE:
                velocityTracker.addMovement(ev);
                // A unit of 1000 gives pixels per second, which is the scale the 50 threshold on
                // release is checked against.
                velocityTracker.computeCurrentVelocity(1000);
                xVelocity = VelocityTrackerCompat.getXVelocity(velocityTracker, tPointerId);
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Raw screen coordinates match the halves built from the display size; from here
                // on, currentPage holds the raw X and tPointerId holds the raw Y.
                int currentPage = (int)ev.getRawX();
                tPointerId = (int)ev.getRawY();
                // On the path selection page a tap (not a fling) picks the path by screen half
                if (this.states.currentPage == 1 && Math.abs(xVelocity) < 50.0F)
                {
                    // A point outside both halves, such as a y at or below the display height,
                    // skips path selection and goes to handleSwipe.
                    boolean inLeft = this.leftHalf.contains(currentPage, tPointerId);
                    boolean inRight = this.rightHalf.contains(currentPage, tPointerId);

                    if (inLeft || inRight)
                    {
                        if (inLeft)
                        {
                            this.states.setMode(IntroPath.HUE);
                            AppAnalytics.getInstance();
                            AppAnalytics.logSingleParamEvent("Intro_PathSelected", "path", "hue");
                        }

                        else
                        {
                            this.states.setMode(IntroPath.LUX);
                            AppAnalytics.getInstance();
                            AppAnalytics.logSingleParamEvent("Intro_PathSelected", "path", "lux");
                        }

                        // Returns before handleSwipe, so a path tap is not also handled as a
                        // swipe.
                        this.states.goToNextSlide();
                        return true;
                    }
                }

                // Every other release, whether a fling or a release on another page, hands over
                // the velocity; a negative value means the finger moved left.
                this.states.handleSwipe(xVelocity);
                return true;
        }

        // Down and move events arrive here after the velocity tracker is updated, so the
        // GestureDetector still sees them and can report scrolls.
        return gestureDetector.onTouchEvent(ev);
    }

    /**
     * Stops each SlideController in the controller's indicatorListeners; the null check lets
     * release run before any touch or more than once.
     */
    public final void release()
    {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }

        Iterator iterator = this.states.indicatorListeners.iterator();

        while (iterator.hasNext())
        {
            SlideController slideController = (SlideController)iterator.next();
            slideController.stop();
        }
    }

    /**
     * Re-lays out each slide and moves it back to its own offset without animation, then sets the
     * drag width to -1 so the next scroll reads the view width again.
     */
    public final void resetSlides()
    {
        Iterator iterator = this.states.baseSlides.iterator();
        IntroSlide slide;

        while (iterator.hasNext())
        {
            slide = (IntroSlide)iterator.next();
            slide.refreshLayout();
            slide.moveTo(slide.getOffset(), false);
        }

        tracker.position = -1.0F;
        updateHalves();
    }

    /**
     * Sets the action button to GONE; a later setActionButton call shows it again.
     */
    public final void showSearching()
    {
        this.searchingLabel.setVisibility(View.VISIBLE);
        this.actionButton.setVisibility(View.GONE);
    }

    /**
     * The search has ended: the searching label goes away.
     */
    public final void showSearchFinished()
    {
        this.searchingLabel.setVisibility(View.GONE);
    }

    /**
     * slide_11_text is shown only when the view was built with showSkip.
     */
    public final void showStartAction( View.OnClickListener listener )
    {
        setActionButton(listener, R.string.TXT_Intro_10_Start);
        View view = findViewById(R.id.slide_11_text);
        view.setVisibility(this.showSkip ? View.VISIBLE : View.GONE);
    }

    public final void showMessageAction( View.OnClickListener listener )
    {
        setActionButton(listener, R.string.TXT_Settings_MyBridge_Timezone_SearchPlaceholder);
        messageText.setVisibility(View.VISIBLE);
    }

    /**
     * Shared by both show*Action methods: it hides the searching label, then shows the button with
     * the given listener and string resource.
     */
    private void setActionButton( View.OnClickListener listener, int textId )
    {
        this.searchingLabel.setVisibility(View.GONE);
        this.actionButton.setVisibility(View.VISIBLE);
        this.actionButton.setOnClickListener(listener);
        this.actionButton.setText(textId);
    }

    /**
     * Created as field initializers, so both exist before any constructor calls setup, which
     * attaches them.
     */
    private final View.OnClickListener skipListener = new SkipClickListener(this);
    private final View.OnClickListener pathListener = new PathToggleListener(this);

    public IntroController getStatesHandler() {
        return states;
    }

    /**
     * False while states is null or while the mode is LUX or UNKNOWN.
     */
    public final boolean isHueSelected() {
        return states != null && states.mode == IntroPath.HUE;
    }
}
