/*
 * Toggles clickability of other views as a brightness control is shown or hidden, and returns the
 * control.
 */
package com.philips.lighting.hue.customcontrols.picker.callbacks;

import com.philips.lighting.hue.common.callback.Transformer;
import com.philips.lighting.hue.helpers.ViewClickableToggler;
import com.philips.lighting.hue.listeners.BrightnessControl;

public final class ViewVisibilityHandler implements Transformer {
    private BrightnessControl view;
    private ViewClickableToggler toggler;

    public ViewVisibilityHandler(ViewClickableToggler toggler, BrightnessControl view) {
        this.toggler = toggler;
        this.view = view;
    }

    @Override
    public final Object transform(Object input) {
        return update((Boolean) input);
    }

    public final BrightnessControl update(Boolean show) {
        if (toggler != null) {
            // Showing while the toggler is clickable disables every view but the control; hiding
            // enables them all again, and with no toggler nothing changes. The flag is unboxed, so
            // null input throws.
            if (toggler.clickable && show) {
                toggler.disableAllExcept(view.getAsView());
            }

            if (!show) {
                toggler.enableAll();
            }
        }

        return view;
    }
}
