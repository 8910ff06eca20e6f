/*
 * Lays out a handle child and a content child, found by resource ids read from styled attributes,
 * and slides the handle along one axis between an open position at padding and a closed position
 * near the far edge shifted by offset, with the content placed just past the handle. A touch on
 * the handle sets tracking through onInterceptTouchEvent and startDrag, moves go to moveTo, and
 * release turns the tracked velocity into animateTo, which picks a direction and posts MSG_ANIMATE
 * frames to handler. Each frame, doAnimation integrates position until it passes a bound, and then
 * handleOpened or handleClosed sets the final state. While tracking or animating, dispatchDraw
 * paints the content from the drawing cache that prepareContent builds.
 */
package com.philips.lighting.hue.customcontrols;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;

import com.philips.lighting.hue.Styleables;
import com.philips.lighting.hue.common.utilities.ViewUtils;

public class SlidingDrawer extends ViewGroup
{
    /**
     * Touch slop in dips, scaled into touchSlop: the distance from a resting position within which
     * a slow release still counts as a tap.
     */
    private static final int TAP_THRESHOLD = 6;

    /**
     * Scaled into maxTapDistance, which onTouchEvent compares against the release velocity, not a
     * distance; slower releases are tap candidates.
     */
    private static final int MAXIMUM_TAP_VELOCITY = 100; // dips per second

    /**
     * Scaled into maxFlingVelocity, the cap on the off-axis velocity component at release.
     */
    private static final int MAXIMUM_MINOR_VELOCITY = 150; // dips per second

    /**
     * Scaled into flingThreshold; animateTo treats a release faster than this along the axis as a
     * fling that sets the direction whatever the position.
     */
    private static final int MAXIMUM_MAJOR_VELOCITY = 200; // dips per second

    /**
     * Scaled into animationVelocity, used both as the acceleration size of every animation and as
     * the starting speed of animateOpen and animateClose.
     */
    private static final int MAXIMUM_ACCELERATION = 2000;

    /**
     * Scaled into velocityUnits, the millisecond window passed to computeCurrentVelocity; at
     * density 1.5 it is 1500, so velocities are pixels per 1500 ms.
     */
    private static final int VELOCITY_UNITS = 1000;

    private static final int MSG_ANIMATE = 1000;

    /**
     * Integer division gives 16 ms per frame.
     */
    private static final int ANIMATION_FRAME_DURATION = 1000 / 60;

    /**
     * Sentinel positions for moveTo that jump straight to the open or closed end; moveTo checks
     * them before any clamping.
     */
    private static final int EXPANDED_FULL_OPEN = -10001;

    private static final int COLLAPSED_FULL_CLOSED = -10002;

    private View handle;

    private View content;

    /**
     * Scratch rectangle reused for handle hit tests and, in moveTo, for the handle's bounds; its
     * contents hold only right after it is filled.
     */
    private final Rect hitRect = new Rect();

    /**
     * Scratch dirty rectangle built in moveTo for partial invalidation.
     */
    private final Rect frame = new Rect();

    private final int handleId;

    private final int contentId;

    /**
     * True from touch-down or startDrag until animateTo hands over to the animation; while set,
     * onLayout does nothing, so a layout pass cannot snap the dragged handle back.
     */
    private boolean tracking;

    /**
     * True while frames are scheduled; it also makes prepareContent skip rebuilding the cache.
     */
    boolean animating;

    /**
     * Uptime at which the next frame message is due; advanced by a fixed 16 ms per frame rather
     * than from the current time.
     */
    long nextFrameTime;

    /**
     * Uptime of the last integration step; doAnimation measures the elapsed seconds from it.
     */
    long lastFrameTime;

    /**
     * Handle top (vertical) or left (horizontal) in pixels, kept as a float so the fractional
     * steps of the integration add up.
     */
    float position;

    float acceleration;

    /**
     * Signed: positive moves toward the closed end, negative toward the open end.
     */
    float velocity;

    private boolean opened;

    /**
     * Added to the closed position: with height 800, handle height 60 and offset 0 the closed top
     * is 740; offset 20 makes it 760.
     */
    final int offset;

    /**
     * Handle top or left when open, and the gap before the content in measuring and layout.
     */
    final int padding;

