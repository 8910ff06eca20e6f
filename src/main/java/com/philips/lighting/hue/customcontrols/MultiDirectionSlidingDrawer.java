/*
 * Slides a handle child and a content child together along one axis, vertical or horizontal and in
 * either direction, between an opened and a closed rest position. Both children are found by ids
 * from the style attributes after inflation. Measure and layout put the handle at the rest edge
 * for the current opened flag, with the content beside it. A touch on the handle is intercepted
 * and tracked: moves drag both children, and a release either counts as a tap or starts an
 * animation that a Handler advances through doAnimation until the drawer snaps to an end. A
 * DrawerListener hears scroll start, progress and end, plus opened and closed changes.
 */
package com.philips.lighting.hue.customcontrols;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Point;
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

/**
 * The inner DrawerHandler is a non-static Handler that drives the animation frames; the lint
 * suppression covers that.
 */
@SuppressLint("HandlerLeak")
public class MultiDirectionSlidingDrawer extends ViewGroup {

    /**
     * Hit rectangle of the handle in this view's coordinates. It is refreshed after every layout
     * and move and reused by touch interception.
     */
    private final Rect hitRect = new Rect();
    /**
     * Scratch area repainted after each move.
     */
    private final Rect invalidRect = new Rect();
    private final boolean animateOnClick;
    /**
     * Reused output of computeContentSize during measure.
     */
    private final Point contentSize;
    /**
     * When true, the content starts at the handle's own leading edge and is sized without
     * subtracting the handle.
     */
    private final boolean handleAtEnd;
    /**
     * When true, computeBounds adds one handle size on the closed side, so the handle can slide
     * fully out of the view.
     */
    private final boolean extendBoundsByHandle;
    private final int handleId;
    private final int contentId;
    /**
     * Density-scaled thresholds set once in the constructor.
     */
    private final int touchSlop;
    private final int flingThreshold;
    private final int velocityUnits;
    /**
     * Scratch rectangles and offset, reused on every layout and move to avoid allocation.
     */
    private final Rect contentRect;
    private final Rect handleRect;
    private final Rect boundsRect;
    private final Point offsetPoint;
    public String label = "";
    /**
     * Never null, because setOnDrawerActionListener replaces null with DrawerListener.DEFAULT.
     */
    DrawerListener listener;
    final Handler handler;
    /**
     * When set, touches are consumed without effect and handle clicks do not toggle.
     */
    boolean locked;
    /**
     * True while the frame loop runs, and also while a closed drawer is primed by startTracking.
     */
    boolean animating;
    View handle;
    /**
     * Pixels the closed rest edge moves beyond the far end of the view.
     */
    int bottomOffset;
    /**
     * Pixels the opened rest edge is inset from the near end of the view.
     */
    int topOffset;
    /**
     * Both flags are derived from the orientation attribute in the constructor.
     */
    boolean vertical;
    boolean reversed;
    /**
     * Animation state shared by startTracking, startAnimation and doAnimation: position in pixels
     * along the sliding axis, with velocity and acceleration per second, because doAnimation
     * measures elapsed time in seconds.
     */
    float animAcceleration;
    float animVelocity;
    float animPosition;
    /**
     * Uptime of the previous frame and of the next scheduled frame.
     */
    long animStartTime;
    long animNextFrameTime;
    /**
     * These values are negated in reversed mode.
     */
    private int animationSpeed;
    private int animationThreshold;
    private int maxVelocity;
    final boolean handleClickable;
    /**
     * Rest state the drawer is in, or heads back to after a drag.
     */
    private boolean opened;
    private View content;
    private int handleHeight;
    private int handleWidth;
    /**
     * True from the start of a handle drag until startAnimation takes over.
     */
    private boolean tracking;
    /**
     * When set, onTouchEvent does not drag the handle.
     */
    private boolean skipManualTracking = false;
    private VelocityTracker velocityTracker;
    /**
     * Distance from the handle's leading edge to the grab point, kept constant during a drag.
     */
    private int touchOffset;
    /**
     * Cross-axis handle placement: 1 puts the handle at the start, 2 at the end, and any other
     * value centres it.
     */
    private int contentGravity = 0;
    /**
     * One-shot flag set by skipAnimation and cleared by the next tap-like release.
     */
    private boolean skipNextAnimation = false;
    private boolean handleVisible = true;
    private boolean contentVisible = true;
    /**
     * True when the current gesture started outside the handle.
     */
    private boolean innerMoving = false;

