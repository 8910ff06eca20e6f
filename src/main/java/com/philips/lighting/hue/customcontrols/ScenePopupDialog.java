/*
 * Shows the scene brightness popup as a title-less, transparent, non-dimming dialog positioned
 * next to an anchor view. Each showAt computes the position, shows the window and restarts a Timer
 * that dismisses it after 3000 ms, using DismissTimerTask and then DismissHandler. PopupCallbacks
 * passes popup events to the listener from setCallbacks and cancels that timer. While
 * autoPositioning is true, ReattachLayoutListener re-shows the popup once after its layout, and
 * repositionOnLayout does the same after the anchor's next layout through PositionLayoutListener.
 */
package com.philips.lighting.hue.customcontrols;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;

import com.philips.lighting.hue.HueContentActivity;
import com.philips.lighting.hue.R;
import com.philips.lighting.hue.imaging.DisplayUtils;
import com.philips.lighting.hue.listeners.SceneListener;
import com.philips.lighting.hue.views.ScenePopupView;

import java.util.Timer;

public final class ScenePopupDialog extends Dialog {

    /**
     * Package-visible so ReattachLayoutListener can reach its ViewTreeObserver.
     */
    ScenePopupView popupView = null;

    private final boolean isTablet;

    private View anchorView = null;

    private final HueContentActivity activity;

    private final PopupCallbacks callbacks = new PopupCallbacks(this, (byte) 0);

    private Timer hideTimer;

    /**
     * Created with the dialog, so it runs on the constructing thread's Looper and turns the
     * Timer's background callback into a dismiss on that thread.
     */
    final Handler dismissHandler = new DismissHandler(this);

    boolean autoPositioning = true;
    View sizeView;

    public ScenePopupDialog(HueContentActivity activity, boolean isTablet) {
        super(activity);
        this.activity = activity;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // No dimming behind the popup. FLAG_NOT_TOUCH_MODAL lets touches outside the popup pass to
        // the windows behind it.
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);

        this.isTablet = isTablet;

        popupView = new ScenePopupView(activity);
        popupView.setOnScenePopupClickedListener(callbacks);

        setContentView(popupView);

        // Tablets get a fixed width from resources and phones span the full width. The height
        // always wraps the content.
        int width = isTablet ? (int) getContext().getResources().getDimension(R.dimen.scene_control_popup_tablet_width)
                : WindowManager.LayoutParams.MATCH_PARENT;
        int height = WindowManager.LayoutParams.WRAP_CONTENT;

        window.setLayout(width, height);
    }

    public final View getAnchorView() {
        return anchorView;
    }

    /**
     * Call this before repositionOnLayout, which reads the anchorView stored here.
     */
    public final void showAt(View anchorView, View sizeView) {
        this.anchorView = anchorView;
        this.sizeView = sizeView;

        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);

        int statusbarHeight = 0;

        // A visible top offset of 0 falls back to the status bar height. For example, an anchor at
        // screen y 300 with a 75 px offset yields y 225.
        if (DisplayUtils.getVisibleTopOffset(activity) == 0) {
            statusbarHeight = DisplayUtils.getStatusBarHeight(getContext());
        } else {
            statusbarHeight = DisplayUtils.getVisibleTopOffset(activity);
        }

        location[1] -= statusbarHeight;

        // The size view's height is passed before its width.
        Point position = popupView.calculatePopupPosition(location[0], location[1], anchorView.getWidth(),
                anchorView.getHeight(), sizeView.getHeight(), sizeView.getWidth(), isTablet);

        Window window = getWindow();
        WindowManager.LayoutParams windowAttributes = window.getAttributes();
        // TOP and LEFT gravity make x and y offsets from the top-left corner. A windowAnimations
        // value of 0 turns off window animations.
        windowAttributes.gravity = Gravity.TOP | Gravity.LEFT;
        windowAttributes.x = position.x;
        windowAttributes.y = position.y;
        windowAttributes.windowAnimations = 0;

        show();

        // Cancels any earlier timer so only one dismissal is pending at a time.
        if (hideTimer != null) {
            cancelTimer();
        }

        hideTimer = new Timer();
        hideTimer.schedule(new DismissTimerTask(this), 3000);

        // Registered after show() so the listener sees the popup's layout.
        if (autoPositioning) {

            ViewTreeObserver viewTreeObserver = popupView.getViewTreeObserver();

            if (viewTreeObserver.isAlive()) {
                viewTreeObserver.addOnGlobalLayoutListener(new ReattachLayoutListener(this, sizeView));
            }

        }
    }

    /**
     * anchorView is null until the first showAt, so calling this earlier throws.
     */
    public final void repositionOnLayout() {
        ViewTreeObserver viewTreeObserver = anchorView.getViewTreeObserver();

        if (viewTreeObserver.isAlive()) {
            viewTreeObserver.addOnGlobalLayoutListener(new PositionLayoutListener(this));
        }
    }

    /**
     * Null is stored as given; PopupCallbacks then forwards nothing.
     */
    public final void setCallbacks(SceneListener callbacks) {
        this.callbacks.delegate = callbacks;
    }

    public final void setBrightness(int brightness) {
        popupView.setBrightness(brightness);
    }

    public final void setSeekbarEnabled(boolean enabled) {
        popupView.setSeekbarEnabled(enabled);
    }

    /**
     * Also called by PopupCallbacks on each popup event. Nulling the field tells showAt there is
     * no timer left to cancel.
     */
    final void cancelTimer() {
        if (hideTimer != null) {
            hideTimer.cancel();
            hideTimer = null;
        }
    }

    /**
     * Dismisses the dialog and cancels any pending timer, but leaves the field set.
     */
    @Override
    public final void onStop() {
        dismiss();

        if (hideTimer != null) {
            hideTimer.cancel();
        }
    }
}
