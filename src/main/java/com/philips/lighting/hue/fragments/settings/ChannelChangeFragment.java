/*
 * Shows the Zigbee channel settings screen. A ZigbeeChannelView built in code is the whole layout,
 * the title uses the channel-change string, and the view is asked to refresh each time the
 * fragment resumes.
 */
package com.philips.lighting.hue.fragments.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.philips.lighting.hue.R;
import com.philips.lighting.hue.views.ZigbeeChannelView;

public final class ChannelChangeFragment extends SettingsBaseFragment {
   private ZigbeeChannelView channelView;

   public static ChannelChangeFragment create() {
      return new ChannelChangeFragment();
   }

   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
      // No XML layout is inflated. The view is built from the host activity and kept in a field so
      // onResume can reach it.
      this.channelView = new ZigbeeChannelView(this.getActivity());
      return this.channelView;
   }

   @Override
   public final void onViewCreated(View view, Bundle bundle) {
      super.onViewCreated(view, bundle);
   }

   @Override
   protected final void updateTitle() {
      super.updateTitle();
      this.showTitle(R.string.TXT_Settings_MyBridge_ChannelChange);
   }

   @Override
   public final int getTitleResId() {
      return R.string.TXT_Settings_MyBridge_ChannelChange;
   }

   @Override
   public final void onResume() {
      super.onResume();
      // Guards against a resume before onCreateView has set the field.
      if(this.channelView != null) {
         this.channelView.refresh();
      }

   }
}