    /**
     * Advances the running animation by one frame and either schedules the next frame
     * or snaps the drawer to its final opened or closed state.
     */
    void doAnimation() {
        // Frames advance only while animating, so a message that arrives after a snap or a new
        // drag cleared the flag does nothing.
        if (this.animating) {
            final long uptimeMillis = SystemClock.uptimeMillis();
            // Elapsed time since the previous frame, in seconds.
            final float elapsed = (uptimeMillis - this.animStartTime) / 1000.0f;
            final float position = this.animPosition;
            final float velocity = this.animVelocity;
            final float acceleration = this.animAcceleration;
            // Constant-acceleration step. Example: position 500, velocity 0, acceleration 2000 and
            // 16 ms elapsed give 500 + 0.5 * 2000 * 0.016 * 0.016 = 500.256, and the new velocity
            // is 32.
            this.animPosition = position + velocity * elapsed + 0.5f * acceleration * elapsed * elapsed;
            this.animVelocity = elapsed * acceleration + velocity;
            // Each frame measures from the previous one, so a late frame still moves by the true
            // elapsed time.
            this.animStartTime = uptimeMillis;
            // In reversed mode animationSpeed is negative and closing moves toward smaller
            // positions, so the two ends swap meaning compared with the normal branch.
            if (this.reversed) {
                // Falling below topOffset ends the animation closed. After closeDrawer clamps the
                // children, progress reports the handle's real edge instead of the overshooting
                // animPosition.
                if (this.animPosition < this.topOffset) {
                    this.animating = false;
                    log("mAnimating = false");
                    this.closeDrawer();
                    this.listener.onScrollProgress(this.vertical ? this.handle.getTop() : this.handle.getLeft(), MotionState.ANIMATION);
                    this.listener.onScrollEnded(MotionState.ANIMATION);
                }
                else if (this.animPosition >= (this.vertical ? this.getHeight() : this.getWidth()) + this.topOffset - 1) {
                    this.animating = false;
                    log("mAnimating = false");
                    this.openDrawer();
                    this.listener.onScrollProgress(this.vertical ? this.handle.getTop() : this.handle.getLeft(), MotionState.ANIMATION);
                    this.listener.onScrollEnded(MotionState.ANIMATION);
                }
                else {
                    // Still in range, so move, report progress and post the next frame. The frame
                    // is scheduled 16 ms after the previous scheduled time rather than after now,
                    // which keeps the pace steady.
                    this.moveTo((int) this.animPosition);
                    this.listener.onScrollProgress((int) this.animPosition, MotionState.ANIMATION);
                    this.animNextFrameTime += 16L;
                    this.handler.sendMessageAtTime(this.handler.obtainMessage(1000), this.animNextFrameTime);
                }
            }
            else {
                // In the normal direction, a position at or past the far end plus bottomOffset,
                // minus one pixel of slack, means closed.
                if (this.animPosition >= (this.vertical ? this.getHeight() : this.getWidth()) + this.bottomOffset - 1) {
                    this.animating = false;
                    log("mAnimating = false");
                    this.closeDrawer();
                    this.listener.onScrollProgress(this.vertical ? this.handle.getTop() : this.handle.getLeft(), MotionState.ANIMATION);
                    this.listener.onScrollEnded(MotionState.ANIMATION);
                }
                else if (this.animPosition < this.topOffset) {
                    this.animating = false;
                    log("mAnimating = false");
                    this.openDrawer();
                    this.listener.onScrollProgress(this.vertical ? this.handle.getTop() : this.handle.getLeft(), MotionState.ANIMATION);
                    this.listener.onScrollEnded(MotionState.ANIMATION);
                }
                else {
                    this.moveTo((int) this.animPosition);
                    this.listener.onScrollProgress((int) this.animPosition, MotionState.ANIMATION);
                    this.animNextFrameTime += 16L;
                    this.handler.sendMessageAtTime(this.handler.obtainMessage(1000), this.animNextFrameTime);
                }
            }
        }
    }

    /**
     * Reads the attributes by index: 0 orientation, 1 handle id, 2 content id, 3 bottomOffset, 4
     * topOffset, 5 animateOnClick, 6 handleClickable, 7 handleAtEnd, 8 extendBoundsByHandle, 9
     * contentGravity. Both child ids are required and must differ, otherwise construction throws.
     */
    public MultiDirectionSlidingDrawer(Context context, AttributeSet attrs, int defStyle) {
        super(context.getApplicationContext(), attrs, defStyle);
        handler = new DrawerHandler();
        listener = DrawerListener.DEFAULT;
        contentSize = new Point();
        contentRect = new Rect();
        handleRect = new Rect();
        boundsRect = new Rect();
        offsetPoint = new Point();
        TypedArray typedArray = context.obtainStyledAttributes(attrs, Styleables.MultiDirectionSlidingDrawer, defStyle, 0);
        bottomOffset = (int)typedArray.getDimension(3, 0.0f);
        topOffset = (int)typedArray.getDimension(4, 0.0f);
        animateOnClick = typedArray.getBoolean(5, true);
        handleAtEnd = typedArray.getBoolean(7, false);
        extendBoundsByHandle = typedArray.getBoolean(8, false);
        handleClickable = typedArray.getBoolean(6, true);
        contentGravity = typedArray.getInt(9, 0);
        final int handleResId = typedArray.getResourceId(1, 0);
        if (handleResId == 0) {
            throw new IllegalArgumentException("The handle attribute is required and must refer to a valid child.");
        }
        int contentResId = typedArray.getResourceId(2, 0);
        if (contentResId == 0) {
            throw new IllegalArgumentException("The content attribute is required and must refer to a valid child.");
        }
        if (handleResId == contentResId) {
            throw new IllegalArgumentException("The content and handle attributes must refer to different children.");
        }
        handleId = handleResId;
        contentId = contentResId;
        // Adding 0.5 before truncation rounds to the nearest pixel. Example at density 2:
        // touchSlop 12, flingThreshold 200, maxVelocity 300, animationThreshold 400,
        // animationSpeed 4000, velocityUnits 2000.
        final float density = getResources().getDisplayMetrics().density;
        touchSlop = (int)(6.0f * density + 0.5f);
        flingThreshold = (int)(100.0f * density + 0.5f);
        maxVelocity = (int)(150.0f * density + 0.5f);
        animationThreshold = (int)(200.0f * density + 0.5f);
        animationSpeed = (int)(2000.0f * density + 0.5f);
        velocityUnits = (int)(1000.0f * density + 0.5f);
        // Orientation defaults to 1. Values 1 and 3 slide vertically, 2 and 3 run in the reversed
        // direction, and 0 is horizontal in the normal direction.
        final int orientation = typedArray.getInt(0, 1);
        vertical = (orientation == 1 || orientation == 3);
        reversed = (orientation == 3 || orientation == 2);
        // Negating these three lets the signed comparisons and accelerations in startAnimation and
        // doAnimation point the other way without separate constants.
        if (reversed) {
            animationSpeed = -animationSpeed;
            animationThreshold = -animationThreshold;
            maxVelocity = -maxVelocity;
        }
        // The TypedArray is recycled only after the last attribute read.
        typedArray.recycle();
        setAlwaysDrawnWithCacheEnabled(false);
    }

