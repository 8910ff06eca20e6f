/*
 * A horizontal slider with a top and a bottom colour line, moved either by one common handle
 * (joined) or by two separate handles. All touches are intercepted. On touch down the chosen
 * handle jumps under the finger, and later moves drag it by the finger's travel, clamped to the
 * view's width. Each move samples the line pixel under the handle centre from the line's drawing
 * cache to colour the handle, then reports to HandleMoveForwarder. HandleMoveForwarder moves the
 * other handles to the same x and calls actionsListener. Changes to joined, activated or enabled
 * go through scheduleRefresh, and setTheme must run before swapTopBottom or any getLine style
 * query.
 */
package com.philips.lighting.hue.customcontrols.beyondslider;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.philips.lighting.hue.R;
import com.philips.lighting.hue.common.bridge.AppAnalytics;
import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.hue.helpers.ScaledDimensions;
import com.philips.lighting.hue.views.beyond.palette.Palette;
import com.philips.lighting.hue.views.beyond.palette.PaletteGradient;

import java.util.HashMap;
import java.util.Map;

public class BeyondSliderView extends RelativeLayout
{
    /**
     * Holds each handle under its HandleType; the same type is set as the handle's tag, which
     * offsetHandle reads to choose how to colour it.
     */
    Map<HandleType, HandleView> handlesByType = new HashMap<HandleType, HandleView>();

    private Map<LineType, View> linesByType = new HashMap<LineType, View>();

    /**
     * Starts as NONE and setActionsListener ignores null, so HandleMoveForwarder can always call
     * it.
     */
    HandleMoveListener actionsListener = HandleMoveListener.NONE;
    /**
     * Receives every move made with notify set.
     */
    private HandleMoveListener internalListener = new HandleMoveForwarder( this );

    /**
     * The handle chosen on ACTION_DOWN; it is null between gestures, and also when a split-mode
     * touch lands on neither line.
     */
    private HandleView activeHandle;
    private View linesOverlay;
    private boolean joined = true;
    /**
     * Only setIsActivated changes it, and only to true. Until then the handles draw no fill and
     * the lines overlay stays visible.
     */
    private boolean activated = false;
    /**
     * Returned by the overridden isEnabled; while it is false, touches are swallowed and
     * moveHandleTo does nothing.
     */
    private boolean enabled = true;

    /**
     * Finger x and handle centre at touch down, taken after the jump, and used as the reference
     * for ACTION_MOVE.
     */
    private int touchDownX = 0;
    private int touchDownOffset = 0;

    /**
     * Scratch rectangle reused by isTouchOn.
     */
    private Rect hitRect = new Rect();
    private View topLine;
    private View bottomLine;
    HandleView topHandle;
    HandleView bottomHandle;
    HandleView commonHandle;
    private Palette theme;

    public BeyondSliderView( final Context context )
    {
        this( context, null );
    }

    public BeyondSliderView( Context context, AttributeSet attrs, int defStyle )
    {
        this( context, attrs );
    }

    public BeyondSliderView( final Context context, final AttributeSet attrs )
    {
        super( context, attrs );

        LayoutInflater.from( getContext() ).inflate( R.layout.beyond_slider_layout, this );

        topLine = findViewById( R.id.top_line );
        // The drawing cache gives getLineColor a bitmap to read pixels from; the top and bottom
        // lines both rely on it.
        topLine.setDrawingCacheEnabled( true );
        linesByType.put( LineType.TOP_LINE, topLine );

        bottomLine = findViewById( R.id.bottom_line );
        bottomLine.setDrawingCacheEnabled( true );
        linesByType.put( LineType.BOTTOM_LINE, bottomLine );

        linesOverlay = findViewById( R.id.lines_overlay );

        topHandle = (HandleView) findViewById( R.id.top_line_handle );
        ViewGroup.LayoutParams topLayoutParams = topHandle.getLayoutParams();
        if ( topLayoutParams != null )
        {
            topLayoutParams.height = (int) ScaledDimensions.getScaledDimension( getContext(),
                    R.dimen.beyond_top_handle_height );
        }
        topHandle.setTag( HandleType.TOP_HANDLE );
        handlesByType.put( HandleType.TOP_HANDLE, topHandle );

        bottomHandle = (HandleView) findViewById( R.id.bottom_line_handle );
        ViewGroup.LayoutParams bottomLayoutParams = bottomHandle.getLayoutParams();
        if ( bottomLayoutParams != null )
        {
            bottomLayoutParams.height = (int) ScaledDimensions.getScaledDimension( getContext(),
                    R.dimen.beyond_bottom_handle_height );
        }
        bottomHandle.setTag( HandleType.BOTTOM_HANDLE );
        handlesByType.put( HandleType.BOTTOM_HANDLE, bottomHandle );

        commonHandle = (HandleView) findViewById( R.id.common_handle_1 );
        commonHandle.setTag( HandleType.COMMON_HANDLE );
        handlesByType.put( HandleType.COMMON_HANDLE, commonHandle );

        // Shows only the common handle at first, since joined starts true.
        updateVisibility();

        // Places the visible handles once the queued runnable runs, which colours them and
        // notifies listeners.
        scheduleRefresh( false );
    }

