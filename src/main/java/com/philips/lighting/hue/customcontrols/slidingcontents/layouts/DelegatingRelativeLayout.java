package com.philips.lighting.hue.customcontrols.slidingcontents.layouts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

import com.philips.lighting.hue.common.callback.Transformer;

/**
 * The sliding contents' root. While a gesture moves vertically and the requested task allows a
 * drag to start (it answers Boolean.TRUE for the event), the gesture is taken from the children
 * and handed to the touch delegate.
 */
public class DelegatingRelativeLayout extends RelativeLayout
{
    /** Never lets a drag start: the children keep every gesture. */
    public static final Transformer DEFAULT_TASK = new Transformer()
    {
        @Override
        public Object transform(final Object o)
        {
            return Boolean.FALSE;
        }
    };

    private Transformer requestedTask = DEFAULT_TASK;
    private View.OnTouchListener touchDelegate;
    private final int touchSlop;
    private float downY;
    private float lastX;
    private float lastY;
    private float diffX;
    private float diffY;
    /** Signed vertical travel of the gesture: below 0 up, above 0 down. */
    private float travelY;

    public DelegatingRelativeLayout(final Context context, final AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public DelegatingRelativeLayout(final Context context, final AttributeSet attrs, final int defStyle)
    {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** null restores the default task. */
    public final void setIsDelegatingRequestedTask(final Transformer task)
    {
        requestedTask = task != null ? task : DEFAULT_TASK;
    }

    public final void setOnTouchDelegate(final View.OnTouchListener delegate)
    {
        touchDelegate = delegate;
    }

    /** Horizontal distance of the last move, in pixels. */
    public final float getDiffX()
    {
        return diffX;
    }

    /** Vertical distance of the last move, in pixels. */
    public final float getDiffY()
    {
        return diffY;
    }

    /** True once the gesture has travelled vertically past the touch slop. */
    public final boolean isInteractive()
    {
        return Math.abs(travelY) > touchSlop;
    }

    public final boolean canSwipeUp()
    {
        return travelY < -touchSlop;
    }

    public final boolean canSwipeDown()
    {
        return travelY > touchSlop;
    }

    private void track(final MotionEvent event)
    {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN)
        {
            downY = event.getRawY();
            lastX = event.getRawX();
            lastY = event.getRawY();
            diffX = 0;
            diffY = 0;
            travelY = 0;
            return;
        }
        diffX = Math.abs(event.getRawX() - lastX);
        diffY = Math.abs(event.getRawY() - lastY);
        lastX = event.getRawX();
        lastY = event.getRawY();
        travelY = event.getRawY() - downY;
    }

    @Override
    public boolean onInterceptTouchEvent(final MotionEvent event)
    {
        track(event);
        if (touchDelegate != null && event.getActionMasked() == MotionEvent.ACTION_DOWN)
        {
            // The delegate sees every gesture from its start, so it can pick its own handler.
            touchDelegate.onTouch(this, event);
        }
        if (touchDelegate != null && event.getActionMasked() == MotionEvent.ACTION_MOVE && isInteractive()
            && Boolean.TRUE.equals(requestedTask.transform(event)))
        {
            return true;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event)
    {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN)
        {
            // Already handed to the delegate by onInterceptTouchEvent.
            return touchDelegate != null || super.onTouchEvent(event);
        }
        track(event);
        if (touchDelegate != null)
        {
            return touchDelegate.onTouch(this, event);
        }
        return super.onTouchEvent(event);
    }
}
