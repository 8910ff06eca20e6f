/*
 * Bridges the login view's callbacks to the fragment: the start callback runs a SceneLoadRunner on
 * the fragment's host activity, and the stop callback does nothing.
 */
package com.philips.lighting.hue.fragments;

import com.philips.lighting.hue.actions.SceneLoadRunner;
import com.philips.lighting.hue.views.ViewStateCallback;

final class LoginActionsListener
    implements ViewStateCallback 
{

    final LoginFragment fragment;

    LoginActionsListener(LoginFragment loginfragment)
    {
        super();
        fragment = loginfragment;
    }

    @Override
    public final void onStart()
    {
        (new SceneLoadRunner(fragment.hostActivity)).run();
    }

    @Override
    public final void onStop()
    { 
        
    }
}