    private static void log(final String text) {
        final String message = "[test][" + MultiDirectionSlidingDrawer.class.getSimpleName() + "]: " + text;
        ViewUtils.noOpD();
    }

    public MultiDirectionSlidingDrawer(final Context context, final AttributeSet set) {
        this(context.getApplicationContext(), set, 0);
    }

    /**
     * Stores the offset only; it takes effect on the next layout or move.
     */
    public void setTopOffset(final int topOffset) {
        this.topOffset = topOffset;
    }

    /**
     * Looks up both children once inflation has added them, and throws if either id matches no
     * descendant. The handle gets a click listener so a plain click can toggle the drawer.
     */
    @Override
    protected void onFinishInflate() {
        handle = findViewById(handleId);
        if (handle == null) {
            throw new IllegalArgumentException("The handle attribute is must refer to an existing child.");
        }
        handle.setOnClickListener(new DrawerClickListener());
        content = findViewById(contentId);
        if (content == null) {
            throw new IllegalArgumentException("The content attribute is must refer to an existing child.");
        }
    }

    /**
     * Both modes must be bounded, because the drawer always takes the full spec size and sizes the
     * content from it. The handle is measured first because computeContentSize reads its measured
     * size.
     */
    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        final int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        final int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        final int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        final int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        if (widthSpecMode == MeasureSpec.UNSPECIFIED || heightSpecMode == MeasureSpec.UNSPECIFIED) {
            throw new RuntimeException("SlidingDrawer cannot have UNSPECIFIED dimensions");
        }
        measureChild(handle, widthMeasureSpec, heightMeasureSpec);
        computeContentSize(widthMeasureSpec, heightMeasureSpec, contentSize);
        measureView(content, contentSize);
        // The cached handle sizes feed layout, bounds and the touch and animation checks.
        handleHeight = handle.getMeasuredHeight();
        handleWidth = handle.getMeasuredWidth();
        setMeasuredDimension(widthSpecSize, heightSpecSize);
    }

    /**
     * Content fills the cross axis. Along the sliding axis it gets the space left after topOffset
     * and, unless handleAtEnd is set, after the handle. Example, vertical: height 800, handle 60
     * and topOffset 40 give 700, or 760 with handleAtEnd.
     */
    private void computeContentSize(final int widthMeasureSpec, final int heightMeasureSpec, final Point point) {
        final int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        final int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        if (vertical) {
            point.x = widthSpecSize;
            point.y = (handleAtEnd ? (heightSpecSize - topOffset) : (heightSpecSize - handle.getMeasuredHeight() - topOffset));
        }
        else {
            point.y = heightSpecSize;
            point.x = (handleAtEnd ? (widthSpecSize - topOffset) : (widthSpecSize - handle.getMeasuredWidth() - topOffset));
        }
    }

    /**
     * Forces the view to exactly the given size; a null view or size is ignored.
     */
    private static void measureView(final View view, final Point point) {
        if (view != null && point != null) {
            view.measure(MeasureSpec.makeMeasureSpec(point.x, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(point.y, MeasureSpec.EXACTLY));
        }
    }

    /**
     * Only controls drawing in dispatchDraw. Layout and touch handling of the handle are
     * unaffected, and no redraw is requested here.
     */
    public void setHandelVisible(final boolean handleVisible) {
        this.handleVisible = handleVisible;
    }

    public void setContentVisible(final boolean contentVisible) {
        this.contentVisible = contentVisible;
    }

    /**
     * Content is drawn first, so the handle is painted over it where they overlap.
     */
    @Override
    protected void dispatchDraw(final Canvas canvas) {
        final long drawingTime = getDrawingTime();
        if (contentVisible) {
            drawChild(canvas, content, drawingTime);
        }
        if (handleVisible) {
            drawChild(canvas, handle, drawingTime);
        }
    }

    /**
     * Skipped while tracking, so a layout pass during a drag does not snap the children back.
     * Otherwise places the handle at its opened or closed rest edge inside computeBounds, then
     * places the content against it.
     */
    @Override
    protected void onLayout(final boolean changed, final int left, final int top, final int right, final int bottom) {
        if (!tracking) {
            final int width = right - left;
            final int height = bottom - top;
            final Rect handleRect = this.handleRect;
            int handleStart;
            int handleEnd;
            if (vertical) {
                computeBounds(handleRect);
                // Example: width 400 and a handle 100 wide centre the handle at 150..250.
                if (contentGravity == 1) {
                    handleStart = 0;
                } else if (contentGravity == 2) {
                    handleStart = width - handleWidth;
                } else {
                    handleStart = (width - handleWidth) / 2;
                }
                handleEnd = handleStart + handleWidth;
                handleRect.left = handleStart;
                handleRect.right = handleEnd;
                // Reversed: an opened drawer rests with the handle at the bottom of the bounds,
                // and a closed one at the top.
                if (reversed) {
                    handleRect.top = (opened ? (handleRect.bottom - handleHeight) : handleRect.top);
                    handleRect.bottom = (handleRect.top + handleHeight);
                }
                else {
                    handleRect.bottom = (opened ? (handleRect.top + handleHeight) : handleRect.bottom);
                    handleRect.top = (handleRect.bottom - handleHeight);
                }
            }
            else {
                computeBounds(handleRect);
                if (contentGravity == 1) {
                    handleStart = 0;
                } else if (contentGravity == 2) {
                    handleStart = height - handleHeight;
                } else {
                    handleStart = (height - handleHeight) / 2;
                }
                handleEnd = handleStart + handleHeight;
                handleRect.top = handleStart;
                handleRect.bottom = handleEnd;
                if (reversed) {
                    handleRect.left = (opened ? (handleRect.right - handleWidth) : handleRect.left);
                    handleRect.right = (handleRect.left + handleWidth);
                }
                else {
                    handleRect.right = (opened ? (handleRect.left + handleWidth) : handleRect.right);
                    handleRect.left = (handleRect.right - handleWidth);
                }
            }
            // Content sits on the far side of the handle or, with handleAtEnd, starts at the
            // handle's leading edge so the two overlap.
            View content = this.content;
            final Rect handleRect2 = this.handleRect;
            final Rect contentRect = this.contentRect;
            if (vertical) {
                contentRect.left = 0;
                contentRect.right = content.getMeasuredWidth();
                if (reversed) {
                    contentRect.top = (handleAtEnd ? handleRect2.bottom : handleRect2.top) - content.getMeasuredHeight();
                    contentRect.bottom = (handleAtEnd ? handleRect2.bottom : handleRect2.top);
                }
                else {
                    contentRect.top = (handleAtEnd ? handleRect2.top : handleRect2.bottom);
                    contentRect.bottom = (handleAtEnd ? handleRect2.top : handleRect2.bottom) + content.getMeasuredHeight();
                }
            }
            else {
                contentRect.top = 0;
                contentRect.bottom = content.getMeasuredHeight();
                if (reversed) {
                    contentRect.left = (handleAtEnd ? handleRect2.right : handleRect2.left) - content.getMeasuredWidth();
                    contentRect.right = (handleAtEnd ? handleRect2.right : handleRect2.left);
                }
                else {
                    contentRect.left = (handleAtEnd ? handleRect2.left : handleRect2.right);
                    contentRect.right = (handleAtEnd ? handleRect2.left : handleRect2.right) + content.getMeasuredWidth();
                }
            }
            layoutView(this.content, contentRect);
            layoutView(this.handle, this.handleRect);
            // Refreshes the cached hit rectangle for the new handle position.
            this.handle.getHitRect(hitRect);
        }
    }

    private static void layoutView(final View view, final Rect rect) {
        if (view != null && rect != null) {
            view.layout(rect.left, rect.top, rect.right, rect.bottom);
        }
    }

    /**
     * While unlocked, decides whether this view takes the gesture from its children. A closed
     * drawer intercepts every gesture, and one that starts on the handle begins tracking. An
     * opened drawer leaves touches that started outside the handle to its children.
     */
    @Override
    public boolean onInterceptTouchEvent(final MotionEvent motionEvent) {
        boolean intercept = false;
        if (!locked) {
            final Rect hitRect = this.hitRect;
            handle.getHitRect(hitRect);
            final float x = motionEvent.getX();
            final float y = motionEvent.getY();
            final boolean contains = hitRect.contains((int)x, (int)y);
            final int action = motionEvent.getAction();
            boolean actionUp = false;
            // Action codes follow MotionEvent: 0 down, 1 up, 2 move, 3 cancel. Cancel falls
            // through into the up case, and move falls through to default.
            switch (action) {
                case 0: {
                    log("onInterceptTouchEvent(ACTION_DOWN)");
                    this.innerMoving = !contains;
                    break;
                }
                case 3: {
                    log("onInterceptTouchEvent(ACTION_CANCEL)");
                }
                case 1: {
                    if (action == 1) {
                        log("onInterceptTouchEvent(ACTION_UP)");
                    }
                    this.innerMoving = false;
                    actionUp = true;
                    break;
                }
                case 2: {
                    log("onInterceptTouchEvent(ACTION_MOVE)");
                }
                default: {
                    break;
                }
            }
            // In these cases only a closed drawer intercepts; an opened one lets children handle
            // the event.
            if (innerMoving || actionUp || tracking || skipManualTracking) {
                log("mIsInnerMoving = " + this.innerMoving);
                log("isActionUp = " + actionUp);
                log("mTracking = " + this.tracking);
                log("mSkipManualTracking = " + this.skipManualTracking);
                if (!opened) {
                    intercept = true;
                }
            }
            else {
                // Reached when the gesture started on the handle and no tracking is running yet.
                intercept = true;
                if (action == 0) {
                    final int touchX = (int)x;
                    final int touchY = (int)y;
                    log("startTracking(" + touchX + ", " + touchY + ")");
                    final View handle = this.handle;
                    handle.setPressed(true);
                    // Content is laid out before the drag so it slides with valid bounds.
                    ensureContentLaidOut();
                    int position;
                    if (vertical) {
                        final int top = handle.getTop();
                        // Example: a touch at y 520 on a handle whose top is 500 gives an offset
                        // of 20.
                        this.touchOffset = touchY - top;
                        position = top;
                    }
                    else {
                        final int left = handle.getLeft();
                        this.touchOffset = touchX - left;
                        position = left;
                    }
                    this.listener.onScrollStarted(MotionState.TRACKING);
                    // startTracking creates the velocity tracker, so the down event can only be
                    // added after this call.
                    this.startTracking(position);
                    this.velocityTracker.addMovement(motionEvent);
                }
            }
        }
        return intercept;
    }

    /**
     * Only a tracked drag that skipManualTracking has not disabled is handled here. While locked,
     * every event is reported as handled.
     */
    @Override
    public boolean onTouchEvent(final MotionEvent motionEvent) {
        boolean handled = true;
        if (!locked) {
            if (this.tracking && !skipManualTracking) {
                final int action = motionEvent.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN: {
                        // Disables the handle's subtree for the drag and re-enables it on up or
                        // cancel; the cast requires the handle to be a ViewGroup.
                        ViewUtils.setEnabledRecursive((ViewGroup) handle, false);
                        break;
                    }
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP: {
                        ViewUtils.setEnabledRecursive((ViewGroup) handle, true);
                        break;
                    }
                }
                this.velocityTracker.addMovement(motionEvent);
                switch (action) {
                    default: {
                        break;
                    }
                    // Up falls through into the cancel handling, so both end the drag the same
                    // way.
                    case 1: {
                        log("onTouchEvent(ACTION_UP)");
                    }
                    case 3: {
                        if (action == 3) {
                            log("onTouchEvent(ACTION_CANCEL)");
                        }
                        final VelocityTracker velocityTracker = this.velocityTracker;
                        // Velocity is computed with velocityUnits as the units argument.
                        velocityTracker.computeCurrentVelocity(this.velocityUnits);
                        float yVelocity = velocityTracker.getYVelocity();
                        float xVelocity = velocityTracker.getXVelocity();
                        final boolean vertical = this.vertical;
                        boolean negative;
                        // The on-axis component decides the sign. The off-axis component is made
                        // positive and, in the normal direction, capped at maxVelocity, so
                        // sideways drift adds only a bounded amount.
                        if (vertical) {
                            negative = (yVelocity < 0.0f);
                            if (xVelocity < 0.0f) {
                                xVelocity = -xVelocity;
                            }
                            if ((!reversed && xVelocity > this.maxVelocity) || (reversed && xVelocity < this.maxVelocity)) {
                                xVelocity = this.maxVelocity;
                            }
                        }
                        else {
                            negative = (xVelocity < 0.0f);
                            if (yVelocity < 0.0f) {
                                yVelocity = -yVelocity;
                            }
                            if ((!reversed && yVelocity > this.maxVelocity) || (reversed && yVelocity < this.maxVelocity)) {
                                yVelocity = this.maxVelocity;
                            }
                        }
                        // Magnitude of both components, with the on-axis sign. Example: y -300 and
                        // x 50 give about -304.1.
                        float velocity = (float)Math.hypot(xVelocity, yVelocity);
                        if (negative) {
                            velocity = -velocity;
                        }
                        final int top = this.handle.getTop();
                        final int left = this.handle.getLeft();
                        final int bottom = this.handle.getBottom();
                        final int right = this.handle.getRight();
                        if (Math.abs(velocity) < this.flingThreshold) {
                            // A slow release close to the resting position of the handle counts as a tap.
                            final boolean openedTapVertical;
                            final boolean closedTapVertical;
                            final boolean openedTapHorizontal;
                            final boolean closedTapHorizontal;
                            // A slow release counts as a tap while the handle is still within
                            // touchSlop of its rest edge: topOffset when opened, or the far end
                            // plus bottomOffset when closed.
                            if (reversed) {
                                openedTapVertical = this.opened && this.getBottom() - bottom < this.touchSlop + this.bottomOffset;
                                closedTapVertical = !this.opened && bottom < this.getBottom() - this.topOffset + this.touchSlop - this.handleHeight;
                                openedTapHorizontal = this.opened && this.getRight() - right < this.touchSlop + this.bottomOffset;
                                closedTapHorizontal = !this.opened && this.getRight() - right > this.topOffset - this.getRight() + this.getLeft() + this.handleWidth + this.touchSlop;
                            }
                            else {
                                openedTapVertical = this.opened && top < this.touchSlop + this.topOffset;
                                // Example, normal vertical and closed: height 800, handle 60,
                                // bottomOffset 0 and slop 6 count a tap while the top is beyond
                                // 734.
                                closedTapVertical = !this.opened && top > this.bottomOffset + this.getBottom() - this.getTop() - this.handleHeight - this.touchSlop;
                                openedTapHorizontal = this.opened && left < this.touchSlop + this.topOffset;
                                closedTapHorizontal = !this.opened && left > this.bottomOffset + this.getRight() - this.getLeft() - this.handleWidth - this.touchSlop;
                            }
                            // Not near a rest edge, so startAnimation chooses the end from
                            // position and velocity.
                            if (vertical ? (!openedTapVertical && !closedTapVertical) : (!openedTapHorizontal && !closedTapHorizontal)) {
                                this.startAnimation(vertical ? top : left, velocity, false);
                            }
                            else if (this.animateOnClick) {
                                // skipAnimation can suppress one tap animation, and the flag is
                                // cleared either way.
                                if (!this.skipNextAnimation) {
                                    this.playSoundEffect(SoundEffectConstants.CLICK);
                                    log("animate" + (this.opened ? "Close" : "Open") + "()");
                                    if (this.opened) {
                                        this.animateClose(vertical ? top : left);
                                    }
                                    else {
                                        this.animateOpen(vertical ? top : left);
                                    }
                                }
                                this.skipNextAnimation = false;
                            }
                            else {
                                this.startAnimation(vertical ? top : left, velocity, false);
                            }
                        }
                        else {
                            this.startAnimation(vertical ? top : left, velocity, false);
                        }
                        // Tracking has ended here; startAnimation has already announced the
                        // animation start.
                        this.listener.onScrollEnded(MotionState.TRACKING);
                        break;
                    }
                    case 0: {
                        log("onTouchEvent(ACTION_DOWN)");
                        break;
                    }
                    case 2: {
                        log("onTouchEvent(ACTION_MOVE)");
                        int touchPosition;
                        if (vertical) {
                            touchPosition = (int)motionEvent.getY();
                        }
                        else {
                            touchPosition = (int)motionEvent.getX();
                        }
                        // The handle's leading edge follows the finger minus the grab offset, and
                        // moveTo clamps it to the bounds.
                        final int position = touchPosition - this.touchOffset;
                        this.moveTo(position);
                        this.listener.onScrollProgress(position, MotionState.TRACKING);
                        break;
                    }
                }
            }
            // When no drag or animation is running, falls back to plain View handling and reports
            // unhandled only if that does.
            if (!this.tracking && !this.animating && !super.onTouchEvent(motionEvent)) {
                handled = false;
            }
        }
        return handled;
    }

    /**
     * animationSpeed points toward the closed end in both directions, because it is negated in
     * reversed mode.
     */
    private void animateClose(final int position) {
        this.animateMoving(position, this.animationSpeed);
    }

    /**
     * The negated speed points toward the opened end.
     */
    private void animateOpen(final int position) {
        this.animateMoving(position, -this.animationSpeed);
    }

    /**
     * Chooses the end to animate toward by setting the sign of animAcceleration, then starts the
     * frame loop. With always true the drawer heads to the other state: an opened drawer closes
     * and a closed one opens. An initial velocity pointing away from the chosen end is zeroed so
     * the motion never starts backward.
     */
    private void startAnimation(final int position, final float animVelocity, final boolean always) {
        this.animPosition = position;
        this.animVelocity = animVelocity;
        // Opened drawer: closes on a fast fling toward the closed end, or once the handle has
        // moved more than one handle size past its opened rest without a fast fling back.
        if (this.opened) {
            int end;
            if (this.vertical) {
                end = this.getBottom();
            }
            else {
                end = this.getRight();
            }
            int handleSize;
            if (this.vertical) {
                handleSize = this.handleHeight;
            }
            else {
                handleSize = this.handleWidth;
            }
            boolean fastForward;
            if (this.reversed) {
                fastForward = (animVelocity < this.animationThreshold);
            }
            else {
                fastForward = (animVelocity > this.animationThreshold);
            }
            boolean pastHandle;
            if (this.reversed) {
                pastHandle = (end - (position + handleSize) + this.bottomOffset > handleSize);
            }
            else {
                // Example, normal: with topOffset 0 and a handle of 60, the drawer closes from
                // position 61 on unless velocity is below minus animationThreshold.
                pastHandle = (position > this.topOffset + (this.vertical ? this.handleHeight : this.handleWidth));
            }
            boolean notFastBackward;
            if (this.reversed) {
                notFastBackward = (animVelocity < -this.animationThreshold);
            }
            else {
                notFastBackward = (animVelocity > -this.animationThreshold);
            }
            if (always || fastForward || (pastHandle && notFastBackward)) {
                this.animAcceleration = this.animationSpeed;
                if (this.reversed) {
                    if (animVelocity > 0.0f) {
                        this.animVelocity = 0.0f;
                    }
                }
                else if (animVelocity < 0.0f) {
                    this.animVelocity = 0.0f;
                }
            }
            else {
                this.animAcceleration = -this.animationSpeed;
                if (this.reversed) {
                    if (animVelocity < 0.0f) {
                        this.animVelocity = 0.0f;
                    }
                }
                else if (animVelocity > 0.0f) {
                    this.animVelocity = 0.0f;
                }
            }
        }
        else {
            // Closed drawer: stays closed on a fast fling toward the closed end, or when released
            // past the middle without a fast fling back; otherwise it opens. Example, normal,
            // height 800, velocity 0: a release at 500 closes and one at 300 opens.
            boolean fastForward;
            if (this.reversed) {
                fastForward = (animVelocity < this.animationThreshold);
            }
            else {
                fastForward = (animVelocity > this.animationThreshold);
            }
            boolean pastHalf;
            if (this.reversed) {
                pastHalf = (position < (this.vertical ? this.getHeight() : this.getWidth()) / 2);
            }
            else {
                pastHalf = (position > (this.vertical ? this.getHeight() : this.getWidth()) / 2);
            }
            boolean notFastBackward;
            if (this.reversed) {
                notFastBackward = (animVelocity < -this.animationThreshold);
            }
            else {
                notFastBackward = (animVelocity > -this.animationThreshold);
            }
            if (!always && (fastForward || (pastHalf && notFastBackward))) {
                this.animAcceleration = this.animationSpeed;
                if (this.reversed) {
                    if (animVelocity > 0.0f) {
                        this.animVelocity = 0.0f;
                    }
                }
                else if (animVelocity < 0.0f) {
                    this.animVelocity = 0.0f;
                }
            }
            else {
                this.animAcceleration = -this.animationSpeed;
                if (this.reversed) {
                    if (animVelocity < 0.0f) {
                        this.animVelocity = 0.0f;
                    }
                }
                else if (animVelocity > 0.0f) {
                    this.animVelocity = 0.0f;
                }
            }
        }
        // The first frame runs 16 ms from now. Any queued frame is removed first, so only one loop
        // runs.
        this.animNextFrameTime = (this.animStartTime = SystemClock.uptimeMillis()) + 16L;
        this.animating = true;
        log("mAnimating = true");
        this.handler.removeMessages(1000);
        this.handler.sendMessageAtTime(this.handler.obtainMessage(1000), this.animNextFrameTime);
        // The drag is over: unpress the handle, stop tracking and release the velocity tracker.
        this.handle.setPressed(false);
        this.tracking = false;
        log("mTracking = false");
        if (this.velocityTracker != null) {
            this.velocityTracker.recycle();
            this.velocityTracker = null;
        }
        this.listener.onScrollStarted(MotionState.ANIMATION);
    }

    /**
     * When set, onTouchEvent does not drag the handle, and onInterceptTouchEvent intercepts only
     * for a closed drawer.
     */
    public void setSkipManualTracking(final boolean skipManualTracking) {
        this.skipManualTracking = skipManualTracking;
    }

    /**
     * Enters drag mode with a fresh VelocityTracker. A closed drawer is first placed at its closed
     * rest with opening motion values ready. An opened one stops any running animation and jumps
     * to the given position.
     */
    private void startTracking(int position) {
        this.tracking = true;
        log("mTracking = true");
        this.velocityTracker = VelocityTracker.obtain();
        final boolean opening = !this.opened;
        log("opening = " + !this.opened);
        // animating is set but no frame is posted, so the loop only starts with a later
        // startAnimation. Meanwhile the flag makes ensureContentLaidOut skip its work.
        if (opening) {
            this.animAcceleration = this.animationSpeed;
            this.animVelocity = this.animationThreshold;
            if (this.reversed) {
                this.animPosition = (this.vertical ? this.handle.getTop() : this.handle.getLeft());
            }
            else {
                // Normal closed rest puts the handle's leading edge at size minus handle plus
                // bottomOffset, for example 800 - 60 + 0 = 740.
                this.animPosition = this.bottomOffset + (this.vertical ? (this.getHeight() - this.handleHeight) : (this.getWidth() - this.handleWidth));
            }
            moveTo((int)this.animPosition);
            this.animating = true;
            this.handler.removeMessages(1000);
            this.animNextFrameTime = (this.animStartTime = SystemClock.uptimeMillis()) + 16L;
            this.animating = true;
            log("mAnimating = true");
        }
        else {
            if (this.animating) {
                this.animating = false;
                log("mAnimating = false");
                this.handler.removeMessages(1000);
            }
            this.moveTo(position);
        }
    }

    /**
     * -10001 means fully opened and -10002 fully closed. They become extreme integers that
     * positionChildren clamps to the matching bound, with the direction swapped when reversed.
     */
    final void moveTo(int position) {
        if (position == -10001 || position == -10002) {
            final boolean fullyOpen = position == -10001;
            if (fullyOpen) {
                position = (reversed ? Integer.MAX_VALUE : Integer.MIN_VALUE);
            }
            else {
                position = (reversed ? Integer.MIN_VALUE : Integer.MAX_VALUE);
            }
        }
        this.positionChildren(position);
    }

    /**
     * Clamps the position so the handle stays inside computeBounds, then shifts handle and content
     * by the same delta. Invalidates the old and new handle area plus the content strip beside the
     * old position. Example: bounds 0..800, a handle of 60 and position 900 clamp the handle's
     * bottom to 800.
     */
    private void positionChildren(final int position) {
        final View handle = this.handle;
        final Rect hitRect = this.hitRect;
        final Rect invalidRect = this.invalidRect;
        this.computeBounds(this.boundsRect);
        if (this.vertical) {
            if (position < this.boundsRect.top) {
                this.offsetPoint.y = this.boundsRect.top - handle.getTop();
            }
            else if (position > this.boundsRect.bottom - this.handleHeight) {
                this.offsetPoint.y = this.boundsRect.bottom - handle.getBottom();
            }
            else {
                this.offsetPoint.y = position - handle.getTop();
            }
        }
        else if (position < this.boundsRect.left) {
            this.offsetPoint.x = this.boundsRect.left - handle.getLeft();
        }
        else if (position > this.boundsRect.right - this.handleWidth) {
            this.offsetPoint.x = this.boundsRect.right - handle.getRight();
        }
        else {
            this.offsetPoint.x = position - handle.getLeft();
        }
        handle.offsetTopAndBottom(this.offsetPoint.y);
        handle.offsetLeftAndRight(this.offsetPoint.x);
        this.content.offsetTopAndBottom(this.offsetPoint.y);
        this.content.offsetLeftAndRight(this.offsetPoint.x);
        // Refreshes the hit rect from the moved handle for later touch checks.
        handle.getHitRect(hitRect);
        invalidRect.set(hitRect);
        // The old handle area is recovered by subtracting the delta.
        invalidRect.union(hitRect.left - this.offsetPoint.x, hitRect.top - this.offsetPoint.y, hitRect.right - this.offsetPoint.x, hitRect.bottom - this.offsetPoint.y);
        if (this.vertical) {
            invalidRect.union(0, hitRect.bottom - this.offsetPoint.y, this.getWidth(), hitRect.bottom - this.offsetPoint.y + this.content.getHeight());
        }
        else {
            invalidRect.union(hitRect.right - this.offsetPoint.x, 0, hitRect.right - this.offsetPoint.x + this.content.getWidth(), this.getHeight());
        }
        this.invalidate(invalidRect);
    }

    /**
     * Range the handle may occupy, in this view's own coordinates. topOffset moves the near edge
     * in, a positive bottomOffset moves the far edge out beyond the view, and extendBoundsByHandle
     * adds one handle size on the closed side. Example: vertical, 800 high, topOffset 40 and
     * bottomOffset 20 give 40..820.
     */
    private void computeBounds(final Rect rect) {
        rect.set(0, 0, this.getRight() - this.getLeft(), this.getBottom() - this.getTop());
        if (this.vertical) {
            rect.top += this.topOffset;
            rect.bottom += this.bottomOffset;
            if (this.extendBoundsByHandle) {
                if (this.reversed) {
                    rect.top -= this.handleHeight;
                }
                else {
                    rect.bottom += this.handleHeight;
                }
            }
        }
        else {
            rect.left += this.topOffset;
            rect.right += this.bottomOffset;
            if (this.extendBoundsByHandle) {
                if (this.reversed) {
                    rect.left -= this.handleWidth;
                }
                else {
                    rect.right += this.handleWidth;
                }
            }
        }
    }

    /**
     * Before a drag or animation starts, re-measures and re-lays out the content synchronously if
     * it has a pending layout request, then runs its pre-draw listeners. Skipped while animating.
     * The raw pixel sizes pass through MeasureSpec.getSize unchanged because their mode bits are
     * zero.
     */
    @SuppressLint("WrongCall")
    private void ensureContentLaidOut() {
        if (!this.animating) {
            final View content = this.content;
            if (content.isLayoutRequested()) {
                final Point point = new Point();
                this.computeContentSize(this.getRight() - this.getLeft(), this.getBottom() - this.getTop(), point);
                measureView(content, point);
                this.onLayout(false, this.getLeft(), this.getTop(), this.getRight(), this.getBottom());
            }
            content.getViewTreeObserver().dispatchOnPreDraw();
        }
    }

    /**
     * Arms a one-shot skip of the next tap animation; has no effect when animateOnClick is off.
     */
    public final void skipAnimation() {
        this.skipNextAnimation = this.animateOnClick;
    }

    /**
     * Jumps to the other state without animation.
     */
    public final void toggle() {
        if (!this.opened) {
            this.openDrawer();
        }
        else {
            this.closeDrawer();
        }
        this.invalidate();
        this.requestLayout();
    }

    /**
     * Animates to the other state from the handle's current leading edge.
     */
    public final void toggleAnimated() {
        if (!this.opened) {
            this.animateOpenFromHandle();
        }
        else {
            if (vertical) {
                this.animateClose(handle.getTop());
            }
            else {
                this.animateClose(handle.getLeft());
            }
        }
    }

    /**
     * Opens immediately and announces the state change for accessibility.
     */
    public final void open() {
        this.openDrawer();
        this.invalidate();
        this.requestLayout();
        this.sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
    }

    /**
     * Closes immediately; closeDrawer already requests the layout.
     */
    public final void close() {
        this.closeDrawer();
        this.invalidate();
    }

    /**
     * Starts the open animation from wherever the handle currently is.
     */
    public final void animateOpenFromHandle() {
        int position;
        if (this.vertical) {
            position = this.handle.getTop();
        }
        else {
            position = this.handle.getLeft();
        }
        this.animateOpen(position);
    }

    public final void animateCloseFromHandle() {
        int position;
        if (this.vertical) {
            position = this.handle.getTop();
        }
        else {
            position = this.handle.getLeft();
        }
        this.animateClose(position);
    }

    /**
     * Shared path of the animated calls: lay out content, then enter tracking, which first places
     * a closed drawer's handle at its closed rest. Then starts an animation with always true, so
     * it heads to the other state.
     */
    private void animateMoving(final int position, final float velocity) {
        log("animateMoving()");
        this.ensureContentLaidOut();
        this.startTracking(position);
        this.startAnimation(position, velocity, true);
        this.sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
    }

    /**
     * Snaps to the closed end and notifies the listener only on a real state change, so repeated
     * calls do not repeat the callback.
     */
    final void closeDrawer() {
        this.moveTo(-10002);
        this.requestLayout();
        if (this.opened) {
            this.opened = false;
            this.listener.onDrawerClosed();
        }
    }

    /**
     * Snaps to the opened end, notifying only when the state actually changes.
     */
    final void openDrawer() {
        this.moveTo(-10001);
        this.requestLayout();
        if (!this.opened) {
            this.opened = true;
            this.listener.onDrawerOpened();
        }
    }

    /**
     * A null listener becomes DrawerListener.DEFAULT, so callers invoke the listener without null
     * checks.
     */
    public void setOnDrawerActionListener(final DrawerListener drawerListener) {
        this.listener = ((drawerListener == null) ? DrawerListener.DEFAULT : drawerListener);
    }

    /**
     * Null until onFinishInflate has run.
     */
    public View getHandle() {
        return this.handle;
    }

    public View getContent() {
        return this.content;
    }

    public final void unlock() {
        this.locked = false;
    }

    public final void lock() {
        this.locked = true;
    }

    public final boolean isOpened() {
        return this.opened;
    }

    /**
     * Message 1000 is the animation frame tick posted by startAnimation and doAnimation, handled
     * on the Looper of the thread that built the view.
     */
    private final class DrawerHandler extends Handler {
        @Override
        public void handleMessage(final Message message) {
            if (message.what == 1000) {
                doAnimation();
            }
        }
    }

    /**
     * A click on the handle toggles without animation when handleClickable is set and the drawer
     * is not locked.
     */
    private final class DrawerClickListener implements OnClickListener {
        @Override
        public void onClick(final View view) {
            if (MultiDirectionSlidingDrawer.this.locked) {
                return;
            }
            if (MultiDirectionSlidingDrawer.this.handleClickable) {
                MultiDirectionSlidingDrawer.this.toggle();
            }
        }
    }

}
