package com.philips.lighting.hue.common.ui.message;

import android.text.Spannable;

import com.philips.lighting.hue.common.callbacks.empty.EmptyDefaults;
import com.philips.lighting.hue.common.pojos.ObjectMetadata;
import com.philips.lighting.hue.common.ui.dispatch.presenter.Presenter;

import java.util.LinkedList;
import java.util.List;

/**
 * A single notification.
 */
public final class NotificationMessage {

    /**
     * A parameter for presentation, never referenced here.
     */
    public Spannable message;
    public ObjectMetadata bridge;
    public String title;
    public String subtitle;
    public boolean important;
    public boolean sticky;
    public boolean actionable;
    public boolean hidden = false;
    public boolean persistent;
    public List pending = new LinkedList();
    /**
     * Never null: setCallback maps null to NO_OP, so notifyCallback() needs no null check.
     */
    private MessageCallback callback = MessageCallback.NO_OP;
    /**
     * clear() calls reset() on this without a null check, so it must not be set to null.
     */
    public Presenter presenter = Presenter.NO_OP4;
    /**
     * clear() replaces this with the empty runnable and never runs it.
     */
    public Runnable onClear = EmptyDefaults.emptyRunnable;

    public NotificationMessage(ObjectMetadata b) {
        this.bridge = b;
    }

    /**
     * Set the call back for notifications; it is not necessary to provide one.
     * 
     * @param callback To call when this message is being updated.
     */
    public final void setCallback(MessageCallback callback) {
        // Passing null restores the no-op callback rather than storing null.
        this.callback = callback == null ? MessageCallback.NO_OP : callback;
    }

    /**
     * Resets the presenter and the clear action.
     */
    public final void clear() {
        // The presenter is reset first, then the clear action is dropped. Other fields, such as
        // pending and hidden, are left as they are.
        this.presenter.reset();
        onClear = EmptyDefaults.emptyRunnable;
    }

    /**
     * Allow the notifier to send the callback with the instance back, without exposing this class to the external signature.
     */
    public final void notifyCallback() {
        this.callback.onNotified(this);
    }

}
