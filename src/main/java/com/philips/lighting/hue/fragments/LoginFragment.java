/*
 * Shows the portal login screen as a navigation page with the drawer enabled. onCreateView builds
 * a LoginView, wires its start callback to LoginActionsListener, lays out its message and button
 * form and sets the title; a configuration change repeats the layout step. A DrawerActionBarHelper
 * created on first use serves as the presenter for both the base class and the drawer code. The
 * page reports itself as the Login navigation section with the shared drawer listener.
 */
package com.philips.lighting.hue.fragments;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.philips.lighting.hue.HueBaseFragmentActivity;
import com.philips.lighting.hue.R;
import com.philips.lighting.hue.actions.LayoutAdjuster;
import com.philips.lighting.hue.activity.actionbar.ActionBarMenu;
import com.philips.lighting.hue.activity.actionbar.DrawerActionBarHelper;
import com.philips.lighting.hue.views.LoginView;
import com.philips.lighting.hue.views.navigation.NavigationController;
import com.philips.lighting.hue.views.navigation.NavigationSection;
import com.philips.lighting.hue.views.navigation.drawer.DrawerListenerHolder;

public class LoginFragment extends HueBaseFragment
    implements NavigationHost
{
    
    private ActionBarMenu presenter;
    private LoginView loginView;

    public LoginFragment() { }

    public static LoginFragment newInstance()
    {
        return new LoginFragment();
    }

    @Override
    public void onConfigurationChanged(Configuration configuration)
    {
        super.onConfigurationChanged(configuration);
        // Re-runs the layout so the message and button form adapt to the new configuration; this
        // needs loginView to exist.
        layoutLoginViews();
    }

    @Override
    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
    {
        loginView = new LoginView(getActivity());
        loginView.setActionsListener(new LoginActionsListener(this));
        // Layout runs after loginView is assigned, since layoutLoginViews reads it.
        layoutLoginViews();
        getPresenter().setTitleResource(R.string.TXT_SideBar_LogInToPortal);
        return loginView;
    }

    private void layoutLoginViews()
    {
        // Both views are looked up inside loginView and handed together to LayoutAdjuster.
        View view = loginView.findViewById(R.id.message_text);
        View view1 = loginView.findViewById(R.id.button_form);
        (new LayoutAdjuster(view, view1)).run();
    }

    /**
     * The controller passed in is ignored.
     */
    @Override
    public final void setNavigationController(NavigationController navigationcontroller)
    { }

    @Override
    public final DrawerActionBarHelper getPresenterForBase(HueBaseFragmentActivity hueaseactivity)
    {
        // The cast holds because createPresenter only ever builds a DrawerActionBarHelper.
        return (DrawerActionBarHelper)createPresenter(hueaseactivity);
    }

    @Override
    public final DrawerLayout.DrawerListener getDrawerListener()
    {
        return DrawerListenerHolder.LISTENER;
    }

    @Override
    public final NavigationSection getNavigationItem()
    {
        return NavigationSection.Login;
    }

    @Override
    public final boolean isDrawerEnabled()
    {
        return true;
    }

    @Override
    public final ActionBarMenu createPresenter(HueBaseFragmentActivity hueaseactivity)
    {
        // Built once and reused, so every caller shares one helper.
        if(presenter == null)
        {
            presenter = new DrawerActionBarHelper(hueaseactivity);
            return presenter;
        } else
        {
            return presenter;    
        }
    }

}
