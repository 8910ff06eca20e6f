/*
 * Android layout that combines a gradient background, a luminaire preview, a two-channel
 * brightness bar, a two-handle color slider and a theme picker, and passes user changes on to a
 * BeyondChangeListener. Small package-private listener objects hold a reference back to this view
 * and call its package-private fields and methods. Slider moves go through applyHandleValue, which
 * turns an x position into line color and brightness, moves the brightness bar and notifies the
 * listener. Brightness writes go through refreshState, which recomputes the preview's enabled
 * states and the blended colors. State for each theme is kept in savedProperties, keyed by palette
 * index.
 */
package com.philips.lighting.hue.views.beyond;

import android.content.Context;
import android.graphics.Rect;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.philips.lighting.hue.R;
import com.philips.lighting.hue.common.bridge.AppAnalytics;
import com.philips.lighting.hue.common.helpers.MoveThresholdTracker;
import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.hue.common.wrappers.sdk.LightFamily;
import com.philips.lighting.hue.customcontrols.GradientBackgroundView;
import com.philips.lighting.hue.customcontrols.HorizontalSelectView;
import com.philips.lighting.hue.customcontrols.SelectionListener;
import com.philips.lighting.hue.customcontrols.beyondbrightness.BeyondBrightnessSeekBarView;
import com.philips.lighting.hue.customcontrols.beyondpreview.AbsBeyondPreviewView;
import com.philips.lighting.hue.customcontrols.beyondpreview.BeyondPreviewView;
import com.philips.lighting.hue.customcontrols.beyondpreview.EntityPreviewView;
import com.philips.lighting.hue.customcontrols.beyondpreview.ImpulsePreviewView;
import com.philips.lighting.hue.customcontrols.beyondpreview.PreviewControl;
import com.philips.lighting.hue.customcontrols.beyondslider.BeyondSliderView;
import com.philips.lighting.hue.customcontrols.beyondslider.HandleMoveListener;
import com.philips.lighting.hue.customcontrols.beyondslider.HandleType;
import com.philips.lighting.hue.customcontrols.beyondslider.LineType;
import com.philips.lighting.hue.helpers.ScaledDimensions;
import com.philips.lighting.hue.listeners.BrightnessChangedListener;
import com.philips.lighting.hue.views.beyond.palette.Palette;

import java.util.ArrayList;
import java.util.List;

public final class BeyondView extends RelativeLayout {

    /**
     * Each helper gets this view so it can reach the package-private members below; they exist as
     * fields before the constructor runs initViews and registers them.
     */
    private final View.OnClickListener buttonClickListener = new ButtonClickListener(this);
    private final SelectionListener themeSelectionListener = new ThemeSelectionListener(this);
    private final BrightnessChangedListener topBrightnessListener = new TopBrightnessListener(this);
    private final BrightnessChangedListener bottomBrightnessListener = new BottomBrightnessListener(this);
    private final HandleMoveListener sliderActionListener = new SliderActionListener(this);

    /**
     * Chosen by light family in initViews and inserted into the inflated layout; release() clears
     * it.
     */
    private PreviewControl preview;
    private GradientBackgroundView background;
    private BeyondBrightnessSeekBarView brightnessBar;

    BeyondSliderView slider;
    HorizontalSelectView themeSelector;
    ImageView lockButton;
    ImageView swapButton;

    /**
     * Last colors given to setColors; updateColors shows them when the slider is not activated and
     * the matching brightness is above zero.
     */
    private int topColor;
    private int bottomColor;

    /**
     * Records where a tap on the preview began; onInterceptTouchEvent resets lastX/lastY to -1 on
     * up or cancel and treats -1 as no pending tap.
     */
    private MoveThresholdTracker touchTracker;
    /**
     * Filled by HitRectUpdater with the theme selector's hit rectangle.
     */
    Rect hitRect = new Rect();

    /**
     * Palette index whose state the slider currently shows; ThemeSelectionListener saves under
     * this index before switching and then updates it.
     */
    int currentThemeIndex = 0;
    /**
     * BeyondProperties per palette index, sized to the palette count; an index with no entry
     * returns null, and the theme listener then uses defaults.
     */
    SparseArray savedProperties = new SparseArray(Palette.palettes.length);
    BeyondChangeListener listener = BeyondChangeListener.NO_OP;

