/*
 * Opens the two-source light controls when a lamp row whose light is a two-source light is tapped.
 * It derives the keys of both sources from the tapped one and fetches both sources and their
 * states from the model. It then finds their parent multi light, either in the model's own map or
 * through the bridge repository. When all of them are found, it decides whether to pass the
 * multi's default properties, then shows the controls in a sized dialog on tablets or as a
 * replacing fragment on phones.
 */
package com.philips.lighting.hue.customcontrols.lightslist;

import android.graphics.Point;

import com.philips.lighting.hue.HueContentActivity;
import com.philips.lighting.hue.R;
import com.philips.lighting.hue.callbacks.EmptyCallback;
import com.philips.lighting.hue.common.bridge.AppAnalytics;
import com.philips.lighting.hue.common.bridge.BridgeDataRepository;
import com.philips.lighting.hue.common.pojos.HueItem;
import com.philips.lighting.hue.common.pojos.Light;
import com.philips.lighting.hue.common.pojos.LightState;
import com.philips.lighting.hue.common.pojos.MultiLight;
import com.philips.lighting.hue.common.pojos.MultiLightProperties;
import com.philips.lighting.hue.common.pojos.MultiLightSource;
import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.hue.fragments.BeyondFragment;
import com.philips.lighting.hue.fragments.BeyondPanel;
import com.philips.lighting.hue.fragments.review.ReviewDialogFragment;
import com.philips.lighting.hue.imaging.DisplayUtils;
import com.philips.lighting.hue.views.LampNameBrightnessSeekbarView;

import java.util.List;
import java.util.Map;

final class LampTapListener extends EmptyCallback {
    final LightsListPanel panel;

    LampTapListener(LightsListPanel panel) {
        super();
        this.panel = panel;
    }

    /** {@inheritDoc} */
    @Override
    public final void onValueChanged(Object value) {
        // Taps from anything other than a lamp row view, or on a light that is not a
        // MultiLightSource, are ignored.
        if (value instanceof LampNameBrightnessSeekbarView) {
            Light target = ((LampNameBrightnessSeekbarView) value).getAttachedLight();

            if (target instanceof MultiLightSource) {
                Map<String, MultiLight> multiSourceGroups = panel.model.multiSourceGroups;
                MultiLightSource source = (MultiLightSource) target;
                String groupKey = source.getUniqueId2();
                String sourceKey = source.getUniqueId();

                // the keys of both sources differ only in their ".1" or ".2" ending; derive
                // both from the tapped source's key.
                String key1, key2;

                // Example: "abc.2" gives key1 "abc.1" and key2 "abc.2"; "abc.1" gives "abc.1" and
                // "abc.2". Any key not ending in ".1" is kept as key2 and has its last two
                // characters replaced for key1, so the key must be at least two characters long.
                boolean endsOn1 = sourceKey.endsWith(".1");
                key1 = endsOn1 ? sourceKey : (sourceKey.substring(0, sourceKey.length() - 2) + ".1");
                key2 = endsOn1 ? sourceKey.substring(0, sourceKey.length() - 2) + ".2" : sourceKey;

                // finding sources
                MultiLightSource source1 =
                        (MultiLightSource) panel.model.getItemByKey(key1);
                MultiLightSource source2 =
                        (MultiLightSource) panel.model.getItemByKey(key2);

                // finding lightstates (which may be null)
                LightState state1 = source1 == null ? null : source1.getLightState();
                LightState state2 = source2 == null ? null : source2.getLightState();

                // the multi light the sources belong to
                MultiLight multi = null;

                // The model's map of multi lights takes precedence, and only keys it lacks are
                // looked up as scenes in the bridge repository; if the multi or either source
                // state ends up missing, the tap does nothing.
                if (multiSourceGroups.containsKey(groupKey)) {
                    multi = multiSourceGroups.get(groupKey);
                } else {
                    BridgeDataRepository.getInstance();
                    multi = BridgeDataRepository.findScene(groupKey);
                }

                // multis not required to have properties but if they don't we appoint them some.
                if (multi != null && state1 != null && state2 != null) {
                    // Properties are filled in from the state provider only outside
                    // lights-controlling mode and only when the multi has none, so existing
                    // properties are never replaced here.
                    if (!panel.isLightsControlling()) {
                        if (multi.getProperties() == null) multi.setProperties(panel.stateProvider.getProperties(multi));
                    }

                    // decide whether to pass the default pill properties.
                    MultiLightSource theSource1 = multi.getFirstLightSource();
                    MultiLightSource theSource2 = multi.getSecondLightSource();
                    boolean naturalFirstSelection = panel.model.isKeyTracked(theSource1.getUniqueId(), true);
                    boolean naturalSecondSelection = panel.model.isKeyTracked(theSource2.getUniqueId(), true);
                    boolean someUntrackedInSelectedSources = false;
                    List<? extends HueItem> selectedLights = panel.model.getSelectedLights();
                    boolean firstInSelectedSources = selectedLights.contains(theSource1);
                    boolean secondInSelectedSources = selectedLights.contains(theSource2);

                    // Example: if the first source is selected and tracked but the second is
                    // selected and not tracked, the flag is set and props stays null below.
                    if ((firstInSelectedSources && !naturalFirstSelection) || (secondInSelectedSources && !naturalSecondSelection)) {
                        someUntrackedInSelectedSources = true;
                    }

                    // the default pill is only used when no selected source is untracked
                    boolean shouldUseDefaultPill = !someUntrackedInSelectedSources;
                    MultiLightProperties props = null;
                    if (shouldUseDefaultPill) {
                        props = multi.getProperties();
                    }

                    // Perform differently for tablet and phone
                    if (ViewUtils.isTablet(panel.context.getResources())) {
                        // On tablet we need to initialize a Dialog, populate it with Beyond controls
                        // and show the dialog.

                        BeyondPanel beyondPanel =
                                new BeyondPanel(panel.context, groupKey, props, state1, state2);
                        // The dialog is sized to the current content area, width first and then
                        // height.
                        Point displaySize = DisplayUtils.getContentSize();
                        ReviewDialogFragment dialog =
                                ReviewDialogFragment.newSizedInstance(displaySize.x, displaySize.y);
                        dialog.setPresenter(beyondPanel);
                        dialog.setBackgroundDrawable(panel.context.getResources().getDrawable(
                                R.drawable.default_bg_gradient));
                        // The dialog is tagged with the ReviewDialogFragment class name in the
                        // activity's fragment manager.
                        dialog.show(panel.getHueActivity().getSupportFragmentManager(),
                                ViewUtils.getClassName(ReviewDialogFragment.class));
                    } else {
                        // On smartphone we need to transfer the identifiers to Beyond and show that
                        // Fragment.

                        AppAnalytics.getInstance();
                        // Only the phone path logs the selection event.
                        AppAnalytics.logEvent("Lights_BeyondSelected", null);

                        BeyondFragment beyond =
                                BeyondFragment.newInstance(groupKey, props, state1, state2);
                        HueContentActivity.getInstance().replaceFragment(beyond, true);
                    }
                }
            }
        }
    }
}
