/*
 * Serves as the NotificationService that NotificationServiceHolder starts with, until another
 * service is set. show, showWithExtras, hide, dispatch, cancel and setSuppressed do nothing, and
 * isSuppressed always reports false.
 */
package com.philips.lighting.hue.common.notification;

import android.os.Bundle;

import com.philips.lighting.hue.common.database.dao.NotificationTable;
import com.philips.lighting.hue.common.ui.message.NotificationType;
import com.philips.lighting.hue.common.pojos.ObjectMetadata;

public final class NoOpNotificationService implements NotificationService {

	@Override
	public final void show(final NotificationType status) {
	}

	@Override
	public final void showWithExtras(final NotificationType status, final Bundle extras) {
	}

	@Override
	public final void hide(final NotificationType status) {
	}

	@Override
	public final void dispatch(final ObjectMetadata record) {
	}

	@Override
	public final void cancel(final ObjectMetadata record) {
	}

	@Override
	public final NotificationTable getHistory() {
		// No notification table stands behind this service, so callers such as
		// NotificationFacade.isActive get this exception instead of a table.
		throw new UnsupportedOperationException();
	}

    @Override
    public final boolean isSuppressed() {
        return false;
    }

    @Override
    public final void setSuppressed(boolean suppressed) {
    }
}
