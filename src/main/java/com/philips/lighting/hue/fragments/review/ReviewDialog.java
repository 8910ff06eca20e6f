/*
 * Dialog that treats a finger lifted outside its content view as a request to close, and runs the
 * review fragment's shared dismiss runnable in that case. It remembers the view passed to
 * setContentView so that touch handling can measure that view's on-screen bounds.
 */
package com.philips.lighting.hue.fragments.review;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

public final class ReviewDialog extends Dialog
{
    public ReviewDialog(Context context)
    {
        super(context);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent ev)
    {
        int x = (int) ev.getX();
        int y = (int) ev.getY();

        boolean consumed = true;

        switch (ev.getAction())
        {
            case MotionEvent.ACTION_UP:
                Rect rect = new Rect();
                contentView.getGlobalVisibleRect(rect);

                if (!rect.contains(x, y))
                {
                    ReviewDialogFragment.getDismissRunnable().run();
                }
                else
                {
                    // A release inside the content is returned as not consumed; every other event
                    // is consumed here.
                    consumed = false;
                }

                break;
        }

        return consumed;
    }

    @Override
    public final void setContentView(View view)
    {
        contentView = view;
        super.setContentView(view);
    }

    private View contentView;
}
