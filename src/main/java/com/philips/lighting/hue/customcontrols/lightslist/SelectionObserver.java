/*
 * Extends CompositeContent so that an ADDITION update first runs ColorPickerPanel.removeItem on
 * each item, hiding or disabling multi-light sources. The update is then passed on to the
 * superclass with its targets; other change types pass straight through.
 */
package com.philips.lighting.hue.customcontrols.lightslist;

import com.philips.lighting.hue.common.pojos.HueItem;
import com.philips.lighting.hue.customcontrols.slidingcontents.drawer.ChangeType;
import com.philips.lighting.hue.customcontrols.slidingcontents.drawer.CompositeContent;
import com.philips.lighting.hue.customcontrols.slidingcontents.drawer.ContentPresenter;

import java.util.Collection;

final class SelectionObserver extends CompositeContent {
    final ColorPickerPanel fragment;

    SelectionObserver(ColorPickerPanel colorPickerPanel, ContentPresenter... targets) {
        super(targets);
        fragment = colorPickerPanel;
    }

    @Override
    public final void update(Collection items, ChangeType type) {
        if (ChangeType.ADDITION.equals(type)) {
            for (HueItem item : (Collection<HueItem>) items) {
                fragment.removeItem(item);
            }
        }

        super.update(items, type);
    }
}
