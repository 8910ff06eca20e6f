/*
 * Adds a single crop action, inflated from crop_actions, to the action bar menu. On selection it
 * runs the supplied crop Action, but only after the base handler has declined the item.
 */
package com.philips.lighting.hue.activity.actionbar;

import android.view.MenuItem;

import com.philips.lighting.hue.HueBaseFragmentActivity;
import com.philips.lighting.hue.R;
import com.philips.lighting.hue.listeners.Action;

/**
 * Implements the overflow menu with crop button.
 */
public final class CropActionsMenuHandler extends ActionBarHelper2 {

    private final Action cropListener;

    /**
     * Creates the action bar.
     * @param activity The base fragment activity the action bar belongs to
     */
    public CropActionsMenuHandler(HueBaseFragmentActivity activity, Action cropListener) {
        super(activity);
        this.cropListener = cropListener;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Starts true, so both an item the base class already handled and the crop item report
        // handled; only an unknown id turns it false.
        boolean validCrop = true;
        boolean handled = super.onOptionsItemSelected(item);

        if (!handled) {
            int itemId = item.getItemId();
            switch (itemId) {
                case R.id.use_crop:
                    // A null listener is allowed, and the crop item still counts as handled.
                    if (cropListener != null) {
                        cropListener.execute();
                    }
                    break;
                default:
                    validCrop = false;
                    break;
            }
        }

        return validCrop;
    }

    @Override
    public final int getMenuResource() {
        return R.menu.crop_actions;
    }

    @Override
    public final int[] getMenuItemIds() {
        return new int[] { R.id.use_crop };
    }

}
