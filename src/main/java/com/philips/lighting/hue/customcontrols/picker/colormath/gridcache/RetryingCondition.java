/*
 * Background task that polls a Callable returning Boolean at a fixed interval and passes the
 * outcome to listener when it finishes. The outcome is forced to false if the task was cancelled.
 * The constructor raises the interval to at least 100 ms and treats a non-positive attempt count
 * as 10.
 */
package com.philips.lighting.hue.customcontrols.picker.colormath.gridcache;

import com.philips.lighting.hue.common.tasks.CallbackTask;
import com.philips.lighting.hue.common.utilities.ViewUtils;

import java.util.concurrent.Callable;

public final class RetryingCondition extends CallbackTask
{
    
    private final Callable callable;
    
    private final long intervalMs;
    
    private final int maxAttempts;
    
    private final boolean waitAll;
    
    
    public RetryingCondition( Callable callable, long intervalMs, int maxAttempts )
    {
        this.callable = callable;
        this.intervalMs = intervalMs < 100 ? 100 : intervalMs;
        this.maxAttempts = (maxAttempts <= 0) ? 10 : maxAttempts;
        this.waitAll = false;
    }
    
    
    @Override
    protected final Object doInBackground( Object[] parameters )
    {
        return waitUntilTrue();
    }
    
    
    @Override
    public final void onPostExecute( Object result )
    {
        Boolean success = (Boolean)result;
        success = !this.cancelled.get() && success;
        listener.onEvent( success );
    }
    
    
    /**
     * In the first phase, either a true call or maxAttempts false calls set result to true; with
     * maxAttempts 3, three false calls end the loop. The second phase then polls up to maxAttempts
     * more times, and its last value is returned. A throw in the first phase returns false.
     */
    private Boolean waitUntilTrue()
    {
        int failures = 0;
        boolean result = false;
        
        // First phase: poll until the condition holds or the attempts are used up
        try
        {
            do
            {
                // wait needs the object's monitor; the timed wait serves as the delay between
                // polls.
                synchronized ( this )
                {
                    this.wait( intervalMs );
                }
                
                if ( !(Boolean)callable.call() )
                {
                    failures++;
                    
                    // waitAll is always false here, so only the failure count decides whether to
                    // keep polling.
                    if ( failures < maxAttempts || waitAll )
                    {
                        result = false;
                        continue;
                    }
                }
                
                result = true;
            }
            while ( !result );
        }
        catch ( Exception e )
        {
            e.getMessage();
            ViewUtils.noOp();
            return Boolean.valueOf( result );
        }
        
        // Second phase: poll again, stopping at the first success or on cancellation
        try
        {
            for ( int attempt = 0; attempt < maxAttempts; ++attempt )
            {
                synchronized ( this )
                {
                    this.wait( intervalMs );
                }
                
                // If a call throws in this phase, the last stored result is returned, which is
                // still true from the first phase if no call here has completed.
                result = (Boolean)callable.call();
                
                // Cancellation is checked only in this phase.
                if ( result || this.cancelled.get() )
                {
                    break;
                }
            }
        }
        catch ( Exception e )
        {
            e.getMessage();
            ViewUtils.noOp();
        }
        
        return Boolean.valueOf( result );
    }
    
}
