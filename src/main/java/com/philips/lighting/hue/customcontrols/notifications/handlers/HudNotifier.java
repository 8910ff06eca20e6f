/*
 * Forwards notification list events to HUD popups. Selecting, or a change to unselected, posts a
 * HudDispatchTask to the main thread; deselecting posts a LoadNotificationTask that dismisses a
 * popup of that type. Both tasks run later, so these calls return before anything is shown or
 * hidden.
 */
package com.philips.lighting.hue.customcontrols.notifications.handlers;

import com.philips.lighting.hue.common.helpers.MainThreadHelper;
import com.philips.lighting.hue.common.ui.dispatch.ItemListener;
import com.philips.lighting.hue.common.pojos.ObjectMetadata;

public final class HudNotifier
        implements ItemListener {

    @Override
    public final void onSelected( ObjectMetadata notification ) {
        showHud( notification );
    }

    @Override
    public final void onSelectedChanged( ObjectMetadata notification, boolean selected ) {
        if ( !selected ) {
            showHud( notification );
        }
    }

    @Override
    public final void onDeselected( ObjectMetadata notification ) {
        MainThreadHelper.post( new LoadNotificationTask( this, notification ) );
    }

    private void showHud( ObjectMetadata notification ) {
        MainThreadHelper.post( new HudDispatchTask( this, notification ) );
    }
}
