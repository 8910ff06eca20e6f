/*
 * Keeps the second child of a shape group in step with the item's tone, after the inherited colour
 * step has run. When acceptsTone is true the primary image must occupy index 1, otherwise the
 * secondary image does. The container must already hold at least two children, because slot 1 is
 * removed before the new image is inserted there. The root item leaves the container unchanged.
 */
package com.philips.lighting.hue.customcontrols.picker.shapes.wheel.listeners;

import com.philips.lighting.hue.customcontrols.picker.items.PickerItem;
import com.philips.lighting.hue.customcontrols.picker.shapes.BitmapPickerView;
import com.philips.lighting.hue.customcontrols.picker.shapes.ShapeGroup;
import com.philips.lighting.hue.customcontrols.picker.shapes.DrawableView;

public class ToneSwitchListener extends BasePickerListener {
    protected ShapeGroup container;
    protected BitmapPickerView primaryImage;
    protected BitmapPickerView secondaryImage;

    public ToneSwitchListener(ShapeGroup container, BitmapPickerView primaryImage,
            BitmapPickerView secondaryImage, DrawableView view) {
        super(view);
        this.container = container;
        this.primaryImage = primaryImage;
        this.secondaryImage = secondaryImage;
    }

    @Override
    public void update(PickerItem item) {
        super.update(item);
        if (!item.equals(PickerItem.ROOT_ITEM)) {
            // The second child is swapped for the image matching the current tone
            if (acceptsTone(item.getToneMode())) {
                if (!this.container.getChildren().contains(this.primaryImage)) {
                    // Removes whatever occupies index 1, which is the other image after an earlier
                    // swap.
                    this.container.getChildren().remove(1);
                    this.container.getChildren().add(1, this.primaryImage);
                }
            } else if (!this.container.getChildren().contains(this.secondaryImage)) {
                this.container.getChildren().remove(1);
                this.container.getChildren().add(1, this.secondaryImage);
            }
        }
    }
}
