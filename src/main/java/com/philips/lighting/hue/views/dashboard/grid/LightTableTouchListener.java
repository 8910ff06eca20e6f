/*
 * Turns touches on a tile into tap, double-tap and long-press messages for a TouchHandler, which
 * acts on them after a delay. A down records the point and schedules a long press. Moving past the
 * touch slop clears longPressed, so that message then does nothing. An up within the slop
 * schedules a tap after the double-tap timeout. A second such up on the same cell before the tap
 * fires replaces it with an immediate double tap. The handler reads downX, downY, pressedView,
 * lastCell and longPressed directly.
 */
package com.philips.lighting.hue.views.dashboard.grid;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.hue.views.dashboard.touch.TouchLocator;

public final class LightTableTouchListener implements View.OnTouchListener
{
    private static final int doubleTapTimeout  = ViewConfiguration.getDoubleTapTimeout();
    private static final int longPressTimeout  = ViewConfiguration.getLongPressTimeout();

    /**
     * Ten dp in pixels. A finger that moves this far on either axis no longer counts as a tap or a
     * long press.
     */
    private final int        touchSlop;

    private final TouchLocator gestureDetector;
    private Message          pendingMessage    = null;
    private Handler          handler;
    private boolean          awaitingDoubleTap;
    private GridCell         pressedCell;
    GridCell                 lastCell;
    View                     pressedView       = null;
    final LightTable         table;
    /**
     * Set on a down and cleared by a move beyond the slop, an up or a cancel. A long-press message
     * acts only while it is still set.
     */
    boolean                    longPressed = false;
    int                      downX;
    int                      downY;
    static String            TAG               = "LightTableOnViewTouchListener";

    public LightTableTouchListener(final Context context, final LightTable table)
    {
        this.table = table;
        handler = new TouchHandler( this );
        this.gestureDetector = new TouchLocator( table );
        this.touchSlop = ViewUtils.dipToPx( context, 10 );
    }

    @Override
    public final boolean onTouch(final View view, final MotionEvent event)
    {
        boolean done = true;
        // ACTION_MASK strips the pointer index bits from the action.
        final int action = event.getAction() & MotionEvent.ACTION_MASK;

        String.valueOf( action );
        ViewUtils.noOpE();

        final int[] loc = gestureDetector.toLocalCoordinates( event );

        final int changeX = Math.abs( loc[0] - downX );
        final int changeY = Math.abs( loc[1] - downY );

        switch( action )
        {
        case MotionEvent.ACTION_DOWN:
            downX = loc[0];
            downY = loc[1];

            this.pendingMessage = new Message();
            // Any earlier long press still queued is dropped before a new one is scheduled.
            this.handler.removeMessages( Touch.LONG_PRESS );
            this.pendingMessage.what = Touch.LONG_PRESS;
            handler.sendMessageDelayed( this.pendingMessage, longPressTimeout );
            longPressed = true;

            setPressedState( view, true );
            // Only a down returns true, which makes the tile the target of the gesture. Other
            // actions return false, so the view's own onTouchEvent also runs.
            return done;
        case MotionEvent.ACTION_MOVE:
            if( !isWithinSlop( changeX, changeY ) )
            {
                longPressed = false;
            }
            break;
        case MotionEvent.ACTION_UP:
            longPressed = false;
            if( isWithinSlop( changeX, changeY ) )
            {
                this.pressedView = view;
                // The cell comes from the down point, not the up point.
                pressedCell = table.cellAt( downX, downY );
                if( !awaitingDoubleTap )
                {
                    this.pendingMessage = this.pendingMessage == null ? new Message() : this.handler
                            .obtainMessage();
                    scheduleTap();
                }
                else
                {
                    // A second tap on the same cell before the tap message fires cancels it and
                    // sends a double tap at the front of the queue, ahead of other pending
                    // messages.
                    if( pressedCell.equals( lastCell ) )
                    {
                        this.handler.removeMessages( Touch.TAP );
                        this.pendingMessage = this.handler.obtainMessage();
                        this.pendingMessage.what = Touch.DOUBLE_TAP;
                        this.handler.sendMessageAtFrontOfQueue( this.pendingMessage );
                        awaitingDoubleTap = false;
                    }
                    else
                    {
                        // A tap on another cell restarts the wait for that cell.
                        this.pendingMessage = this.handler.obtainMessage();
                        scheduleTap();
                    }
                }
            }

            setPressedState( view, false );
            break;
        case MotionEvent.ACTION_CANCEL:
            longPressed = false;
            setPressedState( view, false );
            break;
        default:
            break;
        }
        return false;
    }

    private void setPressedState(final View view, final boolean state)
    {
        // While editing, a tile can be un-pressed but is never shown pressed.
        if( !table.isEditing() || !state )
        {
            view.setPressed( state );
        }
    }

    private boolean isWithinSlop(final int dx, final int dy)
    {
        // Both axes must stay strictly below the slop. With a slop of 30 px, a move of 29 counts
        // and a move of 30 does not.
        return dx < this.touchSlop && dy < this.touchSlop;
    }

    private void scheduleTap()
    {
        // The cell is reported at once with animate true. The TAP message reports it again with
        // false once the double-tap timeout passes without a second tap.
        table.notifyMoved( pressedView, table.cellAt( downX, downY ), true );
        this.handler.removeMessages( Touch.TAP );
        awaitingDoubleTap = true;
        this.pendingMessage.what = Touch.TAP;
        this.handler.sendMessageDelayed( this.pendingMessage, doubleTapTimeout );
        lastCell = pressedCell;
    }

    /**
     * Message codes used to time taps, double taps and long presses.
     */
    static class Touch
    {
        final static int TAP              = 1;
        final static int DOUBLE_TAP       = 2;
        final static int LONG_PRESS       = 3;
    }

}
