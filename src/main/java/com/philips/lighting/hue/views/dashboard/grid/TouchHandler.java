/*
 * Handles the delayed touch messages of one LightTableTouchListener on the Looper of the thread
 * that created it. It calls back into that listener's table and resets the listener's fields.
 * Messages that arrive after the table is released are ignored.
 */
package com.philips.lighting.hue.views.dashboard.grid;

import android.os.Handler;
import android.os.Message;

import com.philips.lighting.hue.common.utilities.ViewUtils;

final class TouchHandler extends Handler
{
    final LightTableTouchListener owner;

    TouchHandler(final LightTableTouchListener owner)
    {
        this.owner = owner;
    }

    @Override
    public final void handleMessage(final Message msg)
    {
        super.handleMessage( msg );

        if( owner.table.isReleased() )
        {
            // A released table ignores pending messages
        }
        else
        {
            switch( msg.what )
            {
            case LightTableTouchListener.Touch.DOUBLE_TAP:
                ViewUtils.noOpD();
                owner.table.endDrag();
                owner.lastCell = GridCell.EMPTY;
            // A double tap reaches this case too, since its own case has no break. It then also
            // enters editing if longPressed is set.
            case LightTableTouchListener.Touch.LONG_PRESS:
                if( owner.longPressed )
                {
                    owner.table.startEditing();
                    // Moving the down point far away means the release after a long press normally
                    // falls outside the slop, so it is not taken as a tap.
                    owner.downX = -100;
                    owner.downY = -100;
                }
                break;
            case LightTableTouchListener.Touch.TAP:
                ViewUtils.noOpE();
                owner.table.notifyMoved( owner.pressedView, owner.table.cellAt( owner.downX,
                        owner.downY ),
                        false );
                owner.lastCell = GridCell.EMPTY;
            default:
                break;
            }
        }
    }
}
