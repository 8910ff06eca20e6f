/*
 * Shows a full-screen, untitled, white dialog that lists the access points handed to newInstance.
 * The list travels in the arguments bundle, and onViewCreated binds it to both the connect task
 * and the view's adapter. onCreateDialog calls onViewCreated itself once the view and listeners
 * exist. Back presses from the view's button or the hardware key end in dismiss(), which restores
 * the action bar before the framework dismissal reaches onDismiss. onAttach builds a search
 * controller that is wired to the fragment's callback.
 */
package com.philips.lighting.hue.fragments.settings;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.philips.lighting.hue.HueContentActivity;
import com.philips.lighting.hue.R;
import com.philips.lighting.hue.connection.ConnectToAccessPointTask;
import com.philips.lighting.hue.bridgesearch.BridgeSearchController;
import com.philips.lighting.hue.bridgesearch.SearchView2;
import com.philips.lighting.hue.views.settings.FoundNewBridgeView;

import java.util.ArrayList;

/**
 * Full-screen dialog listing found access points. Connecting runs through ConnectToAccessPointTask, which
 * is cancelled on any dismissal.
 */
public class FoundNewBridgeDialog extends DialogFragment {

    /**
     * Created in onCreateDialog; onViewCreated dereferences it, so it must already be set when
     * that method runs.
     */
    FoundNewBridgeView bridgeView;
    /**
     * Rebuilt on every attach from the host activity and the search callback.
     */
    BridgeSearchController connectionTask;

    /**
     * The task and all listeners are built with this fragment as owner, so they share the
     * fragment's lifetime and reach back to it for the activity and for dismiss().
     */
    private final ConnectToAccessPointTask accessPointTask = new ConnectToAccessPointTask(this);
    private final View.OnClickListener backClickListener = new DialogBackListener(this);
    private final DialogInterface.OnKeyListener keyListener = new DialogKeyListener(this);

    private final SearchView2 callback = new DialogCallback(this);

    private final View.OnClickListener rightClickListener = new DismissClickListener(this);

    public static FoundNewBridgeDialog newInstance(ArrayList accessPoints) {

        final Bundle args = new Bundle();
        // This key must match the one read back in onViewCreated.
        args.putParcelableArrayList("accessPoints", accessPoints);

        final FoundNewBridgeDialog fragment = new FoundNewBridgeDialog();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        bridgeView = new FoundNewBridgeView(getActivity());
        bridgeView.setOnConnectToAccessPointTask(accessPointTask);
        bridgeView.setDialog(true);
        bridgeView.setOnBackClickListener(backClickListener);
        bridgeView.setOnRightClickListener(rightClickListener);

        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(bridgeView);
        dialog.setOnKeyListener(keyListener);

        Window window = dialog.getWindow();
        window.getAttributes().windowAnimations = R.style.NotificationDialogAnimation;
        window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.WHITE));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Called directly so the access point list is bound to the task and the view before the
        // dialog is returned.
        onViewCreated(bridgeView, savedInstanceState);

        return dialog;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final Bundle args = getArguments();
        // The arguments are only set by newInstance; a fragment built any other way has no bundle
        // here and fails on this line.
        final ArrayList accessPoints = args.getParcelableArrayList("accessPoints");

        accessPointTask.setAccessPoints(accessPoints);

        bridgeView.setAdapter(accessPoints);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs on every dismissal path, including the back handlers, so a connect attempt never
        // outlives the dialog.
        accessPointTask.cancel();
    }

    @Override
    public void dismiss() {

        final ActionBarActivity activity = (ActionBarActivity) getActivity();
        // getActivity() is null once the fragment is detached; in that case the action bar is left
        // alone and only the dialog is dismissed.
        if (activity != null) {
            // show action bar
            final ActionBar actionBar = activity.getSupportActionBar();
            actionBar.show();
        }

        super.dismiss();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // The cast requires the host to be the content activity class; any other host throws a
        // ClassCastException on attach.
        final HueContentActivity concreteActivity = (HueContentActivity) activity;

        connectionTask = new BridgeSearchController(concreteActivity, callback);
    }
}
