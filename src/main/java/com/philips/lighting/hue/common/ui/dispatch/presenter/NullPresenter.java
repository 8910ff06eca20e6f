/*
 * Presenter whose level change only stores the handler through the base class, adding no behaviour
 * of its own.
 */
package com.philips.lighting.hue.common.ui.dispatch.presenter;

import com.philips.lighting.hue.common.ui.message.NotificationMessage;

final class NullPresenter extends Presenter {

    @Override
    public final void onLevelChanged(NotificationMessage handler) {
        super.onLevelChanged(handler);
    }

}
