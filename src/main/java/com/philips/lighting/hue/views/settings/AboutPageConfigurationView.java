/*
 * Builds the about page in code: a vertical stack with the app's version name on top and three
 * full-width buttons under it. The buttons have no actions of their own; each setter hands a click
 * listener to one of them.
 */
package com.philips.lighting.hue.views.settings;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.philips.lighting.hue.R;
import com.philips.lighting.hue.common.helpers.TypefaceHelper;

/**
 * The about page: the app's version and links to the terms, the privacy notice and the open
 * source licences.
 */
public final class AboutPageConfigurationView extends LinearLayout
{
    private final Button termsButton;
    private final Button privacyButton;
    private final Button licensesButton;

    public AboutPageConfigurationView(final Context context)
    {
        super(context);
        setOrientation(VERTICAL);
        // Sixteen density-independent pixels turned into pixels and cut to an int; for example,
        // density 1.5 gives 24 and 2.0 gives 32.
        final int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);

        final TextView version = new TextView(context);
        version.setText(getVersionName(context));
        addView(version);
        // Children appear in the order they are added: version, then terms, privacy and licences.
        termsButton = addButton(context, "Terms and conditions");
        privacyButton = addButton(context, "Privacy");
        licensesButton = addButton(context, context.getString(R.string.TXT_Settings_About_Licenses));
        TypefaceHelper.applyBookFont(this);
    }

    private Button addButton(final Context context, final String label)
    {
        final Button button = new Button(context);
        button.setText(label);
        addView(button, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return button;
    }

    private static String getVersionName(final Context context)
    {
        try
        {
            // Looks up this app's own package with no extra flags and reads the version name from
            // its package info.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        }
        catch (final PackageManager.NameNotFoundException e)
        {
            // If the package can't be found, the version line stays empty rather than the page
            // failing.
            return "";
        }
    }

    /**
     * Replaces any earlier listener on that button.
     */
    public final void setTermsOnClickListener(final View.OnClickListener listener)
    {
        termsButton.setOnClickListener(listener);
    }

    public final void setPrivacyOnClickListener(final View.OnClickListener listener)
    {
        privacyButton.setOnClickListener(listener);
    }

    public final void setOpenSourceLicensesListener(final View.OnClickListener listener)
    {
        licensesButton.setOnClickListener(listener);
    }
}