    final boolean animateOnLayout;

    final boolean vertical;

    /**
     * Distance from the touch point to the handle's leading edge at touch-down; it is subtracted
     * on every move so the handle does not jump under the finger.
     */
    private int touchOffset;

    /**
     * Handle size cached in onLayout and used by moveTo, animateTo and the tap test in
     * onTouchEvent.
     */
    private int handleWidth;

    private int handleHeight;

    final Handler handler = new DrawerHandler();

    /**
     * Obtained in startDrag, then recycled and nulled in animateTo.
     */
    private VelocityTracker velocityTracker;

    private MarkerInterfaceV openListener;

    private MarkerInterfaceU closeListener;

    private MarkerInterfaceW scrollListener;

    private final int touchSlop;

    private final int maxTapDistance;

    private final int maxFlingVelocity;

    private final int flingThreshold;

    private final int animationVelocity;

    private final int velocityUnits;

    private final boolean soundEnabled;

    /**
     * When set, touches are neither intercepted nor acted on, and handle clicks are ignored.
     */
    boolean locked;

    public SlidingDrawer(final Context context, final AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public SlidingDrawer(final Context context, final AttributeSet attrs, final int defStyle)
    {
        super(context, attrs, defStyle);

        // Attributes are read by index: 0 orientation (1, the default, means vertical), 1 offset,
        // 2 padding, 3 soundEnabled, 4 animateOnLayout, 5 handle id, 6 content id.
        final TypedArray a = context.obtainStyledAttributes(attrs, Styleables.SlidingDrawer, defStyle, 0);
        vertical = a.getInt(0, 1) == 1;
        offset = (int) a.getDimension(1, 0.0f);
        padding = (int) a.getDimension(2, 0.0f);
        soundEnabled = a.getBoolean(3, true);
        animateOnLayout = a.getBoolean(4, true);
        handleId = a.getResourceId(5, 0);
        // Both child ids must be non-zero and distinct; otherwise construction fails with
        // IllegalArgumentException.
        if (handleId == 0)
        {
            throw new IllegalArgumentException("The handle attribute is required and must refer "
                    + "to a valid child.");
        }

        contentId = a.getResourceId(6, 0);
        if (contentId == 0)
        {
            throw new IllegalArgumentException("The content attribute is required and must refer "
                    + "to a valid child.");
        }

        if (handleId == contentId)
        {
            throw new IllegalArgumentException("The content and handle attributes must refer "
                    + "to different children.");
        }

        final float density = getResources().getDisplayMetrics().density;

        // Dip constants become pixels rounded to the nearest value: at density 1.5, touchSlop is
        // 9, maxTapDistance 150, maxFlingVelocity 225, flingThreshold 300 and animationVelocity
        // 3000.
        touchSlop = (int) ((TAP_THRESHOLD * density) + 0.5f);
        maxTapDistance = (int) ((MAXIMUM_TAP_VELOCITY * density) + 0.5f);
        maxFlingVelocity = (int) ((MAXIMUM_MINOR_VELOCITY * density) + 0.5f);
        flingThreshold = (int) ((MAXIMUM_MAJOR_VELOCITY * density) + 0.5f);
        animationVelocity = (int) ((MAXIMUM_ACCELERATION * density) + 0.5f);
        velocityUnits = (int) ((VELOCITY_UNITS * density) + 0.5f);

        // Recycled once all attributes are read; the TypedArray must not be used after this.
        a.recycle();

        setAlwaysDrawnWithCacheEnabled(false);
    }

    @Override
    protected void onFinishInflate()
    {
        // Children are looked up here because they exist only once inflation has finished; a
        // missing one throws.
        handle = findViewById(handleId);
        if (handle == null)
        {
            throw new IllegalArgumentException("The handle attribute is must refer to an existing child.");
        }
        handle.setOnClickListener(new HandleClickListener());

        content = findViewById(contentId);
        if (content == null)
        {
            throw new IllegalArgumentException("The content attribute is must refer to an existing child.");
        }

        // Content starts hidden, to match opened being false.
        content.setVisibility(View.GONE);
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec)
    {
        final int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        final int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);

        final int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        final int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

        // An exact or at-most size is required because the content is sized from the full spec
        // size.
        if (widthSpecMode == MeasureSpec.UNSPECIFIED || heightSpecMode == MeasureSpec.UNSPECIFIED)
        {
            throw new RuntimeException("SlidingDrawer cannot have UNSPECIFIED dimensions");
        }

        final View handle = this.handle;
        measureChild(handle, widthMeasureSpec, heightMeasureSpec);

        int height;
        int width;

        if (vertical)
        {
            // Content gets the container size minus the handle and padding along the axis: height
            // 800, handle 60 and padding 20 give content 720; the cross axis gets the full spec
            // size.
            height = heightSpecSize - handle.getMeasuredHeight() - padding;
            width = widthSpecSize;
            content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        else
        {
            width = widthSpecSize - handle.getMeasuredWidth() - padding;
            height = heightSpecSize;
            content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }

        // The drawer always takes the spec sizes, whatever its children measured.
        setMeasuredDimension(widthSpecSize, heightSpecSize);
    }

    @Override
    protected void dispatchDraw(final Canvas canvas)
    {
        final long drawingTime = getDrawingTime();
        final View handle = this.handle;
        final boolean isVertical = vertical;

        // The handle is always drawn; the content only while tracking, animating or open.
        drawChild(canvas, handle, drawingTime);

        if (tracking || animating) {
            final Bitmap cache = content.getDrawingCache();
            // With a cache, the bitmap is drawn right after the handle's bottom or right edge, so
            // it follows the handle.
            if (cache != null) {
                if (isVertical) {
                    canvas.drawBitmap(cache, 0, handle.getBottom(), null);
                } else {
                    canvas.drawBitmap(cache, handle.getRight(), 0, null);
                }
            } else {
                // Without a cache the content is drawn live, shifted by the handle position minus
                // padding: content laid out at 20 + 60 = 80 with a handle top of 300 is shifted by
                // 280, to 360, just below the handle.
                canvas.save();
                canvas.translate(
                        isVertical ? 0 : handle.getLeft() - padding,
                        isVertical ? handle.getTop() - padding : 0);
                drawChild(canvas, content, drawingTime);
                canvas.restore();
            }
        } else if (opened) {
            // At rest, the content is drawn at its laid-out place only when open.
            drawChild(canvas, content, drawingTime);
        }
    }

    @Override
    protected void onLayout(final boolean changed, final int l, final int t, final int r, final int b)
    {
        // Skipped while dragging so the handle stays where the finger put it.
        if (tracking)
        {
            return;
        }

        final int width = r - l;
        final int height = b - t;

        final View handle = this.handle;

        final int handleWidth = handle.getMeasuredWidth();
        final int handleHeight = handle.getMeasuredHeight();

        int handleLeft;
        int handleTop;

        final View content = this.content;

        if (vertical)
        {
            handleLeft = (width - handleWidth) / 2;
            // Open puts the handle at padding; closed puts it at the far edge minus its size plus
            // offset.
            handleTop = opened ? padding : height - handleHeight + offset;
            // Content is always laid out at the open position; dispatchDraw shifts it to follow
            // the handle.
            content.layout(0, padding + handleHeight, content.getMeasuredWidth(), padding + handleHeight
                    + content.getMeasuredHeight());
        }
        else
        {
            handleLeft = opened ? padding : width - handleWidth + offset;
            handleTop = (height - handleHeight) / 2;
            content.layout(padding + handleWidth, 0, padding + handleWidth + content.getMeasuredWidth(),
                    content.getMeasuredHeight());
        }
        handle.layout(handleLeft, handleTop, handleLeft + handleWidth, handleTop + handleHeight);

        // Cached for the touch and animation code.
        this.handleHeight = handle.getHeight();
        this.handleWidth = handle.getWidth();
    }

    @Override
    public boolean onInterceptTouchEvent(final MotionEvent event)
    {
        // A locked drawer lets events pass through to its children.
        if (locked)
        {
            return false;
        }

        final int action = event.getAction();

        float x = event.getX();
        float y = event.getY();

        final Rect hitRect = this.hitRect;
        final View handle = this.handle;
        handle.getHitRect(hitRect);

        // Before tracking starts, only touches inside the handle's hit rectangle are intercepted;
        // once tracking, every event is claimed.
        if (!tracking && !hitRect.contains((int) x, (int) y))
        {
            return false;
        }

        if (action == MotionEvent.ACTION_DOWN)
        {
            tracking = true;
            handle.setPressed(true);
            // The cache is built before startDrag, which may set animating and would make
            // prepareContent return early.
            prepareContent();

            if (vertical)
            {
                final int top = this.handle.getTop();
                // touchOffset keeps the grab point: touching 25 px below a handle top of 740
                // stores 25, and later moves subtract it.
                touchOffset = (int) y - top;
                startDrag(top);
            }
            else
            {
                final int left = this.handle.getLeft();
                touchOffset = (int) x - left;
                startDrag(left);
            }

            // startDrag has just created velocityTracker, so this call must come after it.
            velocityTracker.addMovement(event);
        }

        return true;
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event)
    {
        // A locked drawer consumes events without reacting.
        if (locked)
        {
            return true;
        }

        if (tracking)
        {
            velocityTracker.addMovement(event);
            final int action = event.getAction();
            switch (action)
            {
            case MotionEvent.ACTION_MOVE:
                // Moves the handle to the finger minus the grab offset; moveTo clamps it between
                // the open and closed positions.
                moveTo((int) (vertical ? event.getY() : event.getX()) - touchOffset);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            {
                final VelocityTracker velocityTracker = this.velocityTracker;
                // Velocities come out in pixels per velocityUnits milliseconds.
                velocityTracker.computeCurrentVelocity(velocityUnits);

                float yVelocity = velocityTracker.getYVelocity();
                float xVelocity = velocityTracker.getXVelocity();
                boolean negative;

                final boolean vertical = this.vertical;
                // The along-axis component sets the direction; the cross-axis component is made
                // positive and capped at maxFlingVelocity, and then both feed the magnitude.
                if (vertical)
                {
                    negative = yVelocity < 0;
                    if (xVelocity < 0)
                    {
                        xVelocity = -xVelocity;
                    }
                    if (xVelocity > maxFlingVelocity)
                    {
                        xVelocity = maxFlingVelocity;
                    }
                }
                else
                {
                    negative = xVelocity < 0;
                    if (yVelocity < 0)
                    {
                        yVelocity = -yVelocity;
                    }
                    if (yVelocity > maxFlingVelocity)
                    {
                        yVelocity = maxFlingVelocity;
                    }
                }

                // Example: vertical, with y -400, x 500 and a cap of 225, gives hypot(225, 400) ≈
                // 459, negated to -459 because y was negative.
                float velocity = (float) Math.hypot(xVelocity, yVelocity);
                if (negative)
                {
                    velocity = -velocity;
                }

                final View handle = this.handle;
                int top = handle.getTop();
                int left = handle.getLeft();

                final String message = "math.abs(velocity): " + Math.abs(velocity) + " maxtap: " + maxTapDistance;
                ViewUtils.noOpD();
                // A slow release is a tap candidate only if the handle is still within touchSlop
                // of its resting place; closed with height 800, handle 60, offset 0 and slop 9,
                // that means top above 731.
                if (Math.abs(velocity) < maxTapDistance) {

                    if ((vertical ? (opened && top < (touchSlop + padding))
                            || !opened
                            && top > (offset + getBottom() - getTop() - handleHeight - touchSlop)
                            : (opened && left < (touchSlop + padding))
                                    || !opened
                                    && left > (offset + getRight() - getLeft() - handleWidth - touchSlop))) {
                        ViewUtils.noOpD();

                        // Only with sound enabled does a tap play a click and animate to the
                        // opposite state; otherwise it goes to animateTo like any other release.
                        if (soundEnabled) {
                            ViewUtils.noOpD();

                            playSoundEffect(SoundEffectConstants.CLICK);

                            if (opened) {
                                ViewUtils.noOpD();
                                animateClose(vertical ? top : left);
                            } else {
                                ViewUtils.noOpD();
                                animateOpen(vertical ? top : left);
                            }
                        } else {
                            ViewUtils.noOpD();
                            animateTo(vertical ? top : left, velocity, false);
                        }
                    } else {
                        ViewUtils.noOpD();
                        // A release away from the resting place, or too fast for a tap, lets
                        // animateTo choose the end from position and velocity.
                        animateTo(vertical ? top : left, velocity, false);
                    }
                } else {
                    ViewUtils.noOpD();
                    animateTo(vertical ? top : left, velocity, false);
                }
            }
            break;
            }
        }

        // Events are consumed while dragging or animating; otherwise the default view handling
        // decides.
        return tracking || animating || super.onTouchEvent(event);
    }

    private class HandleClickListener implements View.OnClickListener
    {
        @Override
        public void onClick(final View v)
        {
            // Handle clicks are ignored while locked; animateOnLayout picks between an animated
            // and an instant toggle.
            if (locked)
            {
                return;
            }

            if (animateOnLayout)
            {
                animateToggle();
            }
            else
            {
                toggle();
            }
        }
    }

    private void animateClose(final int position)
    {
        // Starts from position with speed animationVelocity toward the closed end; always = true
        // makes animateTo take the closing branch while opened.
        startDrag(position);
        animateTo(position, animationVelocity, true);
    }

    private void animateOpen(final int position)
    {
        startDrag(position);
        // A negative speed heads toward padding; with always = true and the drawer closed,
        // animateTo takes the opening branch.
        animateTo(position, -animationVelocity, true);
    }

    private void animateTo(final int position, final float velocity, final boolean always)
    {
        this.position = position;
        this.velocity = velocity;

        // Opened: it closes on always, on a fling faster than flingThreshold, or on a release
        // beyond padding plus the handle size without a fast opening fling; otherwise it springs
        // back open.
        if (opened)
        {
            if (!always && !(velocity > flingThreshold)
                    && (position <= padding + (vertical ? handleHeight : handleWidth)
                            || !(velocity > -flingThreshold)))
            {
                acceleration = -animationVelocity;
                // Speed against the chosen direction is dropped to 0, so the handle never first
                // moves the wrong way.
                if (velocity > 0)
                {
                    this.velocity = 0;
                }
            }
            else
            {
                acceleration = animationVelocity;
                if (velocity < 0)
                {
                    this.velocity = 0;
                }
            }
        }
        else
        {
            // Closed: it closes on a fling faster than flingThreshold, or on a release past the
            // middle without a fast opening fling; always or anything else opens. With height 800
            // and flingThreshold 300, position 500 closes at velocity -100 and opens at -400.
            if (!always && (velocity > flingThreshold || (position > (vertical ? getHeight() : getWidth()) / 2)
                && velocity > -flingThreshold))
            {
                acceleration = animationVelocity;
                if (velocity < 0)
                {
                    this.velocity = 0;
                }
            }
            else
            {
                acceleration = -animationVelocity;
                if (velocity > 0)
                {
                    this.velocity = 0;
                }
            }
        }

        lastFrameTime = SystemClock.uptimeMillis();
        nextFrameTime = lastFrameTime + ANIMATION_FRAME_DURATION;
        animating = true;
        // Stale frame messages are removed so only one frame chain runs.
        handler.removeMessages(MSG_ANIMATE);
        final Message msg = handler.obtainMessage(MSG_ANIMATE);
        // The first frame is due 16 ms from now.
        handler.sendMessageAtTime(msg, nextFrameTime);
        handle.setPressed(false);
        // Tracking ends here, so onLayout works again, and the tracker is released.
        tracking = false;

        if (velocityTracker != null)
        {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    private void startDrag(final int position)
    {
        tracking = true;

        velocityTracker = VelocityTracker.obtain();
        // When closed, the handle is first placed at the closed position with a fling-speed start,
        // and animating is set with fresh frame times but no frame posted.
        final boolean opening = !opened;
        if (opening)
        {
            acceleration = animationVelocity;
            velocity = flingThreshold;
            final int offset = this.offset;
            this.position = vertical ? getHeight() - handleHeight + offset : getWidth() - handleWidth
            + offset;
            moveTo((int) this.position);
            animating = true;
            handler.removeMessages(MSG_ANIMATE);
            lastFrameTime = SystemClock.uptimeMillis();
            nextFrameTime = lastFrameTime + ANIMATION_FRAME_DURATION;
            animating = true;
        }
        else
        {
            // When open, any running animation is stopped and the handle jumps to position.
            if (animating)
            {
                animating = false;
                handler.removeMessages(MSG_ANIMATE);
            }
            moveTo(position);
        }
    }

    public final void toggle()
    {
        // Switches state without animation; requestLayout makes onLayout place the handle for the
        // new opened value.
        if (!opened)
        {
            handleOpened();
        }
        else
        {
            handleClosed();
        }
        invalidate();
        requestLayout();
    }

    public final void animateToggle()
    {
        if (!opened)
        {
            // The cache is built before animating, since prepareContent does nothing once
            // animating is set.
            prepareContent();

            animateOpen(vertical ? handle.getTop() : handle.getLeft());

            // An accessibility event is sent only when opening.
            sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);

        }
        else
        {
            prepareContent();

            animateClose(vertical ? handle.getTop() : handle.getLeft());
        }
    }

    final void handleClosed()
    {
        // Snaps the handle to the closed end, hides the content and drops its cache before
        // clearing opened.
        moveTo(COLLAPSED_FULL_CLOSED);
        content.setVisibility(View.GONE);
        content.destroyDrawingCache();

        if (!opened)
        {
            return;
        }
        opened = false;
    }

    final void handleOpened()
    {
        // Snaps to the open end and shows the content, which dispatchDraw then draws as a normal
        // child.
        moveTo(EXPANDED_FULL_OPEN);
        content.setVisibility(View.VISIBLE);
        if (opened)
        {
            return;
        }
        opened = true;
    }

    final void moveTo(final int position)
    {
        final View handle = this.handle;
        if (vertical)
        {
            // Sentinels move the handle by the exact difference to the open or closed position and
            // repaint the whole view.
            if (position == EXPANDED_FULL_OPEN)
            {
                handle.offsetTopAndBottom(padding - handle.getTop());
                invalidate();
            }
            else if (position == COLLAPSED_FULL_CLOSED)
            {
                handle.offsetTopAndBottom(offset + getBottom() - getTop() - handleHeight - handle.getTop());
                invalidate();
            }
            else
            {
                final int top = handle.getTop();
                int deltaY = position - top;
                // Other positions are clamped: with padding 20, height 800, handle 60 and offset 0
                // the top stays within 20 to 740, so a request for 10 lands at 20 and one for 900
                // at 740.
                if (position < padding)
                {
                    deltaY = padding - top;
                }
                else if (deltaY > offset + getBottom() - getTop() - handleHeight - top)
                {
                    deltaY = offset + getBottom() - getTop() - handleHeight - top;
                }
                handle.offsetTopAndBottom(deltaY);

                final Rect frame = this.frame;
                final Rect region = hitRect;

                // Only the area the move touched is repainted: the handle's new bounds, its bounds
                // before the shift, and a full-width band of content height starting at the
                // handle's old bottom.
                handle.getHitRect(region);
                frame.set(region);
                frame.union(region.left, region.top - deltaY, region.right, region.bottom - deltaY);
                frame.union(0, region.bottom - deltaY, getWidth(), region.bottom - deltaY
                        + content.getHeight());
                invalidate(frame);
            }
        }
        else
        {
            if (position == EXPANDED_FULL_OPEN)
            {
                handle.offsetLeftAndRight(padding - handle.getLeft());
                invalidate();
            }
            else if (position == COLLAPSED_FULL_CLOSED)
            {
                handle.offsetLeftAndRight(offset + getRight() - getLeft() - handleWidth
                        - handle.getLeft());
                invalidate();
            }
            else
            {
                final int left = handle.getLeft();
                int deltaX = position - left;
                // Same clamping and partial repaint along the x axis.
                if (position < padding)
                {
                    deltaX = padding - left;
                }
                else if (deltaX > offset + getRight() - getLeft() - handleWidth - left)
                {
                    deltaX = offset + getRight() - getLeft() - handleWidth - left;
                }
                handle.offsetLeftAndRight(deltaX);

                final Rect frame = this.frame;
                final Rect region = hitRect;

                handle.getHitRect(region);
                frame.set(region);
                frame.union(region.left - deltaX, region.top, region.right - deltaX, region.bottom);
                frame.union(region.right - deltaX, 0, region.right - deltaX + content.getWidth(),
                        getHeight());
                invalidate(frame);
            }
        }
    }

    private void prepareContent()
    {
        // While animating, the cache from the earlier call is kept and nothing is rebuilt.
        if (animating)
        {
            return;
        }

        final View content = this.content;
        // Content that still needs layout gets the same size and place that onMeasure and onLayout
        // would give it.
        if (content.isLayoutRequested())
        {
            if (vertical)
            {
                final int handleHeight = this.handleHeight;
                content.measure(
                        MeasureSpec.makeMeasureSpec(getRight() - getLeft(), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(getBottom() - getTop() - handleHeight - padding,
                                MeasureSpec.EXACTLY));
                content.layout(0, padding + handleHeight, content.getMeasuredWidth(), padding + handleHeight
                        + content.getMeasuredHeight());
            }
            else
            {
                final int handleWidth = handle.getWidth();
                content.measure(
                        MeasureSpec.makeMeasureSpec(getRight() - getLeft() - handleWidth - padding,
                                MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(getBottom() - getTop(),
                                        MeasureSpec.EXACTLY));
                content.layout(padding + handleWidth, 0, padding + handleWidth + content.getMeasuredWidth(),
                        content.getMeasuredHeight());
            }
        }
        // Pre-draw listeners run before the cache is built, so the snapshot includes their
        // updates.
        content.getViewTreeObserver().dispatchOnPreDraw();

        content.buildDrawingCache();
        // Content stays GONE during the drag; dispatchDraw paints it from the cache until
        // handleOpened makes it visible.
        content.setVisibility(View.GONE);
    }

    // Advances the running animation by one frame and schedules the next frame.
    void doAnimation()
    {
        if (!animating)
        {
            return;
        }

        final long now = SystemClock.uptimeMillis();
        // Elapsed time is in seconds, so velocity and acceleration act as per-second rates.
        final float t = (now - lastFrameTime) / 1000.0f;

        final float position = this.position;
        final float velocity = this.velocity;
        final float acceleration = this.acceleration;

        // Constant-acceleration step: from velocity 0 with acceleration 3000 over 0.016 s, the
        // position moves 0.384 px and the velocity becomes 48.
        this.position = position + velocity * t + 0.5f * acceleration * t * t;
        this.velocity = t * acceleration + velocity;
        lastFrameTime = now;

        // The close test uses the full size plus offset, beyond the closed handle position; moveTo
        // clamps, so the handle rests at the closed end while position keeps growing until this
        // test passes.
        if (this.position >= (vertical ? getHeight() : getWidth()) + offset - 1)
        {
            animating = false;
            handleClosed();
        }
        else if (this.position < padding)
        {
            animating = false;
            handleOpened();
        }
        else
        {
            moveTo((int) this.position);
            // The next frame is scheduled from the previous due time, which keeps a steady 16 ms
            // cadence.
            nextFrameTime += ANIMATION_FRAME_DURATION;
            handler.sendMessageAtTime(handler.obtainMessage(MSG_ANIMATE), nextFrameTime);
        }
    }

    public void setOnDrawerOpenListener(final MarkerInterfaceV onDrawerOpenListener)
    {
        openListener = onDrawerOpenListener;
    }

    public void setOnDrawerCloseListener(final MarkerInterfaceU onDrawerCloseListener)
    {
        closeListener = onDrawerCloseListener;
    }

    public void setOnDrawerScrollListener(final MarkerInterfaceW onDrawerScrollListener)
    {
        scrollListener = onDrawerScrollListener;
    }

    public View getHandle()
    {
        // Null until onFinishInflate has run.
        return handle;
    }

    public View getContent()
    {
        return content;
    }

    /**
     * Built with the no-argument Handler constructor, it delivers frames on the looper of the
     * thread that built the view; other message codes are ignored.
     */
    private class DrawerHandler extends Handler
    {
        @Override
        public void handleMessage(final Message m)
        {
            if (m.what == MSG_ANIMATE)
            {
                doAnimation();
            }
        }
    }

}
