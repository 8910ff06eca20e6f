/*
 * Last step of the clean-up. When the batch update finishes it receives an Integer, ends the
 * clearing state and shows that number with the two stored values. It then sets the progress text
 * and returns null.
 */
package com.philips.lighting.hue.fragments.settings;

import com.philips.lighting.hue.common.callback.Transformer;

final class CleanUpResultHandler implements Transformer {
   final CleanUpFragment fragment;
   final int type;
   final int value;

   CleanUpResultHandler(CleanUpFragment fragment, int type, int value) {
      this.fragment = fragment;
      this.type = type;
      this.value = value;
   }

   @Override
   public final Object transform(Object result) {
      Integer integer = (Integer)result;
      this.fragment.cleanUpView.hideClearing();
      this.fragment.cleanUpView.showRulesResultWithDefault(this.type, this.value, integer.intValue());
      this.fragment.cleanUpView.setProgressText();
      return null;
   }
}
