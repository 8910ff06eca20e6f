/*
 * A paged horizontal picker that shows one string item at a time, with arrow views on either side.
 * The constructor inflates a layout holding a HorizontalScrollView with a LinearLayout of items,
 * and hands the arrows and scroll view to click and touch listener objects built around this view.
 * onMeasure sizes every item to the scroll view's width, so item i starts at i * width;
 * getSelectedIndex and scrollToIndex both rely on this to convert between scroll offset and index.
 * scrollToIndex is the single path that moves the selection, refreshes the arrows and informs the
 * SelectionListener.
 */
package com.philips.lighting.hue.customcontrols;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.philips.lighting.hue.R;
import com.philips.lighting.hue.Styleables;

import java.lang.reflect.Field;
import java.util.List;

public class HorizontalSelectView extends FrameLayout {
    
    public static final String TAG = HorizontalSelectView.class.getSimpleName();
    
    private float textSize;
    
    private int textColor;
    
    HorizontalScrollView scrollView;
    
    private LinearLayout contentLayout;
    
    private View leftButton;
    
    private View rightButton;
    
    private SelectionListener selectionListener = SelectionListener.DEFAULT;
    
    private boolean enabled = true;
    
    // True when the scroll position lies exactly on an item boundary.
    static boolean isScrollSettledOnItem(HorizontalSelectView view) {
        // True only when scrollX is a whole multiple of the width: with width 400, scrollX 800
        // gives 20 % 10 = 0 and is true, while 840 gives 21 % 10 = 1 and is false.
        return (float) view.scrollView.getScrollX() / view.scrollView.getWidth() * 10.0F % 10.0F == 0.0F;
    }
    
    public HorizontalSelectView(Context context) {
        this(context, null);
    }
    
    public HorizontalSelectView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    public HorizontalSelectView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, Styleables.HorizontalSelectView);
            
            // Index 0 is the text size in pixels and index 1 the colour; a size of 0 makes
            // setItems keep each TextView's default size.
            textSize = a.getDimensionPixelSize(0, 0);
            textColor = a.getColor(1, Color.BLACK);
            
            // The TypedArray must be recycled once its values have been copied into fields.
            a.recycle();
        }
        
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflating with this as root makes the layout's views children of this FrameLayout, which
        // is what lets the findViewById calls below find them.
        inflater.inflate(R.layout.horizontal_select_layout, this);
        
        contentLayout = (LinearLayout) findViewById(R.id.horizontal_select_content);
        
        leftButton = findViewById(R.id.horizontal_select_left);
        leftButton.setOnClickListener(leftClickListener);
        
        rightButton = findViewById(R.id.horizontal_select_right);
        rightButton.setOnClickListener(rightClickListener);
        
        scrollView = (HorizontalScrollView) findViewById(R.id.horizontal_select_scrollview);
        scrollView.setOnTouchListener(touchListener);
    }
    
    public void setItems(List<String> items) {
        // Replaces all items; the following scrollToIndex(0, true) resets the selection to the
        // first item and notifies the listener.
        contentLayout.removeAllViews();
        
        for (String item : items) {
            TextView tv = new TextView(getContext());
            tv.setText(item);
            tv.setGravity(Gravity.CENTER);
            tv.setTextColor(textColor);
            tv.setShadowLayer(2, 0, 0, Color.BLACK);
            if (textSize > 0) {
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }
            contentLayout.addView(tv);
        }
        
        scrollToIndex(0, true);
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        
        // Each item gets the scroll view's measured width, giving one item per page.
        int width = scrollView.getMeasuredWidth();
        
        for (int i = 0; i < contentLayout.getChildCount(); i++) {
            View child = contentLayout.getChildAt(i);
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            lp.width = width;
            child.setLayoutParams(lp);
        }
    }
    
    public int getSelectedIndex() {
        // Rounds to the nearest page: with width 400, scrollX 590 gives 1.475 and index 1, while
        // 610 gives 1.525 and index 2.
        return Math.round((float) scrollView.getScrollX() / scrollView.getWidth());
    }
    
    public final void scrollToIndex(int index, boolean notifyListener) {
        // The scroll is animated, so getSelectedIndex may still report the old position right
        // afterwards; the arrows and listener use the requested index instead.
        scrollView.smoothScrollTo(index * scrollView.getWidth(), 0);
        updateArrowVisibility(index);
        // The listener is called whatever the flag is; notifyListener is only passed on for the
        // listener to act on.
        selectionListener.onSelected(index, notifyListener);
    }
    
    public void setSelectionListener(SelectionListener selectionListener) {
        // A null argument falls back to DEFAULT, so the field is never null and scrollToIndex
        // calls it without a check.
        this.selectionListener = selectionListener != null ? selectionListener : SelectionListener.DEFAULT;
    }
    
    // The scroll view's velocity tracker is private, so it is read by reflection.
    final VelocityTracker getScrollVelocityTracker() {
        // The scroll view replaces its tracker per gesture, so it is read again on every call.
        // After a failure this returns null, and the reflection is tried again on the next call.
        VelocityTracker velocityTracker = null;
        try {
            // getDeclaredField looks only at the runtime class itself, so if the scroll view is a
            // subclass the field is not found and the method returns null.
            Field veolictyField = scrollView.getClass().getDeclaredField("mVelocityTracker");
            veolictyField.setAccessible(true);
            velocityTracker = (VelocityTracker) veolictyField.get(scrollView);
        } catch (NoSuchFieldException e) {
            Log.e(TAG, "Cannot get velocity tracker", e);
        } catch (IllegalAccessException e) {
            Log.e(TAG, "Cannot get velocity tracker", e);
        }
        
        return velocityTracker;
    }
    
    private void updateArrowVisibility(int index) {
        // Left shows unless the first item is selected, right unless the last is; with no items
        // the right bound is -1, so both stay hidden at index 0.
        leftButton.setVisibility(index > 0 ? View.VISIBLE : View.INVISIBLE);
        rightButton.setVisibility(index < contentLayout.getChildCount() - 1 ? View.VISIBLE : View.INVISIBLE);
    }
    
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        
        // The index is read now, but the posted scrollToIndex computes index * width only when it
        // runs, using the width then in effect; listeners are not notified because the selection
        // itself is unchanged.
        final int index = getSelectedIndex();
        
        post(new Runnable() {
            @Override
            public void run() {
                scrollToIndex(index, false);
            }
        });
    }
    
    /**
     * These initialisers run after the super constructor and before the rest of the constructor
     * body, so the listeners already exist when the constructor attaches them.
     */
    private final OnClickListener leftClickListener = new PreviousClickListener(this);

    private final OnClickListener rightClickListener = new NextClickListener(this);

    private final OnTouchListener touchListener = new SelectTouchListener(this);
    
    @Override
    public void setEnabled(boolean enabled) {
        if (this.enabled != enabled) {
            this.enabled = enabled;
            // Re-enabling recomputes the arrows from the current scroll position rather than
            // restoring their earlier visibility.
            if (enabled) {
                updateArrowVisibility(getSelectedIndex());
            } else {
                leftButton.setVisibility(INVISIBLE);
                rightButton.setVisibility(INVISIBLE);
            }
        }
    }

    @Override
    public boolean isEnabled() {
        // Reports this class's own flag; setEnabled never calls the superclass, so View's own
        // enabled state is left unchanged.
        return enabled;
    }
}
