/*
 * A LinearLayout whose touch interception is decided by a swappable BooleanSupplier. Each
 * onInterceptTouchEvent call returns the supplier's isActive(), so while it reports true the
 * layout takes the gesture from its children.
 */
package com.philips.lighting.hue.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.philips.lighting.hue.common.callback.BooleanSupplier;

public class CustomLinearLayout extends LinearLayout {

    private BooleanSupplier interceptListener = BooleanSupplier.NO_OP;

    public CustomLinearLayout(final Context context) {
        super(context, null);
    }

    public CustomLinearLayout(final Context context, final AttributeSet aSet) {
        super(context, aSet);
    }

    public CustomLinearLayout(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(final MotionEvent ev) {
        return interceptListener.isActive();
    }

    /**
     * Replaces the supplier outright, with no null check; a null here would make the next
     * intercept call throw a NullPointerException.
     */
    public void setOnInterceptTouchEventListener(final BooleanSupplier listener) {
        interceptListener = listener;
    }
}