    @Override
    public boolean onInterceptTouchEvent( final MotionEvent event )
    {
        // Returning true sends every touch to onTouchEvent, so the child handles and lines never
        // receive touches themselves.
        return true;
    }

    @Override
    public boolean onTouchEvent( final MotionEvent event )
    {
        if ( !isEnabled() )
        {
            // A disabled slider still consumes the touch, so it does not pass through to views
            // beneath.
            return true;
        }

        switch ( event.getActionMasked() )
        {
        case MotionEvent.ACTION_DOWN:
        {
            // The argument is the animation flag for the first refresh, not the new state.
            setIsActivated( true );

            HandleView activeTouchPosition = null;

            // When joined, the common handle is grabbed wherever the touch lands. When split, the
            // top line is checked before the bottom one.
            if ( joined )
            {
                activeTouchPosition = commonHandle;
            }
            else
            {
                if ( isTouchOn( topLine, event ) )
                {
                    activeTouchPosition = topHandle;
                }
                else if ( isTouchOn( bottomLine, event ) )
                {
                    activeTouchPosition = bottomHandle;
                }
            }

            activeHandle = activeTouchPosition;

            // Don't initially touch outside of the active handle. First simulate it.
            if ( hasActiveHandle() )
            {
                // For example, with the handle centre at 100 and a touch at x=250, moveHandleBy
                // shifts the handle by 150 and reports the move as unfinished.
                if ( !isTouchOn( activeHandle, event ) )
                {
                    final int x = (int) event.getX();
                    moveHandleBy( activeHandle, x, true, true, false );
                }
                // Both reference points are read after the jump, so the drag is measured from
                // where the handle now sits.
                touchDownX = (int) event.getX();
                touchDownOffset = getCenterX( activeHandle );
            }
            break;
        }

        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_UP:
        {
            if ( hasActiveHandle() )
            {
                // An offset of 0 leaves the handle in place but recolours it and reports
                // finished=true at its resting x.
                offsetHandle( activeHandle, 0, true, true, true );
                activeHandle = null;
            }
            break;
        }

        case MotionEvent.ACTION_MOVE:
        {
            if ( hasActiveHandle() )
            {
                // deltaX is the finger's travel since touch down, and offset is how far the handle
                // has already moved. For example, after touching at 250, a move to 270 shifts the
                // handle by 20, and a further move to 275 shifts it by 25 - 20 = 5.
                final int deltaX = (int) event.getX() - touchDownX;
                final int offset = getCenterX( activeHandle ) - touchDownOffset;
                offsetHandle( activeHandle, deltaX - offset, true, true, false );
            }
            break;
        }
        }
        return true;
    }

    /**
     * Turns an absolute x into a shift from the current centre. For example, with the centre at
     * 100, x=130 becomes an offset of 30.
     */
    final void moveHandleBy( final HandleView target, final int x, final boolean animated, final boolean notify,
            final boolean finished )
    {
        final int offset = x - getCenterX( target );
        offsetHandle( target, offset, animated, notify, finished );
    }

