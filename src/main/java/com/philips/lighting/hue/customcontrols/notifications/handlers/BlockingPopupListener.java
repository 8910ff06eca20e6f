/*
 * Opens a blocking notification dialog when one of two statuses is selected in a dispatch list.
 * onSelected picks the case. showPopup checks that no such dialog, suppressed service or ready
 * review presenter is in the way. ShowPopupTask then opens the dialog once the activity is
 * resumed. Deselecting runs the review dialog's dismiss runnable.
 */
package com.philips.lighting.hue.customcontrols.notifications.handlers;

import com.philips.lighting.hue.HueContentActivity;
import com.philips.lighting.hue.common.notification.NotificationServiceHolder;
import com.philips.lighting.hue.common.ui.dispatch.ItemListener;
import com.philips.lighting.hue.common.pojos.ObjectMetadata;
import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.hue.fragments.HueBaseFragment;
import com.philips.lighting.hue.fragments.devices.DevicesFragment;
import com.philips.lighting.hue.fragments.review.ReviewDialogFragment;
import com.philips.lighting.hue.fragments.settings.SettingsHolderFragment;
import com.philips.lighting.hue.navigation.NotificationDialogs;

public class BlockingPopupListener
        implements ItemListener {
    @Override
    public final void onSelected( ObjectMetadata notification ) {
        switch ( notification.status ) {
        case BYO_OPEN_LIGHTS_SPLASH:
            showPopup( notification );
            break;
        case BYO_NO_LIGHTS_FOUND:
            // For BYO_NO_LIGHTS_FOUND a settings holder is first unwrapped to its current child,
            // and the holder itself is kept when it has no child; the popup then shows only on a
            // devices screen of type 1.
            HueBaseFragment currentFragment = HueContentActivity.getInstance().getCurrentFragment();
            if ( currentFragment instanceof SettingsHolderFragment ) {
                HueBaseFragment childFragment = ( ( SettingsHolderFragment ) currentFragment ).getCurrentFragment();
                currentFragment = childFragment == null ? currentFragment : childFragment;
            }

            if ( currentFragment instanceof DevicesFragment && ( ( DevicesFragment ) currentFragment ).getDevicesType() == 1 ) {
                showPopup( notification );
            }
            break;
        default:
            break;
        }
    }

    /**
     * Selection changes are ignored; only selection and deselection act.
     */
    @Override
    public final void onSelectedChanged( ObjectMetadata notification, boolean selected ) {
    }

    @Override
    public final void onDeselected( ObjectMetadata notification ) {
        ReviewDialogFragment.getDismissRunnable().run();
    }

    private void showPopup( ObjectMetadata notification ) {
        boolean openingAutoPopup = NotificationServiceHolder.getInstance().getService().isSuppressed();
        BlockingPopupListener.class.getSimpleName();
        String message = "isBlockingPopupOpened " + ReviewDialogFragment.isPresenterReady() + " isOpeningAutoPopup " + openingAutoPopup;
        ViewUtils.noOpD();

        // All three guards must pass: the notification is not already shown, the service is not
        // suppressed and the review presenter is not ready. The dialog is then deferred until the
        // activity resumes.
        if ( !NotificationDialogs.hasNotification( notification ) && !openingAutoPopup && !ReviewDialogFragment.isPresenterReady() ) {
            HueContentActivity.getInstance().runWhenResumed( new ShowPopupTask( this, notification ) );
        }
    }
}
