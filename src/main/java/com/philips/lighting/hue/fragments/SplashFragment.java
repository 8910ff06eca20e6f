/*
 * Splash screen fragment that shows one SplashScreenView, created on the first onCreateView and
 * returned by every later call and by getRootView. Its menu presenter is an empty action bar
 * helper made on first request, and a back press returns true unconditionally.
 */
package com.philips.lighting.hue.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.philips.lighting.hue.HueBaseFragmentActivity;
import com.philips.lighting.hue.activity.actionbar.ActionBarMenu;
import com.philips.lighting.hue.activity.actionbar.EmptyActionBarHelper;
import com.philips.lighting.hue.views.SplashScreenView;

public class SplashFragment extends HueBaseFragment
{
    private EmptyActionBarHelper presenter;
    private SplashScreenView splashView;

    public static SplashFragment newInstance() {
        return new SplashFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        // Reusing one instance means a view re-created after onDestroyView is the same object as
        // before.
        if (this.splashView == null) {
            this.splashView = new SplashScreenView(getActivity());
        }
        return this.splashView;
    }

    @Override
    protected final View getRootView() {
        return this.splashView;
    }

    @Override
    public final ActionBarMenu createPresenter(HueBaseFragmentActivity activity) {
        if (this.presenter == null) {
            this.presenter = new EmptyActionBarHelper(activity);
        }
        return this.presenter;
    }

    @Override
    public final boolean onBackPressed() {
        return true;
    }
}
