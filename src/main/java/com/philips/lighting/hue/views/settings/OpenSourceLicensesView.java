/*
 * Layout that inflates its own content and shows the open source licenses page bundled with the
 * app in a web view.
 */
package com.philips.lighting.hue.views.settings;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.philips.lighting.hue.R;

/**
 * View showing the open source licenses page.
 */
public class OpenSourceLicensesView extends RelativeLayout {
    public OpenSourceLicensesView(Context context) {
        // The shorter constructors chain to the three-argument one, so inflation and page loading
        // happen in one place.
        this(context, null);
    }

    public OpenSourceLicensesView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OpenSourceLicensesView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.open_source_licenses_layout, this);
        
        WebView webView = (WebView)findViewById(R.id.webView);
        webView.loadUrl("file:///android_asset/html/open_source_licenses.html");
    }
}
