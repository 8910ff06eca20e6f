/*
 * Shows one notification message as a panel with its added date, message text with clickable
 * links, a subtitle and one button per pending action. setNotificationModel stores the model,
 * binds it and registers this view as its callback, so each later onNotified rebinds from the
 * stored model. Buttons come from the shared ChoiceButtonFactory according to each action's style,
 * and setContentWidth resizes the four content blocks for the current orientation.
 */
package com.philips.lighting.hue.customcontrols.notifications.view;

import android.content.Context;
import android.content.res.Configuration;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.philips.lighting.hue.R;
import com.philips.lighting.hue.common.helpers.TypefaceHelper;
import com.philips.lighting.hue.common.ui.action.NotificationAction;
import com.philips.lighting.hue.common.ui.message.MessageCallback;
import com.philips.lighting.hue.common.ui.message.NotificationMessage;
import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.hue.customcontrols.notifications.view.choice.ChoiceButton;
import com.philips.lighting.hue.customcontrols.notifications.view.choice.ChoiceButtonFactory;
import com.philips.lighting.hue.helpers.DayOfWeekList;
import com.philips.lighting.hue.imaging.DisplayUtils;

import java.util.List;

public class NotificationReviewView extends RelativeLayout implements MessageCallback
{
    private TextView dateText;

    private TextView messageText;

    private TextView applicabilityText;

    private LinearLayout buttonsLayout;

    private NotificationMessage notificationModel;

    private View messageForm;

    private ViewGroup buttonsWrapper;

    public NotificationReviewView( Context context )
    {
        this( context, null );
    }

    public NotificationReviewView( Context context, AttributeSet attrs )
    {
        this( context, attrs, 0 );
    }

    public NotificationReviewView( Context context, AttributeSet attrs, int defStyle )
    {
        super( context, attrs, defStyle );

        // Inflating into this view attaches the layout as its children, so the lookups below find
        // them.
        final LayoutInflater inflater = (LayoutInflater)context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        inflater.inflate( R.layout.notification_message_layout, this );

        dateText = (TextView)findViewById( R.id.notification_date );
        messageText = (TextView)findViewById(R.id.message_text);
        applicabilityText = (TextView)findViewById(R.id.applicability_text);
        buttonsLayout = (LinearLayout)findViewById(R.id.buttons_layout);
        buttonsWrapper = (ViewGroup)findViewById(R.id.buttons_layout_wrapper);
        messageForm = findViewById(R.id.message_form);

        TypefaceHelper.applyBookFontToTree(this);

        // Without this, links in the message text are drawn but don't respond to taps.
        messageText.setMovementMethod(LinkMovementMethod.getInstance());

        // On phones the form gets weight 1 to fill the remaining space of its LinearLayout parent;
        // the subtitle margins are raw pixels, not density scaled.
        if ( !ViewUtils.isTablet( getResources( ) ) ) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
            messageForm.setLayoutParams(lp);

            lp = (LinearLayout.LayoutParams)applicabilityText.getLayoutParams();
            lp.setMargins(10, 50, 10, 0);
            applicabilityText.setLayoutParams(lp);
        }
    }

    public final void setContentWidth( int screenSplit, int width )
    {
        // Portrait uses screenSplit as is; landscape adds the action bar height to width, e.g. 600
        // with a 56 px bar gives 656; other orientations give 0.
        int w = 0;
        switch ( getResources().getConfiguration().orientation )
        {
            case ( Configuration.ORIENTATION_PORTRAIT ):
                w = screenSplit;
                break;

            case ( Configuration.ORIENTATION_LANDSCAPE ):
                w = width + DisplayUtils.getActionBarHeight( getContext() );
                break;

            default:
                w = 0;
        }

        setViewWidth( dateText, w );
        setViewWidth( messageForm, w );
        setViewWidth( applicabilityText, w );
        setViewWidth( buttonsWrapper, w );
    }

    /**
     * Edits the view's existing params in place, so it must already have them; requestLayout makes
     * the new width take effect.
     */
    private static void setViewWidth( View v, int screenSplit )
    {
        ViewGroup.LayoutParams params = v.getLayoutParams();
        params.width = screenSplit;
        v.requestLayout();
    }

    /**
     * Dereferences notificationModel, so it must run after setNotificationModel has stored a
     * non-null model.
     */
    private void bindNotification()
    {
        Context context = getContext();
        String localizeTime = DayOfWeekList.formatTimestamp( context, notificationModel.bridge.created, null );
        String messageTimeStamp = String.format( context.getString( R.string.TXT_SideBar_Message_TimeStamp_Added ), localizeTime );

        dateText.setText( messageTimeStamp );
        // INVISIBLE keeps the date's space for non-persistent messages, while the indent below
        // uses GONE and collapses.
        dateText.setVisibility( notificationModel.persistent ? VISIBLE : INVISIBLE );

        messageText.setText( notificationModel.message );
        applicabilityText.setText( notificationModel.subtitle );

        findViewById(R.id.before_message_indent).setVisibility(notificationModel.sticky ? VISIBLE : GONE);

        ViewUtils.setVisible( applicabilityText, ! notificationModel.important );

        List<NotificationAction> notificationActions = notificationModel.pending;
        if ( buttonsLayout != null )
        {
            // Clearing first keeps repeated binds from stacking duplicate buttons; buttons follow
            // the order of the pending list.
            buttonsLayout.removeAllViews();
            for ( NotificationAction action : notificationActions )
            {
                // The factory shares one ChoiceButton per style, but createButton builds a new
                // view on each call.
                ChoiceButton b = ChoiceButtonFactory.getInstance( getContext() ).getButton( action.getStyle() );
                View buttonView = b.createButton( action );

                buttonsLayout.addView( buttonView );
            }
        }
    }

    public void setNotificationModel( NotificationMessage model )
    {
        // A null model is ignored, leaving any previous model bound.
        if ( model != null )
        {
            notificationModel = model;
            bindNotification();

            notificationModel.setCallback( this );
        }
    }

    @Override
    public final void onNotified( NotificationMessage model )
    {
        bindNotification();
    }
}
