/*
 * Hosts a ScreenPage presenter in a dialog fragment, wrapping the presenter's content in a
 * TitledView whenever the presenter supplies a toolbar. Fragment lifecycle events are forwarded to
 * a PageCallbacks object and to the presenter. A static field records the instance most recently
 * built by newInstance, and the helper runnables reach the active dialog through it. Callers use a
 * factory, then call setLifecycle and setPresenter before showing, because views are built from
 * the presenter in onCreateView and the window is sized in onStart.
 */
package com.philips.lighting.hue.fragments.review;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.philips.lighting.hue.HueContentActivity;
import com.philips.lighting.hue.R;
import com.philips.lighting.hue.common.services.HueServiceManager;
import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.hue.customcontrols.PopupContent;
import com.philips.lighting.hue.customcontrols.TitledView;
import com.philips.lighting.hue.fragments.BaseSettingsPanel;
import com.philips.lighting.hue.fragments.pagecallbacks.PageCallbacks;
import com.philips.lighting.hue.fragments.pagelayout.PageLayout;
import com.philips.lighting.hue.fragments.sceneschedule.ScreenPage;

public class ReviewDialogFragment extends DialogFragment
{
    /**
     * Shared by the touch, back-key and dismissIfPending paths; running it binds a
     * DismissCurrentRunnable as the apply action of the current fragment's presenter.
     */
    private static Runnable dismissRunnable = new BindDismissRunnable();
    /**
     * Starts as a no-op callback object, and setLifecycle never stores null, so lifecycle calls
     * need no null check; presenter likewise starts with a default.
     */
    protected PageCallbacks lifecycle = PageCallbacks.EMPTY;
    protected HueContentActivity activity;
    protected ScreenPage presenter = new BaseSettingsPanel();
    protected View contentView;
    /**
     * Set when onCreateDialog finds nothing to show, so that onResume dismisses once the fragment
     * is resumed.
     */
    protected boolean dismissPending;

    private Drawable backgroundDrawable;

    /**
     * Most recent instance built by newInstance; dismiss clears it only when that instance is
     * resumed.
     */
    static ReviewDialogFragment current = null;

    private int dialogWidth;
    private int dialogHeight;

    /**
     * Acts on whatever current holds at call time, and does nothing when it is null.
     */
    static void bindDismissAction()
    {
        if (current != null)
        {
            current.presenter.setApplyAction(new DismissCurrentRunnable());
        }
    }

    public static Runnable getDismissRunnable()
    {
        return dismissRunnable;
    }

    /**
     * A width and height of -1 equal ViewGroup.LayoutParams.MATCH_PARENT, so the window fills its
     * parent, with a white background.
     */
    public static ReviewDialogFragment newWhiteInstance()
    {
        return newInstance(-1, -1, true);
    }

    public static ReviewDialogFragment newSizedInstance(int width, int height)
    {
        return newInstance(width, height, false);
    }

    /**
     * Size and background travel in the arguments bundle and are read back in onCreateDialog. Each
     * instance is non-cancelable and becomes current.
     */
    private static ReviewDialogFragment newInstance(int width, int height, boolean whiteBackground)
    {
        Bundle args = new Bundle();

        args.putInt("REVIEW_DIALOG_WIDTH", width);
        args.putInt("REVIEW_DIALOG_HEIGHT", height);
        args.putBoolean("REVIEW_DIALOG_WHITE_BACKGROUND", whiteBackground);

        ReviewDialogFragment.class.getSimpleName();
        ViewUtils.noOpD();
        // The constructor runs before this assignment, so its bindDismissAction call still sees
        // the previously recorded instance, if any.
        current = new ReviewDialogFragment();
        current.setCancelable(false);
        current.setArguments(args);

        return current;
    }

    public static ReviewDialogFragment getCurrent()
    {
        return current;
    }

    /**
     * True only when a current instance exists and its presenter allows saving.
     */
    public static boolean isPresenterReady()
    {
        ScreenPage presenter = current != null ? current.presenter : null;
        if (presenter != null && presenter.isSaveEnabled())
        {
            return true;
        }
        return false;
    }

    public ReviewDialogFragment()
    {
        bindDismissAction();
    }

    @Override
    public void dismiss()
    {
        // super.dismiss runs only once the fragment is resumed, so earlier calls, such as the one
        // from onCreateDialog, skip it.
        if (super.isResumed())
        {
            super.dismiss();
        }

        if (current != null)
        {
            DialogFragment dialogToDismiss = current;
            if (dialogToDismiss.isResumed())
            {
                // current is cleared before the nested call, so that call skips this block and the
                // recursion stops after one level.
                current = null;
                dialogToDismiss.dismiss();
            }
        }

        // Reset last, which is why onCreateDialog sets the flag again after calling dismiss.
        dismissPending = false;
    }

