/*
 * Shows a list of scene options as a titleless action sheet popup and reports the chosen option to
 * a caller-supplied listener. newInstance stores the options in a static field, and onCreateView
 * builds a PopupView from them and routes clicks through an ActionSheetOptionListener. That
 * listener dismisses the sheet first and then forwards the choice to optionListener. show and
 * onDismiss keep an isShowing flag, so the show and dismiss callbacks stay paired and a second
 * show while the sheet is visible is ignored.
 */
package com.philips.lighting.hue.fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.philips.lighting.hue.HueContentActivity;
import com.philips.lighting.hue.common.bridge.AppAnalytics;
import com.philips.lighting.hue.listeners.SceneProvider;
import com.philips.lighting.hue.listeners.SelectionListener;
import com.philips.lighting.hue.views.PopupView;

public final class ActionSheetDialogFragment extends DialogFragment
{
    /**
     * Static, so every instance shares it, and onCreateView reads whatever newInstance stored most
     * recently.
     */
    private static SceneProvider options;

    private PopupView popupView = null;

    private boolean isShowing = false;

    /**
     * Package-private so ActionSheetOptionListener can forward selections straight to it; starts
     * as EMPTY so forwarding never hits null.
     */
    SelectionListener optionListener = SelectionListener.EMPTY;

    private ActionSheetCallbacks callbacks = ActionSheetCallbacks.noOp;

    private SelectionListener internalListener = new ActionSheetOptionListener(this);

    public ActionSheetDialogFragment()
    {
        // do nothing
    }

    public static ActionSheetDialogFragment newInstance(SceneProvider aOptions)
    {
        options = aOptions;

        return new ActionSheetDialogFragment();
    }

    /**
     * A null argument is ignored and the previous listener stays, so optionListener is never null.
     */
    public final void setOptionListener(final SelectionListener aListener)
    {
        if( null != aListener )
        {
            optionListener = aListener;
        }
    }

    /**
     * A null argument keeps the current callbacks (initially the no-op), so onShow and onDismiss
     * can be called without checks.
     */
    public final void setCallbacks(final ActionSheetCallbacks aCallbacks)
    {
        if( null != aCallbacks )
        {
            callbacks = aCallbacks;
        }
    }

    /*
     * (non-Javadoc)
     * @see android.support.v4.app.DialogFragment#onCreateView(android.view.LayoutInflater, android.view.ViewGroup, android.os.Bundle)
     */
    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);
        this.popupView = new PopupView(getActivity());
        this.popupView.setListViewForOption(options);
        this.popupView.setPopupOptionClickedListener(internalListener);
        // Converts 402 dp to pixels for the current screen density; at a density of 2.0 this gives
        // 804 px.
        final int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 402.0F, getResources().getDisplayMetrics());
        popupView.setWidth(width);
        // A transparent window background leaves only the PopupView visible, and
        // requestWindowFeature has to run before the dialog's content is set, which DialogFragment
        // does after onCreateView returns.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return this.popupView;
    }

    @Override
    public final void onDismiss(final DialogInterface dialog)
    {
        super.onDismiss(dialog);
        // Resetting the flag before notifying lets the sheet be shown again, even from inside the
        // onDismiss callback.
        this.isShowing = false;
        callbacks.onDismiss();
    }

    @Override
    public final void show(final FragmentManager manager, final String tag)
    {
        // Guards against stacking a second dialog when show is called again before the first one
        // is dismissed.
        if( !this.isShowing )
        {
            // onShow runs before the dialog transaction is committed.
            callbacks.onShow();
            super.show(manager, tag);
            this.isShowing = true;
        }
    }

    @Override
    public final void onActivityResult(final int requestCode, final int resultCode, final Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onCancel(final DialogInterface dialog)
    {
        super.onCancel(dialog);
        
        // The cancel is logged to analytics only when the host is a HueContentActivity whose
        // current fragment is the dashboard.
        if( getActivity() instanceof HueContentActivity 
                && (((HueContentActivity) getActivity()).getCurrentFragment() instanceof DashboardFragment) )
        {
            AppAnalytics.getInstance().logEvent("Dashboard_ActionSheetCancelled", null);
        }
    }
}