    /**
     * The offset is clamped so the centre stays within 0 and width-1. For example, with width 500,
     * centre 480 and offset 50, the safe offset is 19 and the centre ends at 499.
     */
    private void offsetHandle( final HandleView target, final int offset, final boolean animated, final boolean notify,
            final boolean finished )
    {
        final int center = getCenterX( target );

        // If the offset is beyond bounds
        int safeOffset = offset;
        if ( center + offset < 0 )
        {
            safeOffset = 0 - center;
        }
        else if ( center + offset > ( getWidth() - 1 ) )
        {
            safeOffset = ( getWidth() - 1 ) - center;
        }

        target.offsetLeftAndRight( safeOffset );

        // The tag was set in the constructor and must be a HandleType.
        final HandleType tag = (HandleType) target.getTag();

        final int currentCenter = getCenterX( target );
        switch ( tag )
        {
        case COMMON_HANDLE:
            // The common handle shows a gradient from the top-line colour to the bottom-line
            // colour at its centre.
            target.setGradient( getLineColor( LineType.TOP_LINE, currentCenter ),
                    getLineColor( LineType.BOTTOM_LINE, currentCenter ) );
            break;

        case TOP_HANDLE:
            target.setColor( getLineColor( LineType.TOP_LINE, currentCenter ) );
            break;

        case BOTTOM_HANDLE:
            target.setColor( getLineColor( LineType.BOTTOM_LINE, currentCenter ) );
            break;
        }

        // Invalidate if not drawn by the hardware.
        if ( !ViewUtils.canUseHardwareLayer( this ) )
        {
            invalidate();
        }

        // HandleMoveForwarder moves the companion handles with notify false, so those moves do not
        // call it again.
        if ( notify )
        {
            internalListener.onHandleMoved( tag, currentCenter, animated, finished );
        }
    }

    private boolean hasActiveHandle()
    {
        return activeHandle != null;
    }

    /**
     * Both the child's hit rectangle and the event coordinates are in this view's space, since the
     * lines and handles are its children.
     */
    private boolean isTouchOn( final View view, final MotionEvent event )
    {
        view.getHitRect( hitRect );
        return hitRect.contains( (int) event.getX(), (int) event.getY() );
    }

    /**
     * A refresh happens only when the value changes, but an analytics event is logged on every
     * call.
     */
    public final void setJoined( final boolean joined, final boolean animated )
    {
        if ( this.joined != joined )
        {
            this.joined = joined;
            scheduleRefresh( animated );
        }

        if ( !joined )
        {
            AppAnalytics.getInstance();
            AppAnalytics.logEvent( "Beyond_SliderSplit", (Map) null );
        }
        else
        {
            AppAnalytics.getInstance();
            AppAnalytics.logEvent( "Beyond_SliderJoined", (Map) null );
        }
    }

    public final boolean isThemeReady()
    {
        // True only if a theme has been set and its isSwapped returns true.
        return theme != null && theme.isSwapped();
    }

    /**
     * One-way: the first call sets activated and refreshes, and later calls do nothing.
     */
    public final void setIsActivated( final boolean animated )
    {
        if ( !activated )
        {
            activated = true;
            scheduleRefresh( animated );
        }
    }

    @Override
    public void setEnabled( boolean enabled )
    {
        // Stores the flag in this class's own field rather than calling super.setEnabled, and
        // refreshes with animation when it changes.
        if ( this.enabled != enabled )
        {
            this.enabled = enabled;
            scheduleRefresh( true );
        }
    }

    public final boolean isJoined()
    {
        return joined;
    }

    @Override
    public boolean isActivated()
    {
        return activated;
    }

    @Override
    public boolean isEnabled()
    {
        return enabled;
    }

