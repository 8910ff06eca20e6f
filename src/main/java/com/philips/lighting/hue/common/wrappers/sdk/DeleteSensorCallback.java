/*
 * Completes a sensor deletion task for SdkCommandDispatcher. Success reports the task as
 * succeeded. An error is treated the same way when it is RESOURCE_NOT_AVAILABLE and
 * BridgeDataRepository returns null for sensorId. Any other error, or a sensor that is still
 * found, stores the code on the task and reports failure.
 */
package com.philips.lighting.hue.common.wrappers.sdk;

import com.philips.lighting.hue.common.bridge.BridgeDataRepository;
import com.philips.lighting.hue.common.bridge.listeners2.PropertyListener;
import com.philips.lighting.hue.common.callbacks.empty.NoOpSdkObserver;
import com.philips.lighting.hue.common.pojos.CommandTask;
import com.philips.lighting.hue.common.utilities.ViewUtils;

final class DeleteSensorCallback extends NoOpSdkObserver
{
    final CommandTask task;

    final PropertyListener callback;

    final com.philips.lighting.sensor.SensorResource sensor;

    /**
     * Looked up in the repository on error; sensor itself is read only for its name in the success
     * path.
     */
    final String sensorId;

    final SdkCommandDispatcher owner;

    DeleteSensorCallback( final SdkCommandDispatcher dispatcher,
                          final com.philips.lighting.sensor.SensorResource sensor,
                          final CommandTask task,
                          final PropertyListener callback,
                          final String sensorId )
    {
        owner = dispatcher;
        this.sensor = sensor;
        this.task = task;
        this.callback = callback;
        this.sensorId = sensorId;
    }

    /**
     * sensor.getName() is read here, so sensor must not be null when deletion completes.
     */
    @Override
    public void onRequestSuccess()
    {
        final String message = "" + "onSuccess." + " "
                + "Sensor deleted Successfully." + " " + "Sensor name = "
                + sensor.getName();
        ViewUtils.logDebug();

        owner.reportSucceeded( task, callback );
    }

    @Override
    public void onRequestError( final int code,
                         final String description )
    {
        BridgeDataRepository repository = BridgeDataRepository.getInstance();
        // The lookup uses findLight with the sensor id, and its result is only checked for null.
        com.philips.lighting.sensor.SensorResource lightPoint = repository.findLight( sensorId );
        if ( code == BridgeErrorCode.RESOURCE_NOT_AVAILABLE.getCode() && lightPoint == null )
        {
            // This goes through onRequestSuccess, so sensor.getName() is still read and errorCode
            // is left unset.
            onRequestSuccess();
        }
        else
        {
            ViewUtils.logError();

            task.errorCode = code;
            owner.reportFailed( task, callback );
        }
    }
}