    public BeyondView(Context context, LightFamily lightFamily) {
        super(context, null, 0);
        touchTracker = new MoveThresholdTracker(context);
        // Inflating with this view as root attaches the layout's children here, so initViews can
        // find them by id and getChildAt(0) is the layout root.
        LayoutInflater.from(getContext()).inflate(R.layout.beyond_layout, this);
        initViews(lightFamily);
        ViewUtils.runOnLayout(this, new HitRectUpdater(this));
    }

    public final BeyondSliderView getBeyondSliderView() {
        return slider;
    }

    /**
     * Builds the preview for the family, wires each child view to its listener, starts the slider
     * on the first palette and fills the theme selector with the palette labels.
     */
    private void initViews(LightFamily lightFamily) {
        Context context = getContext();
        // Families not listed, such as UNKNOWN, fall back to the Beyond preview; a null family
        // throws NullPointerException at the switch.
        switch (lightFamily) {
            case BEYOND:
                preview = new BeyondPreviewView(context);
                break;
            case ENTITY:
                preview = new EntityPreviewView(context);
                break;
            case IMPULSE:
                preview = new ImpulsePreviewView(context);
                break;
            default:
                preview = new BeyondPreviewView(context);
        }

        if (preview != null) {
            // Keeps any layout params the preview already has and adds rules that center it
            // horizontally between the brightness bar and the slider.
            LayoutParams params = (LayoutParams) preview.getAsView().getLayoutParams();
            if (params == null) {
                params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            }

            params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            params.addRule(RelativeLayout.BELOW, R.id.beyond_brightness_bar);
            params.addRule(RelativeLayout.ABOVE, R.id.beyond_slider);

            // The preview then goes in at child index 2 of the inflated root, so it draws above
            // the root's first two children and below the rest.
            preview.getAsView().setLayoutParams(params);

            ((RelativeLayout) getChildAt(0)).addView(preview.getAsView(), 2);

        }

        lockButton = (ImageView) findViewById(R.id.lock_beyond_btn);
        swapButton = (ImageView) findViewById(R.id.swap_beyond_btn);

        slider = (BeyondSliderView) findViewById(R.id.beyond_slider);

        // The height is replaced by a scaled dimension only when the slider already has layout
        // params; requestLayout makes the new height take effect.
        ViewGroup.LayoutParams params = slider.getLayoutParams();
        if (params != null) {
            int height = (int) ScaledDimensions.getScaledDimension(getContext(), R.dimen.beyond_slider_height);

            params.height = height;
            slider.requestLayout();
        }

        // Starts on palette 0, matching the initial currentThemeIndex.
        slider.setTheme(Palette.palettes[0]);
        slider.setActionsListener(sliderActionListener);
        brightnessBar = (BeyondBrightnessSeekBarView) findViewById(R.id.beyond_brightness_bar);
        brightnessBar.setBeyondBottomBrightnessChangeListener(bottomBrightnessListener);
        brightnessBar.setBeyondTopBrightnessChangeListener(topBrightnessListener);
        // Icons follow the same rule as the preview switch: Entity and Impulse get their own, any
        // other family the Beyond ones.
        brightnessBar.setTopBrightnessBarIcon(lightFamily == LightFamily.BEYOND ? R.drawable.beyond_icon_top_white_shadow
                : (lightFamily == LightFamily.ENTITY ? R.drawable.entity_icon_top_white_shadow
                : (lightFamily == LightFamily.IMPULSE ? R.drawable.impulse_icon_top_white_shadow
                : R.drawable.beyond_icon_top_white_shadow)));
        brightnessBar.setBottomBrightnessBarIcon(lightFamily == LightFamily.BEYOND ? R.drawable.beyond_icon_down_white_shadow
                : (lightFamily == LightFamily.ENTITY ? R.drawable.entity_icon_bottom_white_shadow
                : (lightFamily == LightFamily.IMPULSE ? R.drawable.impulse_icon_bottom_white_shadow
                : R.drawable.beyond_icon_down_white_shadow)));

        background = (GradientBackgroundView) findViewById(R.id.beyond_background);
        themeSelector = (HorizontalSelectView) findViewById(R.id.beyond_theme_selector);
        // Labels go in palette order, so a selector index is also an index into Palette.palettes.
        List themeNames = new ArrayList<String>();
        Palette[] palettes = Palette.palettes;
        for (Palette palette : palettes) {
            themeNames.add(palette.getLabel());
        }
        themeSelector.setItems(themeNames);
        themeSelector.setSelectionListener(themeSelectionListener);

        lockButton.setOnClickListener(buttonClickListener);
        swapButton.setOnClickListener(buttonClickListener);

        // Sets the lock icon from the slider's joined state.
        updateLockButton();
    }

