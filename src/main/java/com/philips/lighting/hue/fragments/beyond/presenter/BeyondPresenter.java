/*
 * Drives a two-part slider view for a scene with a top and a bottom light source. refreshView
 * pushes either the saved slider properties or default colors and brightness into the view. The
 * view then calls back through the BeyondChangeListener methods as handles move. Each callback
 * updates the local top or bottom LightState and, when allChange is set, sends the value through
 * one of four LightStateApplier instances. On a local connection every move is streamed; over the
 * portal only submitted values are sent. buildState packs the states, light ids, slider properties
 * and touch flags into a LightSelectionEvent, and it needs setView to have been called first
 * whenever a scene was found.
 */
package com.philips.lighting.hue.fragments.beyond.presenter;

import android.util.Pair;

import com.philips.lighting.hue.common.bridge.AppAnalytics;
import com.philips.lighting.hue.common.bridge.BridgeDataRepository;
import com.philips.lighting.hue.common.bridge.LightCacheManager;
import com.philips.lighting.hue.common.bridge.listeners.LightStateApplier;
import com.philips.lighting.hue.common.pojos.LightState;
import com.philips.lighting.hue.common.pojos.MultiLight;
import com.philips.lighting.hue.common.pojos.MultiLightProperties;
import com.philips.lighting.hue.common.wrappers.sdk.LightFamily;
import com.philips.lighting.hue.customcontrols.beyondslider.HandleType;
import com.philips.lighting.hue.fragments.actions.LightSelectionEvent;
import com.philips.lighting.hue.imaging.BitmapUtils;
import com.philips.lighting.hue.views.beyond.BeyondChangeListener;
import com.philips.lighting.hue.views.beyond.BeyondProperties;
import com.philips.lighting.hue.views.beyond.BeyondView;
import com.philips.lighting.hue.views.beyond.palette.Palette;

import java.util.List;

public final class BeyondPresenter implements BeyondChangeListener {
    private BeyondView view;

    // Top, Bottom
    private boolean[] touched = {false, false};
    /**
     * Index 0 is top and index 1 is bottom. sendCommand sets these flags, so only color changes
     * count, not brightness-only moves; buildState saves index 0 as visible and index 1 as
     * enabled.
     */
    private boolean[] changedFlags = {false, false};

    /**
     * Slider state saved by an earlier buildState; when null, refreshView falls back to a default
     * handle position and the lights' current colors.
     */
    private final MultiLightProperties properties;

    /**
     * The apply methods change these states in place, and buildState hands out copies of them.
     */
    private final LightState topLight;
    private final LightState bottomLight;
    private MultiLight lightGroup;

    /**
     * All four stay null when no scene matches sceneId. The brightness appliers send only
     * brightness attributes and the color appliers only color attributes.
     */
    private LightStateApplier topBrightness;
    private LightStateApplier bottomBrightness;
    private LightStateApplier topColorTemp;
    private LightStateApplier bottomColorTemp;

    public BeyondPresenter(String sceneId, MultiLightProperties properties, LightState topLight, LightState bottomLight) {
        super();

        this.properties = properties;
        this.topLight = topLight;
        this.bottomLight = bottomLight;

        BridgeDataRepository.getInstance();
        // The result may be null; getState then reports UNKNOWN and refreshView does nothing.
        this.lightGroup = BridgeDataRepository.findScene(sceneId);

        if (lightGroup != null) {
            // The first light source always backs the top half and the second the bottom half.
            this.topBrightness = new LightStateApplier(lightGroup.getFirstLightSource(), LightStateApplier.brightnessOnlyAttributes);
            this.bottomBrightness = new LightStateApplier(lightGroup.getSecondLightSource(), LightStateApplier.brightnessOnlyAttributes);
            this.topColorTemp = new LightStateApplier(lightGroup.getFirstLightSource(), LightStateApplier.colorAttributes);
            this.bottomColorTemp = new LightStateApplier(lightGroup.getSecondLightSource(), LightStateApplier.colorAttributes);
        }
    }

    public final void setView(BeyondView view) {
        this.view = view;
    }

