/*
 * Container for the settings breadcrumbs. It inflates its layout, takes the content fragment
 * manager from the hosting activity, hands it to the breadcrumb bar and registers a back-stack
 * listener that recolors the breadcrumb divider once. That listener removes itself after its first
 * call, and this view also removes it when detached from the window, so the manager stops calling
 * into a detached view.
 */
package com.philips.lighting.hue.views.settings;

import android.content.Context;
import android.support.v4.app.FragmentBreadCrumbs;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentManager.OnBackStackChangedListener;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.philips.lighting.hue.HueContentActivity;
import com.philips.lighting.hue.R;
import com.philips.lighting.hue.common.helpers.TypefaceHelper;
import com.philips.lighting.hue.navigation.FragmentNavigator;

/**
 * View holding the breadcrumbs of the settings fragments.
 */
public class SettingsHolderView extends RelativeLayout {
    /**
     * Created during field initialization, before the constructor body, so it already exists when
     * the constructor registers it.
     */
    private final OnBackStackChangedListener backStackListener = new HolderBackStackListener(this);
    /**
     * Package-visible so the back-stack listener can unregister itself from the same manager.
     */
    FragmentManager fragmentManager;

    public SettingsHolderView(Context context) {
        this(context, null);
    }

    public SettingsHolderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SettingsHolderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.settings_holder, this);
        fragmentManager = getFragmentManager();
        ((FragmentBreadCrumbs) findViewById(R.id.settings_breadcrumbs)).setFragmentManager(fragmentManager, getContext());
        fragmentManager.addOnBackStackChangedListener(backStackListener);
        TypefaceHelper.applyBookFont(this);
    }

    private FragmentManager getFragmentManager() {
        // The context must be a HueContentActivity; any other context makes this cast throw
        // ClassCastException during construction.
        return FragmentNavigator.getContentFragmentManager((HueContentActivity) getContext());
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        fragmentManager.removeOnBackStackChangedListener(backStackListener);
    }
}
