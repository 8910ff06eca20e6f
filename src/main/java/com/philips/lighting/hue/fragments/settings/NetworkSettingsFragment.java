/*
 * Edits the bridge's network settings. A NetworkSettingsView built in code is filled from the
 * active bridge and from any configuration the cache manager reports while the screen is resumed.
 * The save action runs SaveNetworkSettingsTask. The configChanged flag records a save, so leaving
 * the screen logs a cancel only when nothing was saved.
 */
package com.philips.lighting.hue.fragments.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.philips.lighting.hue.R;
import com.philips.lighting.hue.common.bridge.AppAnalytics;
import com.philips.lighting.hue.common.bridge.LightCacheManager;
import com.philips.lighting.hue.common.bridge.listeners2.BridgeConfigurationListener;
import com.philips.lighting.hue.common.pojos.Bridge;
import com.philips.lighting.hue.common.pojos.BridgeConfiguration;
import com.philips.lighting.hue.views.settings.NetworkSettingsView;

import java.util.Map;

public final class NetworkSettingsFragment extends SettingsBaseFragment implements BridgeConfigurationListener {
   NetworkSettingsView networkSettingsView;
   /**
    * Set by markConfigChanged from the save task, and cleared on every back press.
    */
   private boolean configChanged;
   private final Runnable saveTask = new SaveNetworkSettingsTask(this);

   public static NetworkSettingsFragment create() {
      return new NetworkSettingsFragment();
   }

   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
      this.networkSettingsView = new NetworkSettingsView(this.getActivity());
      return this.networkSettingsView;
   }

   @Override
   public final void onViewCreated(View view, Bundle bundle) {
      super.onViewCreated(view, bundle);
      Bridge bridge = LightCacheManager.getInstance().getActiveBridge();

      // With a placeholder bridge the view stays unfilled until a configuration arrives through
      // onConfigurationLoaded.
      if(bridge.isNotPlaceholder()) {
         this.networkSettingsView.setBridge(bridge);
         this.networkSettingsView.loadSettings();
      }

   }

   @Override
   protected final void updateTitle() {
      super.updateTitle();
      // Binds saveTask to the save-only menu and shows the network title together with it.
      this.addActionRes(this.saveTask, R.menu.only_save_actions, R.string.TXT_Settings_MyBridge_Network);
   }

   @Override
   public final boolean onBackPressed() {
      if(!this.configChanged) {
         AppAnalytics.getInstance();
         AppAnalytics.logEvent("Settings_NetworkSettingsCancelled", (Map)null);
      }

      // Resetting here makes a later back press on the same instance count as unsaved again.
      this.configChanged = false;
      return super.onBackPressed();
   }

   @Override
   public final void onResume() {
      super.onResume();
      // Registered only between onResume and onPause, so configuration updates stop reaching the
      // view while the screen is paused.
      LightCacheManager.getInstance().addStateListener(this);
   }

   @Override
   public final void onPause() {
      super.onPause();
      LightCacheManager.getInstance().removeStateListener(this);
   }

   @Override
   public final void onConfigurationLoaded(BridgeConfiguration configuration) {
      this.networkSettingsView.setBridgeConfiguration(configuration);
      this.networkSettingsView.loadSettings();
   }

   @Override
   public final void onConfigurationChanged(BridgeConfiguration configuration) {
   }

   @Override
   public final int getTitleResId() {
      return R.string.TXT_Settings_MyBridge_Network;
   }

   public final void markConfigChanged() {
      this.configChanged = true;
   }
}