    /**
     * Stores the colors for updateColors and paints them straight onto background and preview,
     * without checking brightness or activation.
     */
    public final void setColors(int top, int bottom) {
        topColor = top;
        bottomColor = bottom;
        background.setColors(top, bottom);
        preview.setColors(top, bottom);
    }

    /**
     * A joined slider shows the unlink icon and separate handles the link icon, matching what the
     * lock button's toggle would do next.
     */
    final void updateLockButton() {
        int drawableId;
        if (slider.isJoined()) {
            drawableId = R.drawable.unlink_button;
        } else {
            drawableId = R.drawable.link_button;
        }
        lockButton.setImageDrawable(getResources().
                getDrawable(drawableId));
    }

    /**
     * Turns a tap on the preview into an on/off toggle of both channels and lets other touches
     * pass to the children. A tap is a down inside the preview's hit area, then an up that has not
     * moved past the tracker's threshold; only that case returns true and intercepts the gesture.
     */
    @Override
    public final boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        boolean returnValue = false;
        final int action = motionEvent.getAction();
        int clickX = (int) motionEvent.getX();
        int clickY = (int) motionEvent.getY();
        if (action == MotionEvent.ACTION_DOWN && preview.hitTest(clickX, clickY)) {
            touchTracker.setPosition(clickX, clickY);
        } else if (action == MotionEvent.ACTION_UP && touchTracker.lastX != -1 && touchTracker.lastY != -1 &&
                !touchTracker.isMovedBeyondThreshold(clickX, clickY)) {

            // stateBefore is true when either brightness is above zero; the bars and slider are
            // then disabled, otherwise they are enabled and both brightnesses are set to 83.
            boolean stateBefore = hasTopBrightness() || hasBottomBrightness();

            brightnessBar.setSeekBarsEnabled(!stateBefore);
            slider.setIsActivated(!stateBefore);

            if (!stateBefore) {
                setTopBrightnessSlider(83);
                setBottomBrightnessSlider(83);
            }

            // Both channels are reported with animate and forward set, using whatever the bar now
            // holds: 83 each after switching on, the unchanged values otherwise.
            listener.onTopPositionChanged(brightnessBar.getTopBrightness(), true, true);
            listener.onBottomPositionChanged(brightnessBar.getBottomBrightness(), true, true);

            AppAnalytics.getInstance();
            // The logged state is on only when both brightnesses are above zero.
            AppAnalytics.logSingleParamEvent("Beyond_LuminaireOnOffToggled", "newState", AppAnalytics.toOnOff(hasTopBrightness() && hasBottomBrightness()));

            returnValue = true;
        }

