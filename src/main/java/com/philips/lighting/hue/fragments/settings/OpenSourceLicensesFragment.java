/*
 * Shows the open-source licence list. An OpenSourceLicensesView built in code is the layout, the
 * title uses the licences string, and isTopLevel reports true for this screen.
 */
package com.philips.lighting.hue.fragments.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.philips.lighting.hue.R;
import com.philips.lighting.hue.views.settings.OpenSourceLicensesView;

public final class OpenSourceLicensesFragment extends SettingsBaseFragment {
   private OpenSourceLicensesView licensesView;

   public static OpenSourceLicensesFragment create() {
      return new OpenSourceLicensesFragment();
   }

   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
      // Built from the host activity; no XML layout is inflated.
      this.licensesView = new OpenSourceLicensesView(this.getActivity());
      return this.licensesView;
   }

   @Override
   protected final void updateTitle() {
      super.updateTitle();
      this.showTitle(R.string.TXT_Settings_About_Licenses);
   }

   @Override
   public final boolean isTopLevel() {
      return true;
   }

   @Override
   public final int getTitleResId() {
      return R.string.TXT_Settings_About_Licenses;
   }
}