    public final LightFamily getState() {
        return (lightGroup == null) ? LightFamily.UNKNOWN : lightGroup.getLightType();
    }

    public final void refreshView() {
        if (lightGroup != null && view != null) {
            // These are read before any view calls, so the sliders show the states as they were on
            // entry.
            int topBrightness = topLight.getBrightnessIfOn();
            int bottomBrightness = bottomLight.getBrightnessIfOn();

            if (properties != null) {
                // buildState writes visible from the top flag and enabled from the bottom flag, so
                // this holds only after a color was sent for both halves.
                if (properties.isEnabled() && properties.isVisible()) {
                    view.setBeyondSliderActivated(false);
                }

                String themeName = properties.getName();
                // This is a linear match of the stored name against palette labels, and the first
                // match wins. If no label matches, the view's theme is left unchanged.
                for (int i = 0; i < Palette.palettes.length; ++i) {
                    if (Palette.palettes[i].getLabel().equals(themeName)) {
                        view.selectTheme(i, false);
                        break;
                    }
                }

                // Handles are swapped only outside common mode.
                if (properties.isSelected() && !view.isCommonMode()) {
                    view.swapHandles();
                }

                float x = properties.getX();
                float y = properties.getY();
                view.setSliderPositions(x, y, false);

            } else {
                // With no saved properties, the common handle goes to 0.33 and each half takes its
                // light's RGB, or white if that is missing.
                view.setHandleValue(HandleType.COMMON_HANDLE, 0.33f, false);

                int topColorResid = getColorResource(topLight);
                int bottomColorResid = getColorResource(bottomLight);
                view.setColors(topColorResid, bottomColorResid);
            }

            view.setTopBrightnessSlider(topBrightness);
            view.setBottomBrightnessSlider(bottomBrightness);

            view.getBeyondSliderView().refresh();// force refresh
        }
    }

    /**
     * Returns the state's RGB packed as an int, not a resource id, or Color.WHITE when the state
     * or its color is null.
     */
    private static int getColorResource(LightState state) {
        return state != null && state.getRgbColor() != null ? state.getRgbColor().toRgbInt() : android.graphics.Color.WHITE;
    }

    @Override
    public final void onTopPositionChanged(int brightness, boolean allChange, boolean submitChange) {
        // Analytics are logged only for a final, committed change, not for every drag step.
        if (allChange && submitChange) {
            AppAnalytics.getInstance();
            AppAnalytics.logSingleParamEvent("Beyond_TopBrightnessChanged", "brightness", AppAnalytics.toBrightnessPercent(brightness));
        }
        applyBrightness(true, brightness, allChange, submitChange);
    }

    @Override
    public final void onBottomPositionChanged(int brightness, boolean allChange, boolean submitChange) {
        if (allChange && submitChange) {
            AppAnalytics.getInstance();
            AppAnalytics.logSingleParamEvent("Beyond_BottomBrightnessChanged", "brightness", AppAnalytics.toBrightnessPercent(brightness));
        }
        applyBrightness(false, brightness, allChange, submitChange);
    }

    /**
     * Always treated as a committed change that applies to the lights.
     */
    @Override
    public final void onBrightnessChanged(boolean topBrightness, int brightness) {
        applyBrightness(topBrightness, brightness, true, true);
    }

    /**
     * When allChange is false nothing happens at all: no state update, no send and no touch flag.
     * A brightness of 0 also marks the light off. When neither connection is up, only the local
     * state changes.
     */
    private void applyBrightness(boolean top, int brightness, boolean allChange, boolean submitChange) {
        if (allChange) {
            LightState lightState = (top) ? topLight : bottomLight;
            lightState.setBrightness(brightness);
            lightState.setOn(brightness != 0);

            LightStateApplier applier = (top) ? topBrightness : bottomBrightness;
            // This gives values {null, brightness, null, null}, with immediate equal to
            // submitChange.
            BrightnessCommand state = createCommand(brightness, null, submitChange);
            if (LightCacheManager.getInstance().isLocalConnected()) {
                applier.applyState(state.immediate, state.values);
                if (submitChange) {
                    // Resetting after the final value ends the current drag sequence on the
                    // applier.
                    applier.reset();
                }
            } else if (LightCacheManager.getInstance().isPortalConnected()) {
                if (submitChange) {
                    applier.applyState(state.immediate, state.values);
                    applier.reset();
                }
            }

            int index = top ? 0 : 1;
            // The flag is set once and stays true for the presenter's lifetime.
            if (!touched[index]) {
                touched[index] = true;
            }
        }
    }

