/*
 * Stand-in for EnhancedListView: the library is not served by any registry, so this is a small
 * replacement with the called members. Once swipe to dismiss is on, an item dragged sideways over
 * more than half the list's width is dismissed through the dismiss callback; the undo it returns
 * is offered on an "Undo" button below the list until the next dismiss or for 5 seconds. With its
 * nested OnDismissCallback, SwipeDirection and Undoable.
 */
package de.timroes.android.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;

public class EnhancedListView extends ListView
{
    private static final long UNDO_HIDE_DELAY = 5000L;

    private final int touchSlop;

    private final Runnable hideUndo = new Runnable()
    {
        @Override
        public void run()
        {
            hideUndo();
        }
    };

    private OnDismissCallback dismissCallback;

    private boolean swipeEnabled;

    private SwipeDirection swipeDirection = SwipeDirection.BOTH;

    private float downX;

    private float downY;

    private View swipingView;

    private int swipingPosition;

    private boolean swiping;

    private Undoable undo;

    private PopupWindow undoPopup;

    public EnhancedListView(Context context, AttributeSet attrs)
    {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public EnhancedListView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Sets the dismiss callback. */
    public void setDismissCallback(OnDismissCallback callback)
    {
        dismissCallback = callback;
    }

    /** Turns swipe to dismiss on. */
    public void enableSwipeToDismiss()
    {
        swipeEnabled = true;
    }

    /**
     * b(), c() and d() are setters of the library, likely of the undo style, the touch rule and the
     * undo delay, though the code does not show which is which; the code passes no value, and this
     * replacement has one fixed behaviour for them.
     */
    public void b()
    {
    }

    public void c()
    {
    }

    public void d()
    {
    }

    /** Sets the directions an item can be swiped to. */
    public void setSwipeDirection(SwipeDirection direction)
    {
        swipeDirection = direction;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        if (!swipeEnabled || dismissCallback == null)
        {
            return super.onTouchEvent(event);
        }

        switch (event.getActionMasked())
        {
        case MotionEvent.ACTION_DOWN:
            downX = event.getX();
            downY = event.getY();
            swiping = false;
            swipingView = null;
            int listPosition = pointToPosition((int) downX, (int) downY);
            int position = listPosition - getHeaderViewsCount();

            // Headers and footers are not swiped.
            if (listPosition != INVALID_POSITION && position >= 0 && getAdapter() != null
                    && position < getAdapter().getCount() - getHeaderViewsCount() - getFooterViewsCount())
            {
                swipingView = getChildAt(listPosition - getFirstVisiblePosition());
                swipingPosition = position;
            }
            break;

        case MotionEvent.ACTION_MOVE:
            if (swipingView != null)
            {
                float deltaX = event.getX() - downX;

                if (!swiping && Math.abs(deltaX) > touchSlop && Math.abs(deltaX) > Math.abs(event.getY() - downY))
                {
                    swiping = true;
                    requestDisallowInterceptTouchEvent(true);

                    // The list stops its own handling of this gesture (scroll, click).
                    MotionEvent cancel = MotionEvent.obtain(event);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                }

                if (swiping)
                {
                    swipingView.setTranslationX(deltaX);
                    swipingView.setAlpha(Math.max(0f, 1f - 2f * Math.abs(deltaX) / getWidth()));
                    return true;
                }
            }
            break;

        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            if (swiping)
            {
                boolean dismissed = event.getActionMasked() == MotionEvent.ACTION_UP
                        && Math.abs(event.getX() - downX) > getWidth() / 2f;
                swipingView.setTranslationX(0f);
                swipingView.setAlpha(1f);
                swipingView = null;
                swiping = false;

                if (dismissed)
                {
                    dismiss(swipingPosition);
                }

                return true;
            }

            swipingView = null;
            break;

        default:
            break;
        }

        return super.onTouchEvent(event);
    }

    private void dismiss(int position)
    {
        // Only the last dismiss can be undone.
        hideUndo();
        undo = dismissCallback.onDismiss(position);

        if (undo != null)
        {
            showUndo();
        }
    }

    private void showUndo()
    {
        Button button = new Button(getContext());
        button.setText("Undo");
        button.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Undoable pending = undo;
                hideUndo();

                if (pending != null)
                {
                    pending.undo();
                }
            }
        });

        undoPopup = new PopupWindow(button, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        undoPopup.showAtLocation(this, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        postDelayed(hideUndo, UNDO_HIDE_DELAY);
    }

    private void hideUndo()
    {
        removeCallbacks(hideUndo);
        undo = null;

        if (undoPopup != null)
        {
            undoPopup.dismiss();
            undoPopup = null;
        }
    }

    @Override
    protected void onDetachedFromWindow()
    {
        hideUndo();
        super.onDetachedFromWindow();
    }

    public interface OnDismissCallback
    {
        /**
         * The item at the position (in the adapter) was swiped away; returns its undo, or null when
         * it cannot be undone.
         */
        Undoable onDismiss(int position);
    }

    public enum SwipeDirection
    {
        /** Items are swiped away to either side. */
        BOTH
    }

    public abstract static class Undoable
    {
        /** Undoes the dismiss. */
        public abstract void undo();
    }
}
