package com.philips.lighting.hue.common.wrappers.sdk;

import com.philips.lighting.hue.callbacks2.ListCallback;
import com.philips.lighting.hue.common.bridge.listeners2.PropertyListener;
import com.philips.lighting.hue.common.pojos.CommandTask;
import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.model.HueError;

import java.util.List;
import java.util.Map;

/**
 * Counts onLoaded and onError calls and reports exactly once. It reports failure on the first
 * error, or success when the count reaches expectedCount with no error.
 */
public class BridgeOperationCallback implements com.philips.lighting.hue.sdkcallbacks.SdkListCallback {

    private static final String TAG = BridgeOperationCallback.class.getSimpleName();
    private int attemptCount;
    private final int expectedCount;
    private final CommandTask target;
    private boolean finished = false;
    private final PropertyListener context;
    
    public BridgeOperationCallback(int expectedCount, CommandTask pojo, PropertyListener conn){
        this.expectedCount = expectedCount;
        this.target = pojo;
        this.context = conn;
    }
    
    @Override
    public final void onListReceived(List list) {
//      Do nothing here, only on the loaded event we can know if the call is really done.
    }
    
    @Override
    public final void onListCompleted() {
//      Do nothing here, only on the loaded event we can know if the call is really done.
        
    }
    
    @Override
    public final void onPending() {
        //Do nothing here, only on the loaded event we can know if the call is really done.
        
    }
    
    @Override
    public final void onError(int code, String message) {
        // Errors count as attempts too.
        incrementAttempts();
        onFailure(code);
        
    }
    
    @Override
    public final void onSuccess(Map results, List errors) {
        
        incrementAttempts();
        // errors must be non-null. Only the first error's code is kept.
        if (errors.size()>0) {
            onFailure(((HueError)errors.get(0)).getCode());
        } else if (expectedCount == attemptCount && !finished) {
            ViewUtils.noOpD();
            // reportSucceeded hands the task to the queue as done (onTaskSucceeded), as the delete
            // and save callbacks do.
            SdkCommandDispatcher.getInstance().reportSucceeded(target, context);
            // The finished flag keeps reportFailed and reportSucceeded to one call in total.
            finished = true;
        }
            
    }
    
    private void incrementAttempts(){
        attemptCount++;
    }
    private void onFailure(int code){
        // A failure arriving after success, or after an earlier failure, is ignored.
        if (!finished) {
            ViewUtils.noOpD();
            target.errorCode = code;
            SdkCommandDispatcher.getInstance().reportFailed(target, context);
            finished = true;
        }
    }
    
}
