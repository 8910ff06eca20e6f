/*
 * Click handler for a FoundNewBridgeDialog that cancels the dialog's connection task, passing true
 * to cancel.
 */
package com.philips.lighting.hue.fragments.settings;

import android.view.View;

import com.philips.lighting.hue.common.utilities.ViewUtils;

final class DismissClickListener implements View.OnClickListener {
   final FoundNewBridgeDialog owner;

   DismissClickListener(FoundNewBridgeDialog dialog) {
      this.owner = dialog;
   }

   @Override
   public final void onClick(View view) {
      this.getClass().getSimpleName();
      ViewUtils.noOpD();
      this.owner.connectionTask.cancel(true);
   }
}
