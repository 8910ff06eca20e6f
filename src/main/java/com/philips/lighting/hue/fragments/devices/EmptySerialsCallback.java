/*
 * No-op SerialsCallback that ignores found serials; used for SerialsCallback.EMPTY.
 */
package com.philips.lighting.hue.fragments.devices;

import java.util.List;

final class EmptySerialsCallback
    implements SerialsCallback
{

    EmptySerialsCallback()
    {
    }

    @Override
    public final void onSerialsFound(List list)
    {
    }
}
