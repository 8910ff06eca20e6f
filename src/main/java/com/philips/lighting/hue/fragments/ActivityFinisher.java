/*
 * Runnable that calls onBackPressed on the activity captured when TimezoneSaveListener started a
 * time zone save.
 */
package com.philips.lighting.hue.fragments;

import android.app.Activity;

final class ActivityFinisher implements Runnable
{
    final Activity activity;
    final TimezoneSaveListener owner;

    ActivityFinisher(TimezoneSaveListener timezoneSaveListener, Activity activity2) {
        this.owner = timezoneSaveListener;
        this.activity = activity2;
    }

    @Override
    public final void run() {
        this.activity.onBackPressed();
    }
}
