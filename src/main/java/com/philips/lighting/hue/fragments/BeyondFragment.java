/*
 * Hosts the palette screen, pairing a BeyondPresenter (the model) with a BeyondView. newInstance
 * packs an identifier, optional multi-light properties and top and bottom light states into the
 * arguments. onCreate builds the presenter and view from those arguments and links them both ways:
 * the view reports changes to the presenter, and the presenter holds the view. It then selects a
 * theme taken from the saved state or the arguments. On back, the presenter's built state is
 * applied through SetFilterAction, and onDestroy unhooks and releases the view.
 */
package com.philips.lighting.hue.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.philips.lighting.hue.HueBaseFragmentActivity;
import com.philips.lighting.hue.activity.actionbar.ActionBarHelper2;
import com.philips.lighting.hue.activity.actionbar.ActionBarMenu;
import com.philips.lighting.hue.common.bridge.AppAnalytics;
import com.philips.lighting.hue.common.pojos.LightState;
import com.philips.lighting.hue.common.pojos.MultiLightProperties;
import com.philips.lighting.hue.fragments.actions.SetFilterAction;
import com.philips.lighting.hue.fragments.beyond.presenter.BeyondPresenter;
import com.philips.lighting.hue.views.beyond.BeyondView;
import com.philips.lighting.hue.views.beyond.palette.Palette;

public class BeyondFragment extends HueBaseFragment
{
    private ActionBarHelper2 presenter;
    BeyondPresenter beyondModel;
    BeyondView beyondView;

    public BeyondFragment()
    {
        // do nothing
    }

    public static BeyondFragment newInstance(String aIdentifierKey, MultiLightProperties aProperties, LightState aTopLightState, LightState aBottomLightState)
    {
        BeyondFragment fragment = new BeyondFragment();

        Bundle args = new Bundle();
        args.putString("beyond_identifier_key", aIdentifierKey);

        // The properties key is left out when there are none, so the presenter receives null from
        // getParcelable.
        if( aProperties != null )
        {
            args.putParcelable("beyond_properties", aProperties);
        }

        args.putParcelable("beyond_top_light_state", aTopLightState);
        args.putParcelable("beyond_bottom_light_state", aBottomLightState);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        int themeToSelectIndex;
        Bundle args = getArguments();
        LightState topLightState = args.getParcelable("beyond_top_light_state");
        LightState bottomLightState = args.getParcelable("beyond_bottom_light_state");
        // The identifier falls back to an empty string and the properties to null when no
        // arguments are present.
        beyondModel = new BeyondPresenter(getArguments() != null ? getArguments()
                .getString("beyond_identifier_key") : "", getArguments() != null ? (MultiLightProperties) getArguments()
                .getParcelable("beyond_properties") : null, topLightState, bottomLightState);
        beyondView = new BeyondView(getActivity(), beyondModel.getState());
        beyondView.setOnBeyondChangeListener(beyondModel);
        beyondModel.setView(beyondView);

        // A saved index from a recreated fragment wins over the one in the arguments; a missing
        // key reads as 0.
        if( savedInstanceState != null )
        {
            themeToSelectIndex = savedInstanceState.getInt("selected_theme_key");
        }
        else
        {
            themeToSelectIndex = args.getInt("selected_theme_key");
        }

        // Index 0 counts as the default theme and is not selected explicitly, so a saved or passed
        // index of 3 selects theme 3 and logs default "no", while 0 or a missing key logs default
        // "yes".
        if( themeToSelectIndex > 0 )
        {
            beyondView.selectTheme(themeToSelectIndex, true);
            AppAnalytics.getInstance().logSingleParamEvent("Beyond_Opened", "default",
                    "no");
        }
        else
        {
            AppAnalytics.getInstance().logSingleParamEvent("Beyond_Opened", "default",
                    "yes");
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // The listener is cleared before release so the view cannot call back into the presenter
        // while tearing down.
        beyondView.setOnBeyondChangeListener(null);
        beyondView.release();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The title depends on the presenter's state, and the returned view is the one built in
        // onCreate rather than a newly inflated one.
        int titleResource = BeyondView.getTitleResId(beyondModel.getState());
        getPresenter().setTitleResource(titleResource);
        beyondView.getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutListener(this));

        return beyondView;
    }

    @Override
    public final ActionBarMenu createPresenter(final HueBaseFragmentActivity aActivity)
    {
        // Built once and cached, so repeated getPresenter calls return the same helper.
        if( presenter == null )
        {
            presenter = new ActionBarHelper2(aActivity);
        }
        return presenter;
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // Saves the theme index so onCreate can reselect it after recreation.
        outState.putInt("selected_theme_key", beyondView.getSelectedThemeIndex());
    }

    @Override
    public final boolean onBackPressed()
    {
        // The selected index must be a valid position in Palette.palettes.
        AppAnalytics.getInstance().logSingleParamEvent(
                "Beyond_Done",
                "theme",
                AppAnalytics.getPaletteName(Palette.palettes[beyondView.getSelectedThemeIndex()].getLabel()));

        // Applies the edited light state built by the presenter before leaving; the result of the
        // base method, true by default, is returned.
        new SetFilterAction(hostActivity, beyondModel.buildState()).dismiss();
        return super.onBackPressed();
    }
}
