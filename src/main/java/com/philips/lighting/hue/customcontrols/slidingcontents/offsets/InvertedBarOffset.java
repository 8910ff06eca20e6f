package com.philips.lighting.hue.customcontrols.slidingcontents.offsets;

import android.view.View;

final class InvertedBarOffset implements OffsetFunction
{
    final BrightnessSyncGroup group;
    final View wrapperView;
    final View lineView;

    InvertedBarOffset(BrightnessSyncGroup group, View wrapperView, View lineView)
    {
        this.group = group;
        this.wrapperView = wrapperView;
        this.lineView = lineView;
    }

    @Override
    public final float offsetAt(int progress)
    {
        // Moves up by the full wrapper-minus-line gap at 100%: a gap of 180 at progress 100 gives
        // -180. Heights are read on every call, so the result is 0 before layout.
        return -1F * (wrapperView.getHeight() - lineView.getHeight()) * progress / 100F;
    }
}