        // Up and cancel end the tap whether or not it counted, so a later up with no fresh down on
        // the preview is ignored.
        switch (action) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchTracker.lastX = -1;
                touchTracker.lastY = -1;
                break;
            default:
                break;
        }

        return returnValue;
    }

    public final int getSelectedThemeIndex() {
        return themeSelector.getSelectedIndex();
    }

    public final void selectTheme(int index, boolean animated) {
        themeSelector.scrollToIndex(index, animated);
    }

    /**
     * Equal fractions mean a joined slider set through the common handle: 0.4 and 0.4 join, while
     * 0.4 and 0.41 set the two handles separately. The test is exact float equality.
     */
    public final void setSliderPositions(float topHandle, float bottomHandle, boolean animated) {
        boolean joined = topHandle == bottomHandle;
        slider.setJoined(joined, animated);
        if (joined) {
            setHandleValue(HandleType.COMMON_HANDLE, topHandle, animated);
        } else {
            setHandleValue(HandleType.TOP_HANDLE, topHandle, animated);
            setHandleValue(HandleType.BOTTOM_HANDLE, bottomHandle, animated);
        }
    }

    /**
     * Restores a snapshot from getCurrentProperties: handles first, then the brightness bars,
     * which refresh preview and colors, then the listener hears both brightnesses, top first.
     */
    final void setSavedProperties(BeyondProperties properties) {
        // If the snapshot was taken in common mode and the slider is not in it now, the slider's
        // top and bottom are swapped first.
        if (properties.commonHandle && !slider.isThemeReady()) {
            slider.swapTopBottom();
        }
        setSliderPositions(properties.topPosition, properties.bottomPosition, true);

        setTopBrightnessSlider(properties.topBrightness);
        setBottomBrightnessSlider(properties.bottomBrightness);

        listener.onBrightnessChanged(true, properties.topBrightness);
        listener.onBrightnessChanged(false, properties.bottomBrightness);
    }

    /**
     * commonHandle is read from isThemeReady, the same call isCommonMode uses; positions are
     * handle fractions, which setSliderPositions takes back.
     */
    public final BeyondProperties getCurrentProperties() {
        BeyondSliderView beyondSliderView = getBeyondSliderView();

        float topPosition = beyondSliderView.getHandleFraction(HandleType.TOP_HANDLE);
        float bottomPosition = beyondSliderView.getHandleFraction(HandleType.BOTTOM_HANDLE);
        boolean commonHandle = beyondSliderView.isThemeReady();
        int topBrightness = brightnessBar.getTopBrightness();
        int bottomBrightness = brightnessBar.getBottomBrightness();

        return new BeyondProperties(topBrightness, bottomBrightness, topPosition, bottomPosition, commonHandle);
    }

    /**
     * Turns a handle's x position into the values of its line, or of both lines for the common
     * handle; lineData[0] is the line color and lineData[1] its brightness. The bar moves only
     * when forwarding, and analytics logs only when animate and forward are both set, with the
     * position as a whole percent: a fraction of 0.426 is logged as 43.
     */
    final void applyHandleValue(int xPosition, HandleType handleType, boolean animate, boolean forwardToHueLibrary) {
        switch (handleType) {
            case TOP_HANDLE: {
                int[] lineData = getLinePoints(LineType.TOP_LINE, xPosition);
                if (forwardToHueLibrary) {
                    setTopBrightnessSlider(lineData[1]);
                }
                listener.setTopBrightnessAndPosition(lineData[0], lineData[1], animate, forwardToHueLibrary);
                if (animate && forwardToHueLibrary) {
                    AppAnalytics.getInstance();
                    AppAnalytics.logSingleParamEvent("Beyond_TopSliderMoved", "newPosition", Integer.toString(Math.round(slider.toFraction(xPosition) * 100.0F)));
                }
                break;
            }
            case BOTTOM_HANDLE: {
                int[] lineData = getLinePoints(LineType.BOTTOM_LINE, xPosition);
                if (forwardToHueLibrary) {
                    setBottomBrightnessSlider(lineData[1]);
                }
                listener.setBottomBrightnessAndPosition(lineData[0], lineData[1], animate, forwardToHueLibrary);
                if (animate && forwardToHueLibrary) {
                    AppAnalytics.getInstance();
                    AppAnalytics.logSingleParamEvent("Beyond_BottomSliderMoved", "newPosition", Integer.toString(Math.round(slider.toFraction(xPosition) * 100.0F)));
                }
                break;
            }
            case COMMON_HANDLE: {
                // The same x is applied to the top line and then the bottom line, so the listener
                // gets two calls in that order.
                int[] topLineData = getLinePoints(LineType.TOP_LINE, xPosition);
                if (forwardToHueLibrary) {
                    setTopBrightnessSlider(topLineData[1]);
                }
                listener.setTopBrightnessAndPosition(topLineData[0], topLineData[1], animate, forwardToHueLibrary);
                int[] bottomLineData = getLinePoints(LineType.BOTTOM_LINE, xPosition);
                if (forwardToHueLibrary) {
                    setBottomBrightnessSlider(bottomLineData[1]);
                }
                listener.setBottomBrightnessAndPosition(bottomLineData[0], bottomLineData[1], animate, forwardToHueLibrary);
                if (animate && forwardToHueLibrary) {
                    AppAnalytics.getInstance();
                    AppAnalytics.logSingleParamEvent("Beyond_DualSliderMoved", "newPosition", Integer.toString(Math.round(slider.toFraction(xPosition) * 100.0F)));
                }
                break;
            }
        }
    }

    /**
     * A channel with zero brightness is painted 0, which in Android's ARGB ints is fully
     * transparent. Otherwise an activated slider supplies sliderColors[0] for top and [1] for
     * bottom, and an inactive one the setColors values. Example: top 50, bottom 0, activated gives
     * (sliderColors[0], 0).
     */
    final void updateColors() {
        int topBlendedColor = 0;
        int bottomBlendedColor = 0;
        int[] sliderColors = slider.getColors();
        if (hasTopBrightness()) {
            topBlendedColor = slider.isActivated() ? sliderColors[0] : topColor;
        }
        if (hasBottomBrightness()) {
            bottomBlendedColor = slider.isActivated() ? sliderColors[1] : bottomColor;
        }
        background.setColors(topBlendedColor, bottomBlendedColor);
        preview.setColors(topBlendedColor, bottomBlendedColor);
    }

    /**
     * Index order is the contract applyHandleValue relies on: 0 color, 1 brightness, 2 hue, 3
     * saturation; only the first two are read there.
     */
    private int[] getLinePoints(LineType type, int xPosition) {
        return new int[]{
                slider.getLineColor(type, xPosition),
                slider.getLineBrightness(type, xPosition),
                slider.getLineHue(type, xPosition),
                slider.getLineSaturation(type, xPosition)};
    }

    /**
     * Every top brightness write ends in refreshState, so preview states and colors follow the new
     * value.
     */
    public final void setTopBrightnessSlider(int sliderValue) {
        if (brightnessBar != null) {
            brightnessBar.setTopBrightness(sliderValue);
        }
        refreshState();
    }

    /**
     * Preview enabled flags track brightness above zero; colors are recomputed from the same test.
     */
    final void refreshState() {
        preview.setEnabledStates(hasTopBrightness(), hasBottomBrightness());
        updateColors();
    }

    /**
     * Zero or below counts as off.
     */
    final boolean hasBottomBrightness() {
        boolean state = brightnessBar.getBottomBrightness() > 0;
        return state;
    }

    final boolean hasTopBrightness() {
        boolean state = brightnessBar.getTopBrightness() > 0;
        return state;
    }

    /**
     * Same as the top setter: write the bottom value, then refresh preview states and colors.
     */
    public final void setBottomBrightnessSlider(int sliderValue) {
        if (brightnessBar != null) {
            brightnessBar.setBottomBrightness(sliderValue);
        }
        refreshState();
    }

    /**
     * Null is replaced by NO_OP so calls on the field need no check.
     */
    public final void setOnBeyondChangeListener(BeyondChangeListener listener) {
        this.listener = (listener == null) ? BeyondChangeListener.NO_OP : listener;
    }

    /**
     * Resets the preview and drops the reference to it.
     */
    public final void release() {
        if (preview != null) {
            preview.reset();
            preview = null;
        }
    }

    /**
     * Shows the lock and swap buttons on every call, whether activating or deactivating.
     */
    public final void setBeyondSliderActivated(boolean activated) {
        slider.setIsActivated(activated);
        lockButton.setVisibility(View.VISIBLE);
        swapButton.setVisibility(View.VISIBLE);
    }

    /**
     * Reports the slider's activation, not this layout's own activated flag.
     */
    @Override
    public final boolean isActivated() {
        return slider.isActivated();
    }

    public final void setHandleValue(HandleType handle, float value, boolean animated) {
        slider.setHandleFraction(handle, value, animated);
    }

    public final void swapHandles() {
        slider.swapTopBottom();
    }

    /**
     * Read from the slider's isThemeReady, the same flag getCurrentProperties stores as
     * commonHandle.
     */
    public final boolean isCommonMode() {
        return slider.isThemeReady();
    }

    /**
     * Returns 0 for a family not listed, which is not a valid resource id.
     */
    public static int getTitleResId(LightFamily lightFamily) {
        int resId = 0;
        switch (lightFamily) {
            case BEYOND:
                resId = R.string.TXT_Title_Beyond;
                break;
            case ENTITY:
                resId = R.string.TXT_Title_Entity;
                break;
            case IMPULSE:
                resId = R.string.TXT_Title_Impulse;
                break;
            case UNKNOWN:
                resId = R.string.TXT_Unknown;
                break;
            default:
                break;
        }
        return resId;
    }
}
