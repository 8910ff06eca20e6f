/*
 * Bar at the bottom of an activity that shows a message with an optional action button, sliding in
 * with show and out with hide. show finds or creates the bar, applies UNDO_STYLE and the
 * UndoListener, and posts UndoBarHideTask on the view's Handler so the bar hides itself after the
 * style's duration. UndoBarClickListener calls the listener and hides the bar early. Every show or
 * hide first removes any pending hide task, so only the latest timer can fire, and the message and
 * undo token are carried through saved instance state.
 */
package com.philips.lighting.hue.views.navigation;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.philips.lighting.hue.R;

public final class UndoBar extends LinearLayout
{
    /**
     * Shared presets: RETRY_STYLE's -1 duration turns auto-hide off, and DEFAULT_STYLE's -1 title
     * hides the action button.
     */
    public static UndoBarStyle UNDO_STYLE;
    public static UndoBarStyle RETRY_STYLE;
    public static UndoBarStyle DEFAULT_STYLE;
    private final Handler handler = new Handler();
    private CharSequence message;
    /**
     * Cleared on every show and hide; otherwise only written when instance state is restored.
     */
    Parcelable undoToken;
    private UndoBarStyle style = UndoBar.UNDO_STYLE;
    UndoListener listener;
    private final Runnable hideRunnable = new UndoBarHideTask(this);
    private final TextView messageView;
    private final Button actionButton;
    
    static
    {
        UNDO_STYLE = new UndoBarStyle(R.drawable.ic_undobar_undo, R.string.elv_undo);
        RETRY_STYLE = new UndoBarStyle(R.drawable.ic_retry, R.string.TXT_Popup_Retry, -1L);
        DEFAULT_STYLE = new UndoBarStyle(-1, -1, 5000L);
    }
    
    private UndoBar(final Context context)
    {
        super(context, null);
        LayoutInflater.from(context).inflate(R.layout.undobar, this, true);
        this.messageView = (TextView)this.findViewById(R.id.undobar_message);
        this.actionButton = (Button)this.findViewById(R.id.undobar_button);
        this.actionButton.setOnClickListener(new UndoBarClickListener(this));
        // A freshly built bar starts hidden, with no animation, until show is called.
        this.hide(true);
    }
    
    public final UndoListener getUndoListener()
    {
        return this.listener;
    }
    
    final void hide(final boolean immediate)
    {
        // Cancel any pending auto-hide so it cannot fire after the bar is hidden or shown again.
        this.handler.removeCallbacks(this.hideRunnable);
        this.undoToken = null;
        if (immediate)
        {
            this.setVisibility(View.GONE);
            return;
        }
        this.clearAnimation();
        // Slides the bar from its place down by one parent height over 500 ms.
        final TranslateAnimation anim = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 1.0f);
        anim.setDuration(500L);
        anim.setInterpolator(new AnticipateOvershootInterpolator(1.0f));
        anim.setAnimationListener(null);
        this.startAnimation(anim);
        this.setVisibility(View.GONE);
    }
    
    @Override
    protected final Parcelable onSaveInstanceState()
    {
        final Bundle state = new Bundle();
        state.putCharSequence("undo_message", this.message);
        state.putParcelable("undo_token", this.undoToken);
        return state;
    }
    
    @Override
    protected final void onRestoreInstanceState(final Parcelable state)
    {
        // Only a Bundle from onSaveInstanceState carries the message and token; any other state
        // goes to the superclass.
        if (state instanceof Bundle)
        {
            final Bundle savedState = (Bundle)state;
            this.message = savedState.getCharSequence("undo_message");
            this.undoToken = savedState.getParcelable("undo_token");
        }
        else
        {
            super.onRestoreInstanceState(state);
        }
    }
    
    private void setUndoListener(final UndoListener listener)
    {
        this.listener = listener;
    }
    
    public static UndoBar show(final Activity activity, final CharSequence message, final UndoListener listener)
    {
        final UndoBarStyle style = UndoBar.UNDO_STYLE;
        UndoBar undoBar = null;
        // An existing bar is reused by taking the parent of its inflated _undobar view, so
        // repeated calls update that bar rather than adding another.
        final View contentView = activity.findViewById(R.id._undobar);
        if (contentView != null)
        {
            undoBar = (UndoBar)contentView.getParent();
        }
        if (undoBar == null)
        {
            undoBar = new UndoBar(activity);
            // Only a newly built bar is added, into the ViewGroup the activity returns for that
            // id.
            final ViewGroup contentParent = (ViewGroup)activity.findViewById(16908290);
            contentParent.addView((View)undoBar);
        }
        undoBar.style = style;
        undoBar.setUndoListener(listener);
        undoBar.undoToken = null;
        undoBar.message = message;
        undoBar.messageView.setText(undoBar.message);
        if (undoBar.style != null)
        {
            // A positive title resource shows the button and divider with the style's icon and
            // text; otherwise both are removed from layout.
            if (undoBar.style.titleRes > 0)
            {
                undoBar.actionButton.setVisibility(View.VISIBLE);
                undoBar.findViewById(R.id.undobar_divider).setVisibility(View.VISIBLE);
                undoBar.actionButton.setText(undoBar.style.titleRes);
                undoBar.actionButton.setCompoundDrawablesWithIntrinsicBounds(undoBar.getResources().getDrawable(undoBar.style.iconRes), null, null, null);
            }
            else
            {
                undoBar.actionButton.setVisibility(View.GONE);
                undoBar.findViewById(R.id.undobar_divider).setVisibility(View.GONE);
            }
            undoBar.findViewById(R.id._undobar).setBackgroundResource(undoBar.style.backgroundRes);
        }
        undoBar.handler.removeCallbacks(undoBar.hideRunnable);
        // With UNDO_STYLE's default of 3500 ms the bar hides itself 3.5 s later; a zero or
        // negative duration leaves it up until it is clicked or hidden.
        if (undoBar.style.durationMillis > 0L)
        {
            undoBar.handler.postDelayed(undoBar.hideRunnable, undoBar.style.durationMillis);
        }
        undoBar.clearAnimation();
        // Slides in from one parent height below its place up to its place.
        final TranslateAnimation anim = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
        anim.setDuration(500L);
        anim.setInterpolator(new OvershootInterpolator(1.0f));
        anim.setAnimationListener(null);
        undoBar.startAnimation(anim);
        undoBar.setVisibility(View.VISIBLE);
        return undoBar;
    }
}
