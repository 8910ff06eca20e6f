/*
 * Draws a centred row of page dots, marking the current page with a selected bitmap, and turns a
 * tap on the left or right half into a page-change notification. Page count and current page come
 * first from styled attributes, then from setPageAmount and setCurrentPage, which clamp them.
 * onMeasure stores the width that onDraw uses to space and centre the dots and that turnPage uses
 * to split the view in halves. Both bitmaps are decoded in the constructor and are released only
 * through recycleBitmaps.
 */
package com.philips.lighting.hue.customcontrols;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.philips.lighting.hue.R;
import com.philips.lighting.hue.Styleables;
import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.hue.imaging.BitmapUtils;
import com.philips.lighting.hue.listeners.PositionListener;
import com.philips.lighting.hue.prefs.UiDefaults;

/**
 * The PageIndicator is a widget that indicates what page the user is on out of a set number of pages.
 * 
 */
public class PageIndicator extends View {

    /**
     * Pixel bounds for the gap between dots, converted from dip values held in UiDefaults
     * constants; onDraw clamps the computed gap into this range.
     */
    private final int minSpacing, maxSpacing;
    /**
     * currentPage is 1-based; measuredWidth is the width spec size saved in onMeasure.
     */
    private int measuredWidth, pageAmount, currentPage;
    private PositionListener pageIndicatorChangeListener = null;

    private Bitmap selectedBitmap = null;
    private Bitmap deselectedBitmap = null;

    public PageIndicator(Context context) {

        this(context, null, 0);
    }

    public PageIndicator(Context context, AttributeSet attrs) {

        this(context, attrs, 0);
    }

    public PageIndicator(Context context, AttributeSet attrs, int defStyle) {

        super(context, attrs, defStyle);

        Resources res = getResources();
        selectedBitmap = BitmapFactory.decodeResource(res, R.drawable.pageindicator_selected);
        deselectedBitmap = BitmapFactory.decodeResource(res, R.drawable.pageindicator_deselected);

        minSpacing = ViewUtils.dipToPx(context, UiDefaults.defaultDelay);
        maxSpacing = ViewUtils.dipToPx(context, UiDefaults.defaultTransitionTime);
        
        // Index 0 of the styleable array gives the page amount and index 1 gives the current page,
        // each defaulting to 1; these values skip the clamping done by the setters.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, Styleables.PageIndicator);
        pageAmount = typedArray.getInteger(0, 1);
        currentPage = typedArray.getInteger(1, 1);
        typedArray.recycle();

        setBackgroundColor(Color.TRANSPARENT);

    }

    public final int setPageAmount(final int aPageAmount) {

        // Only an upper cap is applied here, taken from UiDefaults.defaultBrightness; the stored
        // value is returned so the caller learns what was kept.
        if (aPageAmount > UiDefaults.defaultBrightness) {
            pageAmount = UiDefaults.defaultBrightness;
        } else {
            pageAmount = aPageAmount;
        }

        return pageAmount;
    }

    public int getPageAmount() {
        
        return pageAmount;
    }

    public final int setCurrentPage(final int aCurrentPage) {

        // Clamps to the range 1 to pageAmount, so 0 or a negative value becomes 1; the stored
        // value is returned.
        if (aCurrentPage <= 0) {
            currentPage = 1;
        } else if (aCurrentPage > pageAmount) {
            currentPage = pageAmount;
        } else {
            currentPage = aCurrentPage;
        }

        return currentPage;
    }
    
    public void setPageIndicatorChangeListener(final PositionListener positionListener) {
        
        pageIndicatorChangeListener = positionListener;
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);

        if (pageAmount > 1) {
            
           int bitmapWidth = selectedBitmap.getWidth();
           // Shares the free width among the gaps between dots. Example: width 300 and 5 dots of
           // 20 px gives (300 - 100) / 4 = 50, which the next two lines then clamp into the range
           // minSpacing to maxSpacing.
           int spacing = (measuredWidth - (pageAmount * bitmapWidth)) / (pageAmount - 1);
           
           spacing = Math.min(spacing, maxSpacing);
           spacing = Math.max(spacing, minSpacing);
       
           // Half of the width left over after the dots and gaps becomes the left margin, which
           // centres the row. Example: 5 dots of 20 px with a gap of 30 in width 300 gives (300 -
           // 220 + 0.5) / 2 = 40.25.
           float borderWidth = (measuredWidth - (pageAmount * bitmapWidth + (pageAmount - 1) * spacing) + .5F) / 2;
           
           for (int currentIcon = 0; currentIcon < pageAmount; currentIcon++) {
               // The icon index is 0-based and currentPage is 1-based, hence the minus one.
               if (currentIcon == currentPage - 1) {
                   canvas.drawBitmap(selectedBitmap, borderWidth + currentIcon * (selectedBitmap.getWidth() + spacing),
                           0, null);
               } else {
                   canvas.drawBitmap(deselectedBitmap, borderWidth
                           + currentIcon * (deselectedBitmap.getWidth() + spacing), 0, null);
               }
           }
       } else {
           // With one page or fewer, a single selected dot is drawn centred.
           float borderWidth = (measuredWidth - selectedBitmap.getWidth() + .5F) / 2;
           canvas.drawBitmap(selectedBitmap, borderWidth, 0, null);
       }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Keeps the full spec size whatever the mode; onDraw and turnPage read this field rather
        // than getWidth.
        measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        int measuredHeight = MeasureSpec.getSize(heightMeasureSpec);

        setMeasuredDimension(measuredWidth, measuredHeight);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {

        float x = event.getX();

        // Every event is consumed so the whole gesture stays with this view, but only the lift
        // (ACTION_UP) turns a page, using the x where the finger left.
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            turnPage(x);
        }

        return true;
    }

    public final void turnPage(final float touchedX) {
        
        // A tap on the left half steps back and one on the right half steps forward. The page
        // changes only when a listener is set, and the listener gets the old then the new value.
        // Example: page 3, tap at x 40 of width 300 gives onPositionChanged(3, 2).
        if (touchedX < measuredWidth * 0.5F) {
            if (pageIndicatorChangeListener != null) {
                pageIndicatorChangeListener.onPositionChanged(currentPage, --currentPage);
            }
        } else {
            if (pageIndicatorChangeListener != null) {
                pageIndicatorChangeListener.onPositionChanged(currentPage, ++currentPage);
            }
        }

        // Redraws even when no listener was set and the page did not change.
        invalidate();
    }

    public final void recycleBitmaps() {

        BitmapUtils.recycleBitmap(selectedBitmap);
        BitmapUtils.recycleBitmap(deselectedBitmap);
    }

}
