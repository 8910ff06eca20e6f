/*
 * Builds one applier group for the brightness bar area from views found under the root view. At
 * each progress the bar moves down by BarOffset and the wrapper moves up by InvertedBarOffset. The
 * substrate, the bar and each target view get their alpha from ViewFractionSetter, applied in the
 * order they were added.
 */
package com.philips.lighting.hue.customcontrols.slidingcontents.offsets;

import android.view.View;

import com.philips.lighting.hue.R;

public final class BrightnessSyncGroup extends CompositeApplier
{

    public BrightnessSyncGroup(View rootView, View... targetViews)
    {
        View bar = rootView.findViewById(R.id.brightness_seek_bar);
        View line = rootView.findViewById(R.id.hue_color_line);
        View wrapper = rootView.findViewById(R.id.brightness_bar_wrapper);

        OffsetFunction barOffset = new BarOffset(this, wrapper, line);
        OffsetFunction wrapperOffset = new InvertedBarOffset(this, wrapper, line);
        View substrate = rootView.findViewById(R.id.brightness_bar_substrate);
        appliers.add(new ViewFractionSetter(substrate));
        appliers.add(new TopTranslation(bar, barOffset));
        appliers.add(new TopTranslation(wrapper, wrapperOffset));
        appliers.add(new ViewFractionSetter(bar));
        for (View targetView : targetViews)
        {
            appliers.add(new ViewFractionSetter(targetView));
        }

    }
}
