/*
 * AsyncTask that keeps the HueBaseFragmentActivity it is built with; its background step ignores
 * params and returns null.
 */
package com.philips.lighting.hue;

import android.os.AsyncTask;

final class ActivityAsyncTask extends AsyncTask
{
    final HueBaseFragmentActivity activity;
    
    ActivityAsyncTask(final HueBaseFragmentActivity activity)
    {
        this.activity = activity;
    }

    @Override
    protected final Object doInBackground(Object[] params)
    {
        return null;
    }
}
