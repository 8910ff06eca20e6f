/*
 * Receives the result of the supported time zone request made in TimeZoneFragment.onCreate and
 * puts a received list into the time zone view.
 */
package com.philips.lighting.hue.fragments;

import java.util.List;

import com.philips.lighting.hue.common.bridge.listeners2.StringListListener;
import com.philips.lighting.hue.common.utilities.ViewUtils;

final class TimezonesLoadCallback implements StringListListener
{
    final TimeZoneFragment owner;

    TimezonesLoadCallback(TimeZoneFragment timeZoneFragment) {
        this.owner = timeZoneFragment;
    }

    @Override
    public final void onList(List list) {
        this.owner.timeZoneView.setTimezones(list);
    }

    /**
     * On failure the time zone view is not changed.
     */
    @Override
    public final void onString(String s) {
        StringBuilder sb = new StringBuilder("Loading bridge supported timezones failed: ");
        sb.append(s);
        ViewUtils.noOp();
    }
}
