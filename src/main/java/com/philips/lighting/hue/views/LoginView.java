/*
 * Shows the login screen and forwards its two taps to a ViewStateCallback: the login button calls
 * onStart and the terms area calls onStop. The terms area is hidden when the active bridge is not
 * a placeholder and has accepted the terms, and it is shown otherwise. This is decided once, at
 * construction time.
 */
package com.philips.lighting.hue.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.philips.lighting.hue.R;
import com.philips.lighting.hue.common.bridge.LightCacheManager;
import com.philips.lighting.hue.common.helpers.TypefaceHelper;
import com.philips.lighting.hue.common.pojos.Bridge;

public class LoginView extends RelativeLayout implements View.OnClickListener
{
    /**
     * Defaults to NO_OP, and setActionsListener turns null back into NO_OP, so onClick never needs
     * a null check.
     */
    private ViewStateCallback callback = ViewStateCallback.NO_OP;

    public LoginView( final Context context )
    {
        this( context, null );
    }

    public LoginView( final Context context, final AttributeSet attrs )
    {
        this( context, attrs, 0 );
    }

    public LoginView( final Context context, final AttributeSet attrs, final int defStyle )
    {
        super( context, attrs, defStyle );

        final LayoutInflater inflater = (LayoutInflater) getContext().getSystemService( Context.LAYOUT_INFLATER_SERVICE );

        inflater.inflate( R.layout.login_layout, this );

        TypefaceHelper.applyBookFont( this );
        
        final View termsView = this.findViewById( R.id.login_form );
        final int visibility = getTermAndConditionsVisibility();
        termsView.setVisibility( visibility );
        termsView.setOnClickListener( this );

        final View loginBtn = this.findViewById( R.id.log_in_btn );
        loginBtn.setOnClickListener( this );
        TypefaceHelper.applyMediumFont( loginBtn );
    }
    
    /**
     * Needs an active bridge. Because && short-circuits, termsAccepted is unboxed only for a
     * non-placeholder bridge; for example, a placeholder bridge always gives VISIBLE.
     */
    private int getTermAndConditionsVisibility()
    {
        Bridge connectedBridge = LightCacheManager.getInstance().getActiveBridge();
        
        final boolean termsAndAgreementNotApplicable = connectedBridge.isNotPlaceholder() && connectedBridge.configuration.termsAccepted.booleanValue();
        
        int visibility = termsAndAgreementNotApplicable ? View.GONE : View.VISIBLE;
        
        return visibility;
    }

    public void setActionsListener( final ViewStateCallback callback )
    {
        this.callback = callback == null ? ViewStateCallback.NO_OP : callback;
    }

    @Override
    public void onClick( final View view )
    {
        switch ( view.getId() )
        {
        case R.id.log_in_btn:
            this.callback.onStart();
            break;
        case R.id.login_form:
            this.callback.onStop();
            break;
        }
    }
}
