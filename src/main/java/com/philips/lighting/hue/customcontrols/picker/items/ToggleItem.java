/*
 * Picker item with an enabled flag; its layout is rebuilt only when the flag actually changes.
 */
package com.philips.lighting.hue.customcontrols.picker.items;

import com.philips.lighting.hue.HueContentActivity;
import com.philips.lighting.hue.customcontrols.picker.wheel.PickerLayout;
import com.philips.lighting.hue.customcontrols.picker.wheel.render.PickerBuilder;
import com.philips.lighting.hue.customcontrols.picker.wheel.render.PickerStyle;

//*
//* Begin Toggle Mode
//*

public final class ToggleItem extends PickerItem
{
    private boolean enabled = false;

	public final void setEnabled(final boolean enabled)
    {
        if (this.enabled != enabled)
        {
            this.enabled = enabled;

            final PickerStyle style = getItemState().getStyle();
            // The first style flag is the inverse of enabled, the second and fourth are false, and
            // the active flag carries over. Toggling twice therefore yields a newly built layout,
            // not the original one.
            final PickerStyle dark = new PickerStyle(!this.enabled, false, style.active, false);
            final PickerLayout item = PickerBuilder.getInstance(com.philips.lighting.hue.HueApplication.getAppContext()).createPicker(dark);

            setItemState(item);
        }
    }

    public final boolean isEnabled()
    {
        return enabled;
    }
}
