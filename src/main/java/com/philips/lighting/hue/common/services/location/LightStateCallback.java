/*
 * Counts light state attempts and responses for one portal command, so a caller can poll
 * isFinished after waiting.
 */
package com.philips.lighting.hue.common.services.location;

import com.philips.lighting.hue.common.utilities.ViewUtils;

import java.util.List;
import java.util.Map;

public class LightStateCallback
        extends com.philips.lighting.hue.common.wrappers.sdk.callbacks.LightStateCallback {

    private static final String TAG = LightStateCallback.class.getSimpleName();

        /**
         * errors is raised by both onError and onSuccess, so it counts every response; updated
         * counts successes only.
         */
        private int errors = 0;
        private int calls = 0;
        private int updated = 0;

        @Override
        public final void onAttempt() {
            // Each attempt raises calls, which isFinished compares against the response count.
            this.calls++;
        }

        @Override
        public final void onPending() {
        }

        @Override
        public final void onError(int errorCode, String errorMessage) {
                ViewUtils.logDebug();
                this.errors++;
        }

        @Override
        public final void onSuccess(Map map, List errorList) {
                this.errors++;
                this.updated++;
        }

        /**
         * Whether every change light state call got its response.
         */
        public final boolean isFinished(){

                // True once responses equal attempts. For example, 3 attempts with 2 successes and
                // 1 error give 3 == 3. With no attempts at all, 0 == 0 is also true.
                boolean result = this.errors == this.calls;
                ViewUtils.logDebug();

            return result;
       }

        @Override
        public final void onListCompleted() {
        }

        @Override
        public final void onListReceived(List lights) {
        }
}
