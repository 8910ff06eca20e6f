/*
 * Opens a web address in an external viewer through a VIEW intent.
 */
package com.philips.lighting.hue.actions;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.philips.lighting.hue.common.utilities.ViewUtils;

public class WebLauncher {

    private final Activity activity;

    public WebLauncher(Activity activity) {
        this.activity = activity;
    }

    public final void open(String str) {
        if (!str.startsWith("http://") && !str.startsWith("https://")) {
            str = "http://" + str;
        }
        // Without an activity nothing is launched, and only a debug log is written.
        if (this.activity != null) {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse(str));
            this.activity.startActivity(intent);
        } else {
            WebLauncher.class.getSimpleName();
            ViewUtils.logDebug();
        }
    }
}
