package com.philips.lighting.hue.customcontrols.slidingcontents.offsets;

import android.view.View;

final class BarOffset implements OffsetFunction
{
    final BrightnessSyncGroup group;
    final View wrapperView;
    final View lineView;

    BarOffset(BrightnessSyncGroup group, View wrapperView, View lineView)
    {
        this.group = group;
        this.wrapperView = wrapperView;
        this.lineView = lineView;
    }

    @Override
    public final float offsetAt(int progress)
    {
        // Moves down by half the gap: a gap of 180 at progress 100 gives 90. Heights are read on
        // every call, so the result is 0 before layout.
        return ((wrapperView.getHeight() - lineView.getHeight()) * progress * 0.5F) / 100F;
    }
}
