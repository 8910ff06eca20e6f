/*
 * Builds the terms-acceptance view: it inflates its layout into itself, wires the accept button to
 * an AcceptTermsClickListener, sets the terms text from a string resource and applies fonts,
 * centring the button form on tablets. The click listener reads acceptButton and
 * agreeToUpdatesListener directly, and hideAcceptProgress undoes its disabled button and visible
 * spinner.
 */
package com.philips.lighting.hue.views.settings;

import android.content.Context;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.philips.lighting.hue.R;
import com.philips.lighting.hue.common.helpers.TypefaceHelper;
import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.hue.views.settings.listeners.SettingsListener;

public final class AgreeToUpdatesView extends RelativeLayout
{
    View acceptButton;
    
    private View termsForm;
    
    /**
     * Never null: it starts as SettingsListener.NO_OP and setAgreeToUpdatesListener replaces null
     * with NO_OP, so the click listener can call apply without a check.
     */
    SettingsListener agreeToUpdatesListener;
    
    public AgreeToUpdatesView(final Context context)
    {
        super(context);
        agreeToUpdatesListener = SettingsListener.NO_OP;
    
        final LayoutInflater inflater = (LayoutInflater)this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this view as root attaches the layout's children here, so every
        // findViewById call below must come after this line.
        inflater.inflate(R.layout.agree_to_updates_layout, this);
    
        termsForm = this.findViewById(R.id.button_form);
        acceptButton = this.findViewById(R.id.accept_terms_btn);
        acceptButton.setOnClickListener(new AcceptTermsClickListener(this));
    
        final TextView termsText = (TextView)findViewById(R.id.term_and_conditions);
    
        final SpannableString termsDesc = new SpannableString(getContext().getResources().getString(R.string.TXT_SideBar_Message_BridgeReset_TermsDesc));
    
        TypefaceHelper.applyBookFontToLabels(termsText);
    
        termsText.setText(termsDesc);
    
        TypefaceHelper.applyBookFont(this);
        TypefaceHelper.applyMediumFont(termsForm);
    
        // On tablets the cast assumes termsForm's parent is a LinearLayout; with any other parent
        // the layout params cast throws ClassCastException.
        if (ViewUtils.isTablet(context.getResources()))
        {
            final LinearLayout.LayoutParams formNormalParams =
                                                               (LinearLayout.LayoutParams)termsForm.getLayoutParams();
            formNormalParams.gravity = Gravity.CENTER_HORIZONTAL;
            termsForm.setLayoutParams(formNormalParams);
        }
    
    }
    
    public final void hideAcceptProgress()
    {
        acceptButton.setEnabled(true);
        ((ProgressBar)findViewById(R.id.accept_terms_progress)).setVisibility(View.GONE);
    }
    
    public final void setAgreeToUpdatesListener(final SettingsListener agreeToUpdatesListener)
    {
        this.agreeToUpdatesListener = agreeToUpdatesListener != null ? agreeToUpdatesListener : SettingsListener.NO_OP;
    }
}
