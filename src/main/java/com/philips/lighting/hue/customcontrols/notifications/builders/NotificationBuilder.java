/*
 * Assembles a NotificationMessage from metadata by calling a set of overridable hooks, each of
 * which supplies one field. The base hooks return placeholder text, no actions and a no-op
 * presenter, so a subclass overrides only what differs. Because build is final, every subclass
 * gets the same order of hook calls and the same effect of the actionable flag.
 */
package com.philips.lighting.hue.customcontrols.notifications.builders;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;

import com.philips.lighting.hue.common.callbacks.empty.EmptyDefaults;
import com.philips.lighting.hue.common.pojos.ObjectMetadata;
import com.philips.lighting.hue.common.ui.action.NotificationAction;
import com.philips.lighting.hue.common.ui.dispatch.presenter.Presenter;
import com.philips.lighting.hue.common.ui.message.NotificationMessage;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class NotificationBuilder {

    public Context context;

    public NotificationBuilder(Context context) {
        this.context = context;
    }

    /**
     * When actionable is true, the message text and pending actions are empty and important is
     * forced true, whatever the hooks return; getActions is not even called.
     */
    public final NotificationMessage build(ObjectMetadata metadata, boolean actionable) {
        NotificationMessage notification = new NotificationMessage(metadata);

        // metadata must not be null, because its extras are read before any hook runs.
        Bundle data = metadata.extras;

        notification.title = this.getTitle();

        notification.message = actionable ? new SpannableString("") : new SpannableString(this.getMessage());

        notification.subtitle = this.getApplicabilityMessage();

        Presenter presenter = this.getCallback();
        // A subclass that returns null from getCallback gets NO_OP4, so onLevelChanged below
        // always runs on a non-null presenter.
        notification.presenter = presenter == null ? Presenter.NO_OP4 : presenter;
        notification.presenter.onLevelChanged(notification);

        notification.pending = actionable ? Collections.<NotificationAction>emptyList() : this.getActions(metadata);

        notification.actionable = this.isPersistent();
        notification.onClear = this.getOnDismiss();
        notification.persistent = this.isCancelable();
        notification.sticky = this.isSticky();

        notification.important = actionable || this.isApplicable(metadata);

        notification.hidden = this.isInteractive();

        return notification;
    }

    protected String getTitle() {
        return "default title";
    }

    protected String getMessage() {
        return "default message";
    }

    protected String getApplicabilityMessage() {
        return "default applicability message";
    }

    protected boolean isApplicable(ObjectMetadata metadata) {
        return false;
    }

    protected Presenter getCallback() {
        return Presenter.NO_OP4;
    }

    protected List<NotificationAction> getActions(ObjectMetadata metadata) {
        return Collections.emptyList();
    }

    /**
     * Resolves a string resource through the context given at construction, so subclasses must not
     * call it while that context is null.
     */
    protected final String getString(int resource) {
        return this.context.getResources().getString(resource);
    }

    protected boolean isPersistent() {
        return false;
    }

    protected Runnable getOnDismiss() {
        return EmptyDefaults.emptyRunnable;
    }

    protected boolean isCancelable() {
        return true;
    }

    protected boolean isSticky() {
        return false;
    }

    protected boolean isInteractive() {
        return false;
    }

    /**
     * Returns a new mutable LinkedList that holds the given actions in argument order, for
     * subclasses building their getActions result.
     */
    protected static List<NotificationAction> listOf(NotificationAction... notificationActions) {
        List<NotificationAction> actions = new LinkedList<NotificationAction>();
        Collections.addAll(actions, notificationActions);

        return actions;
    }

}