    public final void setBackgroundDrawable(Drawable backgroundDrawable)
    {
        this.backgroundDrawable = backgroundDrawable;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        dialogWidth = getArguments().getInt("REVIEW_DIALOG_WIDTH", -1);
        dialogHeight = getArguments().getInt("REVIEW_DIALOG_HEIGHT", -1);

        Context context = getActivity();

        Dialog dialog = new ReviewDialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.getWindow().getAttributes().windowAnimations = R.style.SmallDialogAnimation;

        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        Drawable backgroundDrawable = null;
        // The white flag from newWhiteInstance wins over a drawable given through
        // setBackgroundDrawable; with neither, no background is set here.
        if (getArguments().getBoolean("REVIEW_DIALOG_WHITE_BACKGROUND"))
        {
            backgroundDrawable = new ColorDrawable(Color.WHITE);
        }
        else if (this.backgroundDrawable != null)
        {
            backgroundDrawable = this.backgroundDrawable;
        }

        if (backgroundDrawable != null)
        {
            dialog.getWindow().setBackgroundDrawable(backgroundDrawable);
        }

        // When the service layer is not ready or the presenter has no view, dismissal is requested
        // now and retried in onResume; the flag is set after dismiss because dismiss resets it to
        // false.
        if (!HueServiceManager.getInstance().isInitialized() || presenter.getContentView() == null)
        {
            dismiss();
            dismissPending = true;
        }

        // handle the back key
        dialog.setOnKeyListener(new ReviewKeyListener(this));

        return dialog;
    }

    private void applyLayout(Dialog dialog)
    {
        // Rebuilds the content from the presenter and re-applies the stored size; a null dialog is
        // ignored.
        if (dialog != null)
        {
            contentView = buildContentView();
            dialog.setContentView(contentView);
            dialog.getWindow().setLayout(dialogWidth, dialogHeight);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        contentView = buildContentView();

        // Posted so it runs after the view is attached and the dialog window exists.
        if (presenter.hasToolbar())
        {
            contentView.post(new WindowFlagRunnable(this));
        }

        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        lifecycle.onReset();
    }

    /**
     * With a toolbar the result is a TitledView frame, otherwise the presenter's own view;
     * refreshSection relies on that type check.
     */
    private View buildContentView()
    {
        View result = null;

        PopupContent toolbar = presenter.createToolbar();

        if (toolbar != null)
        {
            TitledView frame = new TitledView(getActivity());
            frame.setDescriptor(toolbar);
            frame.setContent(presenter.getContentView());

            // wrap the content
            result = frame;
        }
        else
        {
            result = presenter.getContentView();
        }
        return result;
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        // The hosting activity must be a HueContentActivity, or this cast throws.
        this.activity = (HueContentActivity) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        lifecycle.onStart();
    }

    @Override
    public void onStart()
    {
        super.onStart();

        if (getDialog() != null)
        {
            // The size is applied here, while the dialog is being shown, using the values read in
            // onCreateDialog.
            getDialog().getWindow().setLayout(dialogWidth, dialogHeight);
        }

        lifecycle.onStop();
    }

    @Override
    public void onResume()
    {
        super.onResume();

        if (dismissPending)
        {
            dismiss();
        }

        presenter.onResume();

        lifecycle.onDestroyView();
    }

    @Override
    public void onDestroy()
    {
        lifecycle.onDestroy();

        super.onDestroy();
    }

    @Override
    public void onDismiss(DialogInterface dialog)
    {
        presenter.onDestroy();

        super.onDismiss(dialog);

        lifecycle.onResume2();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);

        lifecycle.onHide();
    }

    @Override
    public void onPause()
    {
        presenter.onPause();
        super.onPause();

        lifecycle.onShow();
    }

    public final void setPresenter(ScreenPage presenter)
    {
        if (presenter != null)
        {
            this.presenter = presenter;
            // A null presenter is ignored and the previous one is kept; the new presenter is
            // handed this fragment.
            this.presenter.setTitleBarMode(this);
        }
    }

    public final void setLifecycle(PageCallbacks callbacks)
    {
        if (callbacks != null)
        {
            this.lifecycle = callbacks;
        }
    }

    public final void refreshSection(PageLayout section)
    {
        // With a frame, CONTENT swaps only the inner view; without a frame, CONTENT rebuilds the
        // whole layout, and TITLE_BAR does nothing because there is no frame to update.
        switch (section)
        {
            case FULL:
                applyLayout(getDialog());
                break;
            case TITLE_BAR:
                if (contentView instanceof TitledView)
                {
                    ((TitledView) contentView).setDescriptor(presenter.createToolbar());
                }

                break;
            case CONTENT:
                if (contentView instanceof TitledView)
                {
                    ((TitledView) contentView).setContent(presenter.getContentView());
                }
                else
                {
                    applyLayout(getDialog());
                }
                break;
        }
    }

    public final void dismissIfPending()
    {
        // Runs the shared dismiss runnable only when the presenter reports that it can go back.
        if (presenter.canGoBack())
        {
            dismissRunnable.run();
        }
    }

    public final ScreenPage getPresenter()
    {
        return presenter;
    }
}
