/*
 * Adapts the bridge search to a FoundNewBridgeDialog. Found access points go to the dialog's
 * bridge view, and a retry request first dismisses the dialog, then returns the default search
 * view's answer.
 */
package com.philips.lighting.hue.fragments.settings;

import com.philips.lighting.hue.bridgesearch.DefaultSearchView;

import java.util.List;

final class DialogCallback extends DefaultSearchView {
   final FoundNewBridgeDialog owner;

   DialogCallback(FoundNewBridgeDialog dialog) {
      this.owner = dialog;
   }

   @Override
   public final void showAccessPoints(List accessPoints) {
      this.owner.bridgeView.showAccessPoints(accessPoints);
   }

   @Override
   public final boolean canRetry() {
      this.owner.dismiss();
      return super.canRetry();
   }
}
