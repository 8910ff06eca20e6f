/*
 * Hosts the bridge clean-up screen. A ClearSchedulesView built in code is the layout, and one
 * CleanUpActionsListener, created with the fragment, is attached to it once the view exists. The
 * listener and the result callbacks reach back through the package-visible cleanUpView field to
 * show progress and counts.
 */
package com.philips.lighting.hue.fragments.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.philips.lighting.hue.R;
import com.philips.lighting.hue.views.ClearSchedulesView;
import com.philips.lighting.hue.views.ViewEventCallback;

public final class CleanUpFragment extends SettingsBaseFragment {
   private final ViewEventCallback actionsListener = new CleanUpActionsListener(this);
   /**
    * Stays null until onCreateView runs, and the listener and callbacks use it without checking.
    */
   ClearSchedulesView cleanUpView;

   public static CleanUpFragment create() {
      return new CleanUpFragment();
   }

   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
      this.cleanUpView = new ClearSchedulesView(this.getActivity());
      return this.cleanUpView;
   }

   @Override
   public final void onViewCreated(View view, Bundle bundle) {
      super.onViewCreated(view, bundle);
      this.cleanUpView.setActionsListener(this.actionsListener);
   }

   @Override
   protected final void updateTitle() {
      super.updateTitle();
      this.showTitle(R.string.TXT_Settings_MyBridge_CleanUp);
   }

   @Override
   public final int getTitleResId() {
      return R.string.TXT_Settings_MyBridge_CleanUp;
   }
}
