package com.philips.lighting.hue.customcontrols;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.philips.lighting.hue.common.helpers.SdkVersion;
import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.hue.helpers.GestureTracker;

import java.lang.reflect.Field;

/**
 * ListView that prefers vertical scrolling over other touch interaction.
 * 
 */
public class VerticalScrollingPreferringListView extends ListView {

    /**
     * Never null: it starts as the no-op listener and setActionsListener ignores null.
     * ListScrollListener reads this field directly.
     */
    ActionsListener actionsListener = ActionsListener.DEFAULT;

    /**
     * Written by ListScrollListener on every scroll callback. It starts true to match an
     * unscrolled list.
     */
    boolean atTop = true;

    boolean atBottom = false;

    /**
     * True from onDragStart until the matching onDragEnd, so onDragEnd fires at most once per
     * drag.
     */
    private boolean intercepting = false;
    
    /**
     * Wrapped gesture tracker is used to keep track of touch and motion events, and to give freedom to intercept them.
     */
    private GestureTracker gestureTracker = new GestureTracker((byte) 0);

    /**
     * Construct a custom ListView with custom styling.
     * 
     * @param context The current context.
     */
    public VerticalScrollingPreferringListView(Context context) {
        this(context, null);
    }

    /**
     * Construct a custom ListView with custom styling.
     * 
     * @param context The current context.
     * @param attrs The attributes of the XML tag that is inflating the view.
     */
    public VerticalScrollingPreferringListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Construct a custom ListView with custom styling.
     * 
     * @param context The current context.
     * @param attrs The attributes of the XML tag that is inflating the view.
     * @param defStyle The default style to apply to this view. If 0, no style will be applied (beyond what is included
     * in the theme). This may either be an attribute resource, whose value will be retrieved from the current theme,
     * or an explicit style resource.
     */
    public VerticalScrollingPreferringListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        setLongClickable(false);

        // Replace the edge glow drawables held by the grandparent class with transparent ones.
        try {

            // Two getSuperclass steps reach the grandparent only when this exact class is
            // instantiated. A subclass adds a level, so the field lookup throws and the glow stays
            // unchanged.
            Class<?> absListViewClass = getClass().getSuperclass().getSuperclass();

            // Fields are looked up by name, so these strings must match the platform's private
            // fields. Any failed lookup skips all remaining replacements.
            Field glowTop = absListViewClass.getDeclaredField("mEdgeGlowTop");

            glowTop.setAccessible(true);
            Object o = glowTop.get(this);

            // The edge effect may not exist yet; when null, this edge is left as it is.
            if (o != null) {
                Class<?> gl = o.getClass();

                Field drawable = gl.getDeclaredField("mEdge");
                drawable.setAccessible(true);
                drawable.set(o, new ColorDrawable(Color.TRANSPARENT));

                Field glow = gl.getDeclaredField("mGlow");
                glow.setAccessible(true);
                glow.set(o, new ColorDrawable(Color.TRANSPARENT));

                glowTop.set(this, o);
            }

            Field glowBottom = absListViewClass.getDeclaredField("mEdgeGlowBottom");
            glowBottom.setAccessible(true);

            o = glowBottom.get(this);

            if (o != null) {
                Class<?> gl = o.getClass();

                Field drawable = gl.getDeclaredField("mEdge");
                drawable.setAccessible(true);
                drawable.set(o, new ColorDrawable(Color.TRANSPARENT));

                Field glow = gl.getDeclaredField("mGlow");
                glow.setAccessible(true);
                glow.set(o, new ColorDrawable(Color.TRANSPARENT));

                glowBottom.set(this, o);
            }

        } catch (Exception e) {
            VerticalScrollingPreferringListView.class.getSimpleName();
            e.getMessage();
            ViewUtils.noOpA();
        }

        // Keeps atTop and atBottom current and fires the reach-top and reach-bottom callbacks.
        setOnScrollListener(new ListScrollListener(this));
    }
   
    /**
     * Returns true and takes the event from the children whenever the gesture tracker claims it.
     * Otherwise it notes a drag start and lets ListView decide.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean result = true;

        if (!gestureTracker.interceptsEvent(event)) {
            switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A down event that arrives while the tracker holds vertical movement beyond 3
                // counts as the start of a drag.
                if (gestureTracker.hasMovement() && Math.abs(gestureTracker.getMovement().y) > 3) {
                    intercepting = true;
                    actionsListener.onDragStart();
                }
                
                break;
            default:
                break;
            }
            // On up or cancel, any drag started here is closed before ListView sees the event.
            releaseTouch(event);
            result = super.onInterceptTouchEvent(event);
        }

        return result;
    }

    private ScrollPositionListener scrollListener = ScrollPositionListener.DEFAULT;
    
    
    /**
     * Assign a {@link ScrollPositionListener} that is notified of the top position of the first child on touch
     * events. If null, the current listener will be replaced with a no-op.
     * 
     * @param listener The {@link ScrollPositionListener} to assign, or null to replace any current one.
     */
    public void setScrollListener(ScrollPositionListener listener) {
        scrollListener = listener != null ? listener : ScrollPositionListener.DEFAULT;
    }
    
    
    /**
     * The first child's top is reported on every touch event, before the tracker decides. When the
     * tracker disallows touch, the event is consumed without scrolling.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = true;

        // With no child, as in an empty list, no position is reported.
        View childView = getChildAt(0);

        if (childView != null) {
            int currentY = childView.getTop();

            scrollListener.onScrolled(currentY);
        }

        gestureTracker.onTouch(this, event);

        if (gestureTracker.allowsTouch()) {
            releaseTouch(event);

            // On some platform versions the superclass may throw a NullPointerException here.

            if (SdkVersion.isApiBelow11()) {

                try {
                    result = super.onTouchEvent(event);
                    return result;
                } catch (NullPointerException e) {
                    getClass().getSimpleName();
                    String message = "AndroidApi=" + SdkVersion.getSdkVersion() + ", NPE was caught: "
                            + event.toString();
                    ViewUtils.noOpA();

                    // Cancel the current touch so the failing gesture does not continue.

                    MotionEvent cancelEvent = MotionEvent.obtain(event);

                    // The copy is turned into a cancel so ListView resets its touch state. It is
                    // then recycled because obtain returned a new event.
                    if (cancelEvent != null) {
                        cancelEvent.setAction(MotionEvent.ACTION_CANCEL);
                        dispatchTouchEvent(cancelEvent);
                        cancelEvent.recycle();
                        return result;
                    }
                }
            }

            result = super.onTouchEvent(event);
        }

        return result;
    }

    /**
     * Called from both the intercept and touch paths. The intercepting flag keeps onDragEnd from
     * firing twice for one drag.
     */
    private void releaseTouch(MotionEvent event) {
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_UP:
            if (intercepting) {
                intercepting = false;
                actionsListener.onDragEnd();
            }
            
            break;
        default:
            break;
        }
    }

    /**
     * Get whether or not this view is scrolled to the top or not.
     * 
     * @return True when the view is scrolled to the top, false otherwise.
     */
    public final boolean isAtTop() {
        return atTop;
    }
    
    /**
     * Set the {@link ActionsListener} that will be notified when certain actions happen, if provided.
     * 
     * @param listener The listener that should be notified when certain actions happen.
     */
    public void setActionsListener(ActionsListener listener) {
        // Null is ignored and the current listener is kept. Unlike setScrollListener, this does
        // not reset to the no-op.
        if (listener != null) {
            actionsListener = listener;
        }
    }

}
