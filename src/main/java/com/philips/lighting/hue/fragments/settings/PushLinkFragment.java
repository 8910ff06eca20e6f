/*
 * Shows the bridge push-link screen. Two values, whether it was started on launch and the
 * AccessPoint being linked, are kept across recreation. The access point picks the HomeKit and
 * tablet images, and the launch flag answers isNavigable. Backing out cancels the link through the
 * active ConnectionPresenter. onHostAttached logs a button-press dismissal and closes the screen
 * through a PushLinkDismissTask.
 */
package com.philips.lighting.hue.fragments.settings;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.philips.lighting.hue.HueApplication;
import com.philips.lighting.hue.HueBaseFragmentActivity;
import com.philips.lighting.hue.HueContentActivity;
import com.philips.lighting.hue.R;
import com.philips.lighting.hue.activity.actionbar.ActionBarMenu;
import com.philips.lighting.hue.activity.actionbar.ActionBarHelper2;
import com.philips.lighting.hue.common.bridge.AppAnalytics;
import com.philips.lighting.hue.common.bridge.BridgeMigrationManager;
import com.philips.lighting.hue.common.bridge.LightCacheManager;
import com.philips.lighting.hue.common.helpers.TypefaceHelper;
import com.philips.lighting.hue.common.pojos.AccessPoint;
import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.hue.fragments.HueBaseFragment;
import com.philips.lighting.hue.pushlink.ConnectionPresenter;
import com.philips.lighting.hue.views.settings.PushLinkView;

public class PushLinkFragment extends HueBaseFragment {
   private PushLinkView pushLinkView;
   private ActionBarHelper2 actionBarHelper;
   private boolean startedOnLaunch;
   private AccessPoint accessPoint;

   public static PushLinkFragment newInstance(boolean startedOnLaunch, AccessPoint accessPoint) {
      PushLinkFragment fragment = new PushLinkFragment();
      Bundle bundle = new Bundle();
      bundle.putBoolean("onStartKey", startedOnLaunch);
      bundle.putParcelable("pushlinkAccesspoint", accessPoint);
      fragment.setArguments(bundle);
      return fragment;
   }

   @Override
   public void onSaveInstanceState(Bundle outState) {
      super.onSaveInstanceState(outState);
      // Stores the current values under the argument keys, so onCreate can read them from
      // savedInstanceState when there are no arguments.
      outState.putBoolean("onStartKey", this.startedOnLaunch);
      outState.putParcelable("pushlinkAccesspoint", this.accessPoint);
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      Bundle arguments = this.getArguments();
      Bundle bundle;
      // Arguments win whenever present, so an instance built by newInstance rereads its original
      // values. Saved state is used only when arguments are null.
      if(arguments != null) {
         bundle = arguments;
      } else {
         bundle = savedInstanceState;
      }

      // Missing keys give false and null.
      this.startedOnLaunch = bundle.getBoolean("onStartKey", false);
      this.accessPoint = (AccessPoint)bundle.getParcelable("pushlinkAccesspoint");
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      this.pushLinkView = new PushLinkView(this.getActivity());
      if(this.canLinkAccessPoint()) {
         this.pushLinkView.showHomeKitImage();
      }

      this.updateLayout();
      TypefaceHelper.applyBookFont(this.pushLinkView);
      return this.pushLinkView;
   }

   /**
    * True only for a non-null access point whose password BridgeMigrationManager recognizes as a
    * V2 bridge id.
    */
   private boolean canLinkAccessPoint() {
      if(this.accessPoint != null) {
         BridgeMigrationManager.getInstance();
         return BridgeMigrationManager.isV2BridgeId(this.accessPoint.getPassword());
      } else {
         return false;
      }
   }

   // Only tablets use the wide layout with the bridge image.
   private void updateLayout() {
      // The null check lets onConfigurationChanged call this before onCreateView has built the
      // view.
      if(ViewUtils.isTablet(HueApplication.getAppContext().getResources()) && this.pushLinkView != null) {
         this.pushLinkView.fitWidthToScreen();
         this.pushLinkView.setTabletImage(this.canLinkAccessPoint());
      }
   }

   @Override
   public void onViewCreated(View v, Bundle savedInstanceState) {
      // Creates or reuses the ActionBarHelper2 and sets the push-link title on it before the base
      // onViewCreated runs.
      this.createPresenter((HueBaseFragmentActivity)this.hostActivity).setTitleResource(R.string.TXT_PushLink_Caption);
      super.onViewCreated(v, savedInstanceState);
   }

   /**
    * This method and cancelLink use pushLinkView without a null check; hasView tells callers
    * whether it exists yet.
    */
   public final void resetView() {
      this.pushLinkView.decrementProgress();
   }

   public final boolean hasView() {
      return this.pushLinkView != null;
   }

   public final void cancelLink() {
      this.pushLinkView.resetProgress();
   }

   @Override
   public final ActionBarMenu createPresenter(HueBaseFragmentActivity activity) {
      // Created once and cached, so every later call returns the same helper.
      if(this.actionBarHelper == null) {
         this.actionBarHelper = new ActionBarHelper2(activity);
      }

      return this.actionBarHelper;
   }

   @Override
   public final boolean onBackPressed() {
      // The link is cancelled and the cancel logged only when the connection listener is a
      // ConnectionPresenter. Either way the screen is popped.
      if(LightCacheManager.getInstance().getConnectionListener() instanceof ConnectionPresenter) {
         ((ConnectionPresenter)LightCacheManager.getInstance().getConnectionListener()).getBridgeMonitor().cancelPushLink();
         AppAnalytics.getInstance();
         AppAnalytics.logSingleParamEvent("Pushlink_ScreenDismissed", "how", "cancel");
      }

      this.hostActivity.getSupportFragmentManager().popBackStack();
      return false;
   }

   @Override
   public void onConfigurationChanged(Configuration newConfig) {
      super.onConfigurationChanged(newConfig);
      this.updateLayout();
   }

   @Override
   public final boolean isNavigable() {
      return this.startedOnLaunch;
   }

   @Override
   public final void onHostAttached(HueContentActivity activity) {
      AppAnalytics.getInstance();
      AppAnalytics.logSingleParamEvent("Pushlink_ScreenDismissed", "how", "buttonPressed");
      PushLinkDismissTask task = new PushLinkDismissTask(this, activity);
      // The dismissal is logged at once, but closing the screen is handed to the activity's
      // runWhenResumed.
      activity.runWhenResumed(task);
   }
}
