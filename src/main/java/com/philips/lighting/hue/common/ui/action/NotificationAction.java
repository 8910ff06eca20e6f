package com.philips.lighting.hue.common.ui.action;

import android.view.View;

import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.hue.customcontrols.notifications.view.NotificationActionType;

import java.util.concurrent.Callable;

/**
 * A {@code NotificationAction} has a {@link String} as label and an external listener as callback.
 */
public class NotificationAction {

    public static final String TAG = NotificationAction.class.getSimpleName();
    public final String label;
    public final View.OnClickListener listener;
    private NotificationActionType style = NotificationActionType.BUTTON;
    private boolean dismissible;
    private Callable activeCallable;
    private Callable enabledCallable;

    /**
     * All public constructors end here, always with BUTTON as the style. activeCallable is never
     * set here, so isActive() returns false until setActiveCallable() is called.
     */
    private NotificationAction(String label, NotificationActionType style, View.OnClickListener listener, Callable enabledCallable, boolean dismissible) {
        this.label = label;
        this.style = style;
        this.listener = listener;
        this.enabledCallable = enabledCallable;
        this.dismissible = dismissible;
    }

    public NotificationAction(String label, View.OnClickListener listener) {
        // Without an explicit check, the action counts as enabled, because TrueCallable always
        // returns true.
        this(label, listener, new TrueCallable());
    }

    public NotificationAction(String label, View.OnClickListener listener, Callable enabledCallable) {
        // Actions are not dismissible unless a constructor asks for it.
        this(label, listener, enabledCallable, false);
    }

    public NotificationAction(String label, View.OnClickListener listener, Callable enabledCallable, boolean dismissible) {
        this(label, NotificationActionType.BUTTON, listener, enabledCallable, dismissible);
    }

    /**
     * Returns false when no callable is set. Also returns false, after logging, when the call
     * throws or returns something that is not a Boolean (including null).
     */
    public final boolean isEnabled() {
        boolean result = false;
        try {
            if (enabledCallable != null) {
                // The cast needs a Boolean result. Any other type, or null, throws, and the catch
                // below handles it.
                result = (boolean) enabledCallable.call();
            }
        } catch (Exception e) {
            result = false;
            ViewUtils.log();
        }

        return result;
    }

    public final boolean isDismissible() {
        return dismissible;
    }

    /**
     * Sets an optional callable to determine whether the NotificationAction will be active (true) or inactive (false)
     * Its contents will be executed on the call of {@link #isActive}
     *
     * @param activeCallable The Callable to execute for active state determination
     */
    public final void setActiveCallable(Callable activeCallable) {
        this.activeCallable = activeCallable;
    }

    /**
     * Returns the active state of the NotificationAction as determined by a callable that is executed
     *
     * @return True or false, depending on the active state.
     */
    public final boolean isActive() {
        // Same rules as isEnabled(): a null callable, a throwing call or a non-Boolean result all
        // give false.
        boolean result = false;
        try {
            if (activeCallable != null) {
                result = (boolean) activeCallable.call();
            }
        } catch (Exception e) {
            result = false;
            ViewUtils.log();
        }

        return result;
    }

    public final NotificationActionType getStyle() {
        return style;
    }
}
