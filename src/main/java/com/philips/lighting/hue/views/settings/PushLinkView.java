package com.philips.lighting.hue.views.settings;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.philips.lighting.hue.R;
import com.philips.lighting.hue.common.bridge.AppAnalytics;
import com.philips.lighting.hue.common.helpers.TypefaceHelper;
import com.philips.lighting.hue.common.utilities.ViewUtils;

import java.util.Map;

/**
 * Push Link screen
 */
public class PushLinkView extends RelativeLayout {

    private ProgressBar progressBar;
    
    public PushLinkView(Context context) {
        this(context, null);
    }

    public PushLinkView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Each construction starts the countdown full and logs the screen as shown, so every inflation
     * of this view counts as one showing.
     */
    public PushLinkView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.pushlink, this);
        progressBar = (ProgressBar)findViewById(R.id.countdownProgressBar);

        // Reset the progress bar to full strength.
        progressBar.setProgress(progressBar.getMax());
        
        // Log that the Push Link screen is being shown
        AppAnalytics.getInstance().logEvent("Pushlink_WaitForPushlinkScreenShown", (Map) null);
        
        TypefaceHelper.applyBookFont(findViewById(R.id.myapprootlayout));
    }
    
    /**
     * Shows the HomeKit version of the Push Link image.
     */
    public final void showHomeKitImage() {
        ImageView pushLinkImageView = (ImageView) this.findViewById(R.id.pushLinkImageView);
        pushLinkImageView.setImageResource(R.drawable.pushlink_homekitbridge);
    }
    
    /**
     * Reduces the count in the progress bar.
     */
    public final void decrementProgress() {
        // ProgressBar clamps progress to 0..max, so calling this after the count reaches 0 leaves
        // it at 0.
        progressBar.setProgress(progressBar.getProgress() - 1);
    }
    
    /**
     * Resets the progress bar's count back to maximum level.
     */
    public final void resetProgress() {
        progressBar.setProgress(progressBar.getMax());
    }
    
    /**
     * Sets the width of the progress bar to the smaller side of the display.
     */
    public final void fitWidthToScreen() {
        // The shorter display side fits in both orientations. For example, a 1080x1920 display
        // gives a width of 1080.
        Point size = ViewUtils.getDisplaySize();
        
        int width = size.x;
        int height = size.y;
        int minSize = Math.min(width, height);
        
        // The bar's parent must be a LinearLayout or this cast fails. With no layout params yet,
        // the width is left unchanged.
        LinearLayout.LayoutParams pram = (LinearLayout.LayoutParams) progressBar.getLayoutParams();
        if (pram != null) {
            pram.width = minSize;
            progressBar.setLayoutParams(pram);
        }
    }
    
    /**
     * Sets the tablet image resource based on whether the Bridge is HomeKit enabled or not.
     *
     * @param isHomeKitBridge
     *            true if the connected bridge is HomeKit enabled.
     */
    public final void setTabletImage(boolean isHomeKitBridge) {
        // This is the same image view that showHomeKitImage sets, so whichever of the two runs
        // last decides the picture.
        int resId;
        if (isHomeKitBridge) {
            resId = R.drawable.pushlink_homekitbridge_tablet;
        } else {
            resId = R.drawable.pushlink_tablet;
        }
        ImageView pushlinkImageView = (ImageView) this.findViewById(R.id.pushLinkImageView);
        pushlinkImageView.setImageResource(resId);
    }

}
