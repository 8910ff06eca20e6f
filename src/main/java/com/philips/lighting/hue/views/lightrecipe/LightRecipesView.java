package com.philips.lighting.hue.views.lightrecipe;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.philips.lighting.hue.R;
import com.philips.lighting.hue.common.pojos.RecipeMood;
import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.hue.customcontrols.brightnessseekbar.BrightnessSeekBarView;
import com.philips.lighting.hue.customcontrols.slidingcontents.ContentsSource;
import com.philips.lighting.hue.listeners.BrightnessChangedListener;
import com.philips.lighting.hue.listeners.ItemSelectListener;

/**
 * Hosts the recipe overview grid above a brightness seek bar, inflated from one layout. Selection,
 * the lights provider and the listener are passed through to the overview. Choosing a mood also
 * shows the brightness bar, which starts hidden. The bar's wrapper is visible only in portrait
 * orientation. Touch checks let callers tell whether an event falls on the grid or on the bar.
 */
public class LightRecipesView extends RelativeLayout {

    private LightRecipesOverviewView overviewView;
    private View overviewWrapper;
    private BrightnessSeekBarView brightnessSeekBar;
    private View underlay;

    /**
     * Package-level state with no other use in this class.
     */
    long lastChangeTime = 0;
    boolean touchHeld = false;

    ItemSelectListener listener;

    public LightRecipesView(Context context) {
        this(context, null);
    }

    public LightRecipesView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LightRecipesView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.light_recipes_layout, this);

        overviewView = (LightRecipesOverviewView)findViewById(R.id.overview);
        overviewWrapper = findViewById(R.id.overview_wrapper);

        View brightnessWrapper = findViewById(R.id.brightness_bar_wrapper);
        boolean portrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        // In any orientation other than portrait the wrapper is `GONE`, so it takes no layout
        // space.
        brightnessWrapper.setVisibility(portrait ? View.VISIBLE : View.GONE);

        brightnessSeekBar = (BrightnessSeekBarView)findViewById(R.id.brightness_seek_bar);
        // `brightnessListener` is already set here, because field initializers run before the
        // constructor body even when they are declared after it.
        brightnessSeekBar.setOnBrightnessChangedListener(brightnessListener);

        // The bar starts hidden and appears once a mood is selected or `showBrightness` is called.
        brightnessSeekBar.hide();
    }

    /**
     * A `LightStateListener` built with this view receives the seek bar's brightness changes.
     */
    private final BrightnessChangedListener brightnessListener = new LightStateListener(this);

    public View getUnderlay() {
        return underlay;
    }

    public void setUnderlay(View newUnderlay) {
        if (newUnderlay != null) {
            // Index 0 places the underlay first among the children, so it is drawn behind the
            // inflated content. A null argument is ignored and keeps the current underlay.
            this.addView(newUnderlay, 0);
            underlay = newUnderlay;
        }
    }

    public final boolean isTouchOnOverview(MotionEvent event) {
        return (overviewView != null) && overviewView.isTouchOnOverview(event);
    }

    public final boolean isTouchOnBrightness(MotionEvent event) {
        // Compares the event's raw screen coordinates, truncated to ints, with the seek bar's
        // rectangle in screen coordinates, so scrolling or nesting of this view does not matter.
        return (brightnessSeekBar != null)
                && ViewUtils.getViewScreenRect(brightnessSeekBar.getAsView()).contains((int)event.getRawX(),
                        (int)event.getRawY());
    }

    public void setSelectedLightsProvider(ContentsSource lightsProvider) {
        overviewView.setSelectedLightsProvider(lightsProvider);
    }

    public final void showBrightness() {
        brightnessSeekBar.show();
    }

    public final void hideBrightness() {
        brightnessSeekBar.hide();
    }

    public RecipeMood getSelectedLightRecipeType() {
        return overviewView.getLightRecipeType();
    }

    public void setSelectedLightRecipeType(RecipeMood recipeType) {
        // The bar is shown even when the mood is unchanged, in which case the overview returns
        // early and its listener is not notified.
        brightnessSeekBar.show();
        overviewView.setLightRecipeType(recipeType);
    }

    public int getBrightness() {
        return brightnessSeekBar.getBrightness();
    }

    public void setBrightness(int brightness) {
        brightnessSeekBar.setBrightness(brightness);
    }

    public void setSeekbarColor(int color) {
        brightnessSeekBar.setColor(color);
    }

    public void setLightRecipeListener(ItemSelectListener newListener) {
        // The listener is kept here too and handed to the overview, which calls it on each mood
        // change.
        overviewView.setLightRecipeListener(newListener);
        listener = newListener;
    }

    public View getOverviewWrapper() {
        return overviewWrapper;
    }

}
