/*
 * Last listener of the event deletion started by the onStop action. It ends the clearing state and
 * shows the count as the schedules-cleaned text.
 */
package com.philips.lighting.hue.fragments.settings;

final class RulesCleanedCallback extends CleanUpResultCallback {
   final CleanUpFragment cleanUpFragment;

   RulesCleanedCallback(CleanUpFragment fragment) {
      super(fragment, (byte)0);
      this.cleanUpFragment = fragment;
   }

   @Override
   public final void onResult(int count) {
      this.cleanUpFragment.cleanUpView.hideClearing();
      this.cleanUpFragment.cleanUpView.setSchedulesCleanedText(count);
   }
}
