/*
 * Diffs a freshly received item list against what the picker view holds. Items no longer received
 * are reported as deletions and newly received ones as additions, then the scene list builder is
 * reset with the picker's items. Member lights of picker groups count as held items, so a light
 * inside a group is not reported as new.
 */
package com.philips.lighting.hue.customcontrols.picker.listeners;

import com.philips.lighting.hue.common.pojos.BaseItem;
import com.philips.lighting.hue.common.pojos.HueItem;
import com.philips.lighting.hue.common.pojos.Light;
import com.philips.lighting.hue.common.pojos.LightGroup;
import com.philips.lighting.hue.customcontrols.picker.ColorPickerView;
import com.philips.lighting.hue.customcontrols.slidingcontents.drawer.ChangeType;
import com.philips.lighting.hue.customcontrols.slidingcontents.drawer.ContentPresenter;
import com.philips.lighting.hue.fragments.TimezoneListCallback;
import com.philips.lighting.hue.navigation.SceneListBuilder;

import java.util.LinkedList;
import java.util.List;

/**
 * Reports the items added to or removed from the picker
 */
public final class HueItemsChangeListener implements TimezoneListCallback {

    private ColorPickerView pickerView;

    private ContentPresenter contentsModel;

    /**
     * Compares the received items with the ones in the picker view and passes the differences to the contents
     * 
     * @param pickerView the view holding the current items
     * @param contentsModel the contents to be updated
     */
    public HueItemsChangeListener(ColorPickerView pickerView, ContentPresenter contentsModel) {
        this.pickerView = pickerView;
        this.contentsModel = contentsModel;
    }

    @Override
    public final void onListReceived(List lights) {
        List<BaseItem> oldItems = new LinkedList<BaseItem>();
        // A group entry contributes its member lights, and also itself when it is a BaseItem.
        for (HueItem pickerEntry : (List<HueItem>) (List) pickerView.getHueItems()) {
            if (pickerEntry instanceof BaseItem) {
                oldItems.add((BaseItem) pickerEntry);
            }
            if (pickerEntry instanceof LightGroup) {
                for (Light lightPointer : ((LightGroup) pickerEntry).getLights()) {
                    oldItems.add(lightPointer);
                }
            }
        }

        // Both differences use equals and drop every matching copy. For example, a picker holding
        // lights A and B that receives [B, C] reports A as deleted and C as added.
        List<BaseItem> comparisonOldItems = new LinkedList<BaseItem>(oldItems);
        comparisonOldItems.removeAll(lights);

        List<BaseItem> comparisonNewItems = new LinkedList<BaseItem>(lights);
        comparisonNewItems.removeAll(oldItems);

        // Deletions are sent before additions.
        contentsModel.update(comparisonOldItems, ChangeType.DELETION);
        contentsModel.update(comparisonNewItems, ChangeType.ADDITION);

        SceneListBuilder.getInstance().reset(pickerView.getHueItems());
    }
}
