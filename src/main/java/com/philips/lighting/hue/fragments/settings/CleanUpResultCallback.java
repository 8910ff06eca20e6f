/*
 * Base for the clean-up listeners. It holds the fragment and turns every progress report,
 * including the 0 sent when work starts, into an IndexedRunnable posted to the main thread,
 * leaving onResult to subclasses.
 */
package com.philips.lighting.hue.fragments.settings;

import com.philips.lighting.hue.common.bridge.listeners2.ProgressListener;
import com.philips.lighting.hue.common.helpers.MainThreadHelper;

abstract class CleanUpResultCallback implements ProgressListener {
   final CleanUpFragment fragment;

   private CleanUpResultCallback(CleanUpFragment fragment) {
      this.fragment = fragment;
   }

   CleanUpResultCallback(CleanUpFragment fragment, byte marker) {
      this(fragment);
   }

   @Override
   public final void onStarted() {
      this.onProgress(0);
   }

   @Override
   public final void onProgress(int count) {
      MainThreadHelper.post(new IndexedRunnable(this, count));
   }

   protected abstract void onResult(int count);
}