    @Override
    public final void setTopBrightnessAndPosition(int colorValue, int brightness, boolean allChange, boolean submitChange) {
        applyColor(true, colorValue, brightness, allChange, submitChange);
    }

    @Override
    public final void setBottomBrightnessAndPosition(int colorValue, int brightness, boolean allChange, boolean submitChange) {
        applyColor(false, colorValue, brightness, allChange, submitChange);
    }

    private void applyColor(boolean top, int colorValue, int brightness, boolean allChange, boolean submitChange) {
        if (allChange) {
            LightState lightState = (top) ? topLight : bottomLight;
            // The packed RGB int from the view is converted into the light's color type before it
            // is stored.
            lightState.setColor(BitmapUtils.colorFromRgb(colorValue));
            lightState.setBrightness(brightness);
            lightState.setOn(brightness != 0);

            LightStateApplier applier = (top) ? topColorTemp : bottomColorTemp;
            BrightnessCommand state = createCommand(brightness, colorValue, submitChange);
            if (LightCacheManager.getInstance().isLocalConnected()) {
                sendCommand(applier, state, top);
                if (submitChange) {
                    applier.reset();
                }
            } else if (LightCacheManager.getInstance().isPortalConnected()) {
                // Over the portal, intermediate drag values are dropped and only the submitted
                // color is sent.
                if (submitChange) {
                    state.immediate = true;
                    sendCommand(applier, state, top);
                    applier.reset();
                }
            }
        }
    }

    /**
     * This is the only place changedFlags is set, so a half counts as changed only once a color
     * command went out for it.
     */
    private void sendCommand(LightStateApplier applier, BrightnessCommand state, boolean top) {
        applier.applyState(state.immediate, state.values);
        int index = top ? 0 : 1;
        if (!changedFlags[index]) {
            changedFlags[index] = true;
        }
    }

    /**
     * The slot order is color, brightness, then two unused nulls. For example, createCommand(120,
     * 0xFF8800, true) gives {0xFF8800, 120, null, null} with immediate set to true.
     */
    private BrightnessCommand createCommand(Integer brightness, Integer colorValue, boolean determined) {
        BrightnessCommand state = new BrightnessCommand(this, (byte) 0);
        Integer[] values = {colorValue, brightness, null, null};
        state.values = values;
        state.immediate = determined;
        return state;
    }

    public final LightSelectionEvent buildState() {
        // store the current slider properties on the light group
        if (lightGroup != null) {
            // The selected index is used directly as a position in Palette.palettes.
            int index = view.getSelectedThemeIndex();
            String name = Palette.palettes[index].getLabel();
            BeyondProperties beyondProperties = view.getCurrentProperties();
            MultiLightProperties multiLightProperties = new MultiLightProperties(name, beyondProperties);
            multiLightProperties.setVisible(changedFlags[0]);
            multiLightProperties.setEnabled(changedFlags[1]);
            lightGroup.setProperties(multiLightProperties);
        }

        // When no scene was found, the id lists are null but the light states are still copied.
        List<String> topLightIds = lightGroup == null ? null : lightGroup.getFirstLightSource().getLights(); 
        Pair<List<String>, LightState> top = new Pair<>(topLightIds, topLight.copy());
        List<String> bottomLightIds = lightGroup == null ? null : lightGroup.getSecondLightSource().getLights();
        Pair<List<String>, LightState> bottom = new Pair<>(bottomLightIds, bottomLight.copy());

        // The touched array itself is passed, not a copy.
        return new LightSelectionEvent(top, bottom, lightGroup, touched);
    }
}
