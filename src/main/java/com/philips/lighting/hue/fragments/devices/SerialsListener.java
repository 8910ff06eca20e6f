/*
 * SerialsCallback attached to FindNewLightsView. Found serials start a search, then the activity's
 * top screen is refreshed if the fragment is still hosted.
 */
package com.philips.lighting.hue.fragments.devices;

import java.util.List;

final class SerialsListener
    implements SerialsCallback
{
    final FindNewLightsFragment fragment;

    SerialsListener(FindNewLightsFragment findnewlightsfragment)
    {
        fragment = findnewlightsfragment;
    }

    @Override
    public final void onSerialsFound(List list)
    {
        fragment.searchSerials(list);
        if (fragment.hostActivity != null)
        {
            fragment.hostActivity.getActivityHelper().refreshTopScreen();
        }
    }
}
