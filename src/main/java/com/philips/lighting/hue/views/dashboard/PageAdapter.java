/*
 * Data contract for dashboard pages. It covers page and slot counts, page titles, scene presence
 * per slot, and tiles that are either built as new views or drawn onto an existing one.
 */
package com.philips.lighting.hue.views.dashboard;

import android.view.View;

public interface PageAdapter {

    int getPageCount();

    int getSlotCount(int page);

    View getSlotView(int page, int slot, boolean freezeSelection);

    NamedItem getPage(final int idx, final boolean isLocal);

    void bindSlot(final View background, int page, int slot, boolean large);

    boolean hasSceneAt(final int page, final int slot);

}
