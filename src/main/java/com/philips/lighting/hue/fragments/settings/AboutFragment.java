/*
 * Settings page that shows an AboutPageConfigurationView and wires its terms, privacy and
 * open-source-licence links to click listeners created with the fragment.
 */
package com.philips.lighting.hue.fragments.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.philips.lighting.hue.R;
import com.philips.lighting.hue.views.settings.AboutPageConfigurationView;

public class AboutFragment extends SettingsBaseFragment {
    private AboutPageConfigurationView aboutView;
    /**
     * The three listeners are built once per fragment and attached to each new view in
     * onViewCreated, since onCreateView makes a fresh view every time.
     */
    private final View.OnClickListener termsListener = new TermsLinkListener(this);
    private final View.OnClickListener privacyListener = new PrivacyLinkListener(this);
    private final View.OnClickListener licensesListener = new OpenOptionsClickListener(this);

    public static AboutFragment newInstance() {
        return new AboutFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        aboutView = new AboutPageConfigurationView(getActivity());
        return aboutView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        aboutView.setTermsOnClickListener(termsListener);
        aboutView.setPrivacyOnClickListener(privacyListener);
        aboutView.setOpenSourceLicensesListener(licensesListener);
    }

    @Override
    protected final void updateTitle() {
        super.updateTitle();
        showTitle(R.string.TXT_Settings_About);
    }

    /**
     * Returning true makes SettingsHolderFragment.onBackPressed hand the press to the main
     * settings fragment instead of popping this page off the child back stack.
     */
    @Override
    public final boolean isTopLevel() {
        return true;
    }

    @Override
    public final int getTitleResId() {
        return R.string.TXT_Settings_About;
    }
}
