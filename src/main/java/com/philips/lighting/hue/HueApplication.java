/*
 * Keeps the application context in a static field from process start and starts crash reporting
 * with it; getAppContext returns null until onCreate runs, and setAppContext overwrites the stored
 * value.
 */
package com.philips.lighting.hue;

import android.app.Application;
import android.content.Context;

import com.philips.lighting.hue.common.bridge.AppAnalytics;

public class HueApplication extends Application
{
    private static Context appContext;
    
    @Override
    public void onCreate() {
        super.onCreate();
        HueApplication.appContext = this.getApplicationContext();
        AppAnalytics.getInstance().startCrashReporting(HueApplication.appContext);
    }
    
    public static Context getAppContext() {
        return HueApplication.appContext;
    }
    
    public static void setAppContext(final Context appContext) {
        HueApplication.appContext = appContext;
    }
}
