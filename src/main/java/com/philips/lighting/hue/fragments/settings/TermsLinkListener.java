/*
 * Click handler for the about screen's terms link. It logs an analytics event with no parameters
 * and then asks the system to open the terms page with a plain ACTION_VIEW intent.
 */
package com.philips.lighting.hue.fragments.settings;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.philips.lighting.hue.common.bridge.AppAnalytics;

import java.util.Map;

final class TermsLinkListener implements View.OnClickListener {
    final AboutFragment owner;

    TermsLinkListener(AboutFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        AppAnalytics.getInstance();
        AppAnalytics.logEvent("Settings_TermsLinkTapped", (Map) null);

        final String locationUrl = "http://vendor.example/terms";
        final Uri uri = Uri.parse(locationUrl);
        final Intent intent = new Intent(Intent.ACTION_VIEW);

        intent.setData(uri);
        // Started through the owner's activity, which getActivity() returns as null once the
        // fragment is detached.
        owner.getActivity().startActivity(intent);
    }
}
