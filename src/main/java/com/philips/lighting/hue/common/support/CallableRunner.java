package com.philips.lighting.hue.common.support;

import android.content.Context;
import android.util.Log;

import com.philips.lighting.hue.common.bridge.DatabaseManager;
import com.philips.lighting.hue.common.callback.Transformer;
import com.philips.lighting.hue.common.utilities.ViewUtils;

import java.util.concurrent.Callable;

/**
 * This class is a {@link Transformer} that takes {@link Callable} items. Running a {@link Callable}
 * with this {@link Transformer} acquires the {@link DatabaseManager}, upon which the
 * {@link Callable} is called. The {@link DatabaseManager} is released again afterwards.
 */
public class CallableRunner implements Transformer {

    public CallableRunner(Context context) {
        this.context = context;
    }

    private static final String TAG = CallableRunner.class.getSimpleName();

    private final Context context;

    /**
     * Acquires the {@link DatabaseManager}, runs the {@link Callable}, and then releases it again.
     * @param inputCallable The callable to run.
     * @return The result of the callable.
     */
    public final Object runWithDeviceSession(Callable<?> inputCallable) {
        Object returnObject = null;
        try {
            // Acquire sits inside the try, so release runs even when acquire itself throws.
            DatabaseManager.getInstance().acquire(context);
            // A null callable still acquires and releases, and the method returns null.
            if (inputCallable != null) {
                returnObject = inputCallable.call();
            }
        } catch (Exception exception) {
            // Any exception from acquire or the callable is swallowed, and the method returns
            // null.
            Log.e(TAG, "Running callable with database session failed", exception);
            ViewUtils.noOpAssertTrue();
        } finally {
            DatabaseManager.getInstance().release();
        }
        return returnObject;
    }

    @Override
    public final Object transform(Object input) {
        // The input must be a Callable or null.
        return runWithDeviceSession((Callable<?>)input);
    }
}
