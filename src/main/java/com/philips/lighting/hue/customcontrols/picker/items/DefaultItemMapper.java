/*
 * Fallback mapper that ignores its input and always returns the shared (-1, -1) point.
 */
package com.philips.lighting.hue.customcontrols.picker.items;

final class DefaultItemMapper implements ItemMapper
{
    @Override
    public final Object transform(final Object object)
    {
        return PickerItem.NO_POSITION;
    }
}
