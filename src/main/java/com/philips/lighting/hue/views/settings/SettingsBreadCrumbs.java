/*
 * Breadcrumb bar for the settings screens. It shows a crumb for a back-stack entry only when the
 * fragment tagged with that entry's name is a settings fragment, and gives each crumb view the
 * book font.
 */
package com.philips.lighting.hue.views.settings;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentBreadCrumbs;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentManager.BackStackEntry;
import android.util.AttributeSet;
import android.view.View;

import com.philips.lighting.hue.common.helpers.TypefaceHelper;
import com.philips.lighting.hue.fragments.settings.SettingsBaseFragment;

public class SettingsBreadCrumbs extends FragmentBreadCrumbs {
    public SettingsBreadCrumbs(Context context) {
        super(context);
    }

    public SettingsBreadCrumbs(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SettingsBreadCrumbs(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected boolean shouldViewBeVisible(FragmentManager fragmentManager, BackStackEntry bse) {
        // Relies on the entry name being the fragment tag; if no fragment has that tag the lookup
        // yields null, which fails the instanceof test and hides the crumb.
        Fragment fragment = fragmentManager.findFragmentByTag(bse.getName());
        return fragment instanceof SettingsBaseFragment;
    }

    @Override
    protected void processView(View view) {
        TypefaceHelper.applyBookFont(view);

    }
}
