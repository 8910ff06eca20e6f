/*
 * TimezoneListCallback that ignores the received list; it backs TimezoneListCallback.EMPTY.
 */
package com.philips.lighting.hue.fragments;

import java.util.List;

final class NoOpListCallback implements TimezoneListCallback
{
    @Override
    public final void onListReceived(List list) {
    }
}