    /**
     * Swaps the two line backgrounds and rebuilds their caches so sampling sees the swapped
     * colours, then swaps the theme so the style queries match. Finally it re-places the handles,
     * which does nothing while the slider is disabled.
     */
    public final void swapTopBottom()
    {
        Drawable top = topLine.getBackground();
        Drawable bottom = bottomLine.getBackground();

        ViewUtils.setBackgroundDrawableSafe( topLine, bottom );
        ViewUtils.setBackgroundDrawableSafe( bottomLine, top );

        topLine.buildDrawingCache();
        bottomLine.buildDrawingCache();

        theme.swap();

        if ( !joined )
        {
            // Both positions are read before either move. For example, with top at 100 and bottom
            // at 300, the bottom handle goes to 100 and the top handle to 300.
            final int topPos = getHandlePosition( HandleType.TOP_HANDLE );
            final int bottomPos = getHandlePosition( HandleType.BOTTOM_HANDLE );
            moveHandleTo( HandleType.BOTTOM_HANDLE, topPos, false );
            moveHandleTo( HandleType.TOP_HANDLE, bottomPos, false );
        }
        else
        {
            final int commonPos = getHandlePosition( HandleType.COMMON_HANDLE );
            // The common handle stays at its x but is recoloured from the swapped lines, and
            // listeners are notified.
            moveHandleTo( HandleType.COMMON_HANDLE, commonPos, false );
        }

        AppAnalytics.getInstance();
        AppAnalytics.logEvent( "Beyond_TopBottomSwapped", (Map) null );
    }

    /**
     * Clamps x into 0 to width-1, then moves with notify and finished set. For example, with width
     * 400, x=400 becomes 399 and x=-5 becomes 0.
     */
    private void moveHandleTo( final HandleType handle, final int x, final boolean animated )
    {
        if ( !isEnabled() )
        {
            return;
        }

        final HandleView view = handlesByType.get( handle );
        final int safeX = ( x < 0 ) ? 0 : ( ( x >= getWidth() ) ? ( getWidth() - 1 ) : x );
        moveHandleBy( view, safeX, animated, true, true );
    }

    public final void setHandleFraction( final HandleType handle, final float fraction, final boolean animated )
    {
        // The x is the width times the fraction, truncated. For example, with width 400, 0.5 gives
        // 200, and 1.0 gives 400, which moveHandleTo clamps to 399.
        final int offset = (int) ( getWidth() * fraction );
        moveHandleTo( handle, offset, animated );
    }

    public final float getHandleFraction( final HandleType handle )
    {
        final HandleView view = handlesByType.get( handle );
        // Float division, so a width of 0 yields NaN or Infinity instead of throwing.
        return (float) getCenterX( view ) / (float) getWidth();
    }

    public final float toFraction( final int x )
    {
        return (float) x / (float) getWidth();
    }

    public final void refresh()
    {
        scheduleRefresh( false );
    }

    /**
     * Visibility is updated at once. The posted runnable later re-places each visible handle at
     * its own centre through moveHandleTo, which keeps the position but clamps it, recolours the
     * handle and notifies with finished=true.
     */
    private void scheduleRefresh( final boolean animated )
    {
        updateVisibility();

        post( new Runnable()
        {
            @Override
            public final void run()
            {
                for ( final HandleType t : HandleType.values() )
                {
                    final HandleView handle = handlesByType.get( t );
                    if ( handle.getVisibility() == View.VISIBLE )
                    {
                        final int offset = getCenterX( handle );
                        moveHandleTo( t, offset, animated );
                    }
                }
            }
        } );
    }

    private void updateVisibility()
    {
        // Enabled and split shows the top and bottom handles; enabled and joined shows the common
        // handle; disabled hides all three.
        setVisibilityIfChanged( topHandle, isEnabled() && !joined ? VISIBLE : INVISIBLE );
        setVisibilityIfChanged( bottomHandle, isEnabled() && !joined ? VISIBLE : INVISIBLE );
        setVisibilityIfChanged( commonHandle, isEnabled() && joined ? VISIBLE : INVISIBLE );
        topHandle.setIsActivated( isActivated() );
        bottomHandle.setIsActivated( isActivated() );
        commonHandle.setIsActivated( isActivated() );

        final int overlayVisibility = isActivated() ? INVISIBLE : VISIBLE;
        if ( linesOverlay.getVisibility() != overlayVisibility )
        {
            linesOverlay.setVisibility( overlayVisibility );
        }
    }

