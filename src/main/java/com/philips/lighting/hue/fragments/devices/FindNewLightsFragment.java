/*
 * Settings screen that searches for new lights by serial. FindNewLightsView hands entered serials
 * to SerialsListener, which starts a LightSearchManager search through searchSerials.
 * SerialsChangedListener, registered with the manager, reruns the search with the view's current
 * serials whenever the manager reports a change. onDestroy unregisters it.
 */
package com.philips.lighting.hue.fragments.devices;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.philips.lighting.hue.R;
import com.philips.lighting.hue.fragments.settings.SettingsBaseFragment;
import com.philips.lighting.hue.views.devices.FindNewLightsView;
import com.philips.lighting.hue.views.settings.LightSearchManager;
import com.philips.lighting.hue.views.settings.listeners.SceneSelectionListener;

import java.util.List;

public final class FindNewLightsFragment extends SettingsBaseFragment
{
    FindNewLightsView findView;
    private final SerialsCallback serialsListener = new SerialsListener(this);
    private final SceneSelectionListener settingsListener = new SerialsChangedListener(this);

    public static FindNewLightsFragment newInstance()
    {
        return new FindNewLightsFragment();
    }

    @Override
    public final View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
    {
        findView = new FindNewLightsView(getActivity());
        findView.setSearchSerialsTask(serialsListener);
        return findView;
    }

    @Override
    protected final void updateTitle()
    {
        super.updateTitle();
        showTitle(R.string.TXT_Settings_MyLights);
    }

    @Override
    public final int getTitleResId()
    {
        return R.string.TXT_Settings_MyLights;
    }

    /**
     * Registers settingsListener and then starts a search for the given list. The listener stays
     * registered until onDestroy, and each call registers it again.
     */
    public final void searchSerials(List list)
    {
        LightSearchManager lightsearchmanager = LightSearchManager.getInstance(getActivity());
        lightsearchmanager.addListener(settingsListener);
        lightsearchmanager.startSearch(list);
    }

    @Override
    public final void onDestroy()
    {
        super.onDestroy();
        // Removes the listener added by searchSerials from the same shared manager, using
        // getActivity for the context.
        LightSearchManager.getInstance(getActivity()).removeListener(settingsListener);
    }
}
