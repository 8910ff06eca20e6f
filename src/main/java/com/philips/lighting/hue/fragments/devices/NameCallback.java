/*
 * ProgrammingListener for FindNewTapFragment. It ignores the programming-finished event. When
 * sensor programming starts, it passes a ShowNameRunnable carrying the sensor name to the host
 * activity's runWhenResumed.
 */
package com.philips.lighting.hue.fragments.devices;

import com.philips.lighting.hue.common.rules.ProgrammingListener;
import com.philips.lighting.hue.common.utilities.ViewUtils;

/* package */final class NameCallback implements ProgrammingListener
{
    final FindNewTapFragment theFragment; 
    
    /* package */NameCallback(FindNewTapFragment fragmentRef)
    {
        theFragment = fragmentRef;
    }

    @Override
    public void onProgrammingFinished()
    {
        // Not needed here
    }

    @Override
    public void onSensorProgramStart(String sensorName)
    {
        FindNewTapFragment.class.getSimpleName();
        ViewUtils.getMethodNameAndLineNumber();

        // The runnable reads the fragment's hostActivity through this callback when it runs, not
        // now; a null sensorName is passed along and makes the runnable do nothing.
        theFragment.hostActivity.runWhenResumed(new ShowNameRunnable(this, sensorName));
    }
}