    /*
     * Returns an array of two entries: [0] the colour of the top line and [1] the colour of the
     * bottom line, each taken at the position of its handle.
     */
    public int[] getColors()
    {
        final int[] colors = new int[2];

        final HandleView common = handlesByType.get( HandleType.COMMON_HANDLE );
        final HandleView bottom = handlesByType.get( HandleType.BOTTOM_HANDLE );
        final HandleView top = handlesByType.get( HandleType.TOP_HANDLE );
        int commonOffset, bottomOffset;

        if ( common.getVisibility() == View.VISIBLE )
        {
            // A visible common handle means joined and enabled, so both lines are sampled at its
            // centre. Otherwise the top line is sampled at the top handle's centre, held in
            // commonOffset.
            commonOffset = bottomOffset = getCenterX( common );
        }
        else
        {
            commonOffset = getCenterX( top );
            bottomOffset = getCenterX( bottom );
        }

        colors[0] = getLineColor( LineType.TOP_LINE, commonOffset );
        colors[1] = getLineColor( LineType.BOTTOM_LINE, bottomOffset );
        return colors;
    }

    /**
     * Ignores a null view and skips setVisibility when the value is already set.
     */
    private static void setVisibilityIfChanged( final View view, final int visibility )
    {
        if ( view != null )
        {
            if ( view.getVisibility() != visibility )
            {
                view.setVisibility( visibility );
            }
        }
    }

    public final int getHandlePosition( final HandleType type )
    {
        return getCenterX( handlesByType.get( type ) );
    }

    private static int getCenterX( final View view )
    {
        // Integer division. For example, left 90 and width 21 give 100; a null view gives 0.
        return ( view == null ) ? 0 : ( view.getLeft() + view.getWidth() / 2 );
    }

    public void setActionsListener( final HandleMoveListener listener )
    {
        // A null listener is ignored, which keeps the previous one.
        if ( listener != null )
        {
            actionsListener = listener;
        }
    }

    public void setTheme( final Palette theme )
    {
        // The palette is loaded into this.theme, which is the object swap and the style queries
        // use afterwards.
        this.theme = theme.copy();
        this.theme.load( getContext() );

        ViewUtils.setBackgroundDrawableSafe( topLine, this.theme.getPrimary().getDrawable() );
        ViewUtils.setBackgroundDrawableSafe( bottomLine, this.theme.getSecondary().getDrawable() );
        topLine.setTag( LineType.TOP_LINE );
        bottomLine.setTag( LineType.BOTTOM_LINE );

        // Rebuilds the caches so getLineColor samples the new backgrounds.
        topLine.buildDrawingCache();
        bottomLine.buildDrawingCache();
    }

    /**
     * Reads the pixel at xOffset on the middle row of the line's cached bitmap. It returns -1 when
     * there is no cache or xOffset falls outside the bitmap.
     */
    public final int getLineColor( final LineType line, final int xOffset )
    {
        final View view = linesByType.get( line );
        final Bitmap bitmap = view.getDrawingCache();
        int p = -1;
        if ( bitmap != null && xOffset >= 0 && xOffset < bitmap.getWidth() )
        {
            p = bitmap.getPixel( xOffset, bitmap.getHeight() / 2 );
        }
        return p;
    }

    public final int getLineBrightness( final LineType line, final int xOffset )
    {
        // The x is turned into a fraction of the slider width before the line's gradient is
        // queried; getLineHue and getLineSaturation work the same way.
        return getLineStyle( line ).getBrightness( toFraction( xOffset ) );
    }

    public final int getLineHue( final LineType line, final int xOffset )
    {
        return getLineStyle( line ).getHue( toFraction( xOffset ) );
    }

    public final int getLineSaturation( final LineType line, final int xOffset )
    {
        return getLineStyle( line ).getSaturation( toFraction( xOffset ) );
    }

    private PaletteGradient getLineStyle( final LineType line )
    {
        // TOP_LINE maps to the primary gradient, and any other value to the secondary.
        return LineType.TOP_LINE.equals( line ) ? theme.getPrimary() : theme.getSecondary();
    }
}
