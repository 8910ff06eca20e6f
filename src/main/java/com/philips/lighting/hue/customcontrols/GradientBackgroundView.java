/*
 * Draws a top-to-bottom two-colour gradient as the view's background. The constructor installs one
 * GradientDrawable, and setColors changes it only when the pair differs from the last one, either
 * in place or by swapping in a new drawable.
 */
package com.philips.lighting.hue.customcontrols;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.philips.lighting.hue.common.helpers.SdkVersion;
import com.philips.lighting.hue.common.utilities.ViewUtils;

public class GradientBackgroundView extends View {
    
    /**
     * Both zero, matching the initial startColor and endColor, so a first setColors(0, 0) changes
     * nothing.
     */
    private static final int defaultColors[] = new int[] { 0, 0 };
    
    private int startColor;
    
    private int endColor;
    
    private GradientDrawable gradient = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, defaultColors);
    
    public GradientBackgroundView(Context context) {
        this(context, null);
    }
    
    public GradientBackgroundView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    public GradientBackgroundView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        
        ViewUtils.setBackgroundDrawableSafe(this, gradient);
    }
    
    @SuppressLint("NewApi")
    public final void setColors(int startColor, int endColor) {
        if (this.startColor != startColor || this.endColor != endColor) {
            this.startColor = startColor;
            this.endColor = endColor;
            
            int colors[] = new int[] { startColor, endColor };
            // GradientDrawable.setColors exists only from API 16, hence the lint suppression;
            // older systems get a new drawable, which must be set as background again because the
            // view still shows the old one.
            if (SdkVersion.isApiAtLeast16()) {
                gradient.setColors(colors);
            } else {
                gradient = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
                ViewUtils.setBackgroundDrawableSafe(this, gradient);
            }
        }
    }
}
