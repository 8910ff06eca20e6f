/*
 * BackgroundTask subclass that stores the HueBaseFragmentActivity it is built with; its varargs
 * background step ignores its params and returns null.
 */
package com.philips.lighting.hue;

import com.philips.lighting.hue.common.tasks.BackgroundTask;

final class ActivityBackgroundTask extends BackgroundTask
{
    final HueBaseFragmentActivity activity;
    
    ActivityBackgroundTask(final HueBaseFragmentActivity activity)
    {
        this.activity = activity;
    }

    @Override
    protected final Object doInBackground(Object... params)
    {
        return null;
    }
}
