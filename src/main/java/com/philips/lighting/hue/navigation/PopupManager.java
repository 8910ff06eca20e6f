/*
 * Keeps one app-wide popup on screen at a time through a singleton bound to the activity set with
 * setActivity. Each show method returns early if ActivityTracker reports started or isBlocked
 * objects, and then dismisses the current popup. It then builds a dialog through DialogFactory
 * with listener objects that hold this manager, shows it, and records its PopupType in
 * currentType. The activity, dialog and currentType fields are package-visible, so listeners and
 * text watchers read them and call back into dismiss and setConfirmEnabled. While a low-memory
 * popup is on screen, dismiss does nothing and every show call is blocked.
 */
package com.philips.lighting.hue.navigation;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.DialogInterface.OnDismissListener;
import android.content.res.Resources;
import android.text.TextWatcher;
import android.view.inputmethod.InputMethodManager;

import com.philips.lighting.hue.R;
import com.philips.lighting.hue.common.activity.ActivityTracker;
import com.philips.lighting.hue.common.bridge.AppAnalytics;
import com.philips.lighting.hue.common.bridge.LightCacheManager;
import com.philips.lighting.hue.common.callback.LifecycleCallback;
import com.philips.lighting.hue.common.callback.Transformer;
import com.philips.lighting.hue.common.settings2.PortalUrls;
import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.hue.dialogs.DialogFactory;
import com.philips.lighting.hue.dialogs.HudParams;
import com.philips.lighting.hue.dialogs.TimedProgressDialog;
import com.philips.lighting.hue.listeners.NameListener;
import com.philips.lighting.hue.fragments.review.ReviewDialogFragment;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class PopupManager implements OnDismissListener
{
    private static final String TAG = PopupManager.class.getSimpleName();

    /**
     * The constructor is private, so this instance, reached through getInstance(), is the only
     * one.
     */
    private static final PopupManager INSTANCE = new PopupManager();

    /**
     * Filled in the static block with four HUD types. isHudShowing consults only this set, so
     * saving, updating, deleting and channel-changing HUDs do not count there.
     */
    private static final Set HUD_TYPES = new HashSet();

    /**
     * Holds only SYSTEM_LOW_MEMORY. A type in this set is skipped by dismiss() and, while on
     * screen, makes isBlocked refuse every other popup.
     */
    private static final Set PERSISTENT_TYPES = new HashSet();

    /**
     * Null until setActivity is called. isBlocked treats a null or finishing activity as blocked,
     * and show methods read their strings from its resources.
     */
    Activity activity = null;

    /**
     * The last dialog built. It is never cleared on dismiss, so a non-null value does not mean a
     * popup is on screen.
     */
    AlertDialog dialog = null;

    /**
     * Type of the last popup shown. dismiss() resets it to NONE, and onDismiss does so only for
     * the scene-name type. A popup closed by its own buttons or the back key otherwise keeps its
     * type here.
     */
    PopupType currentType = PopupType.NONE;

    /**
     * One shared cancel-button listener, used by the page rename, device number and IP entry
     * popups.
     */
    private final OnClickListener dismissListener = new DismissClickListener( this );

    private PopupManager() {}

    public static PopupManager getInstance()
    {
        return INSTANCE;
    }

    /**
     * Must be called before any show method, since they build dialogs on this activity and read
     * its resources.
     */
    public final void setActivity( final Activity activity )
    {
        this.activity = activity;
    }

    public final boolean isShowing()
    {
        // Requires both a dialog object and that it is still on screen, unlike isTypeShowing.
        return this.dialog != null && this.dialog.isShowing();
    }

    public final boolean isHudShowing()
    {
        // For example, a dialog shown by showSaving is on screen but HUD_SAVING is not in
        // HUD_TYPES, so this returns false.
        return isShowing() && HUD_TYPES.contains( this.currentType );
    }

    public final boolean isPortalConnectionLostShowing()
    {
        return isTypeShowing( PopupType.PU_BRIDGE_CONNECTION_LOST_PORTAL );
    }

    public final boolean isConnectionLostShowing()
    {
        // showBridgeLost always records PU_BRIDGE_CONNECTION_LOST_NO_PORTAL, so both of its
        // message variants count here.
        return isTypeShowing( PopupType.PU_LOCAL_CONNECTION_LOST ) || isTypeShowing( PopupType.PU_BRIDGE_CONNECTION_LOST_NO_PORTAL );
    }

    public final boolean isTypeShowing( final PopupType type )
    {
        // Only checks that a dialog exists and the type matches, not that the dialog is still
        // visible. After the back key closes an IP entry popup, the type stays until dismiss()
        // runs, so this can still return true.
        return this.dialog != null && this.currentType != null && this.currentType == type;
    }

    public final void dismiss()
    {
        // When this returns early, currentType is left unchanged as well. A low-memory popup can
        // therefore never be closed or reset through this method.
        if ( this.dialog == null || !this.dialog.isShowing() || PopupManager.PERSISTENT_TYPES.contains( this.currentType ) )
        {
            return;
        }
        try
        {
            // All show methods call dismiss() first, so this "cancel" event is also logged when
            // another popup replaces the IP entry popup.
            if ( this.currentType == PopupType.PU_ENTER_IP )
            {
                AppAnalytics.getInstance();
                AppAnalytics.logSingleParamEvent( "Settings_ManualIpPopupShown", "dismiss", "cancel" );
            }
            // With HIDE_IMPLICIT_ONLY, a keyboard the user opened explicitly stays up.
            if ( this.dialog != null && this.activity != null )
            {
                ( (InputMethodManager)this.activity.getSystemService( "input_method" ) ).hideSoftInputFromWindow( this.dialog.getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY );
            }
            // Exceptions from hiding the keyboard or from dismissing are printed and swallowed, so
            // the caller continues as if the popup had closed.
            this.dialog.dismiss();
        }
        catch ( Exception exception )
        {
            exception.printStackTrace();
        }
        // This runs after the try block, so a failed dismiss still clears the type.
        this.currentType = PopupType.NONE;
    }

    public final void dismissIfType( final PopupType popupType )
    {
        // Equal types still go through dismiss(), which keeps its own early-return rules.
        if ( this.currentType.equals( popupType ) )
        {
            dismiss();
        }
    }

    public final void showLastUsedBridgeRetry( final LifecycleCallback bridge )
    {
        // The confirm button goes through RetryClickListener2, which logs its retry event only for
        // this popup type.
        showPopupFromResource( bridge, PopupType.PU_LAST_USED_BRIDGE_RETRY, R.string.TXT_PU_LastUsedBridge_Retry_Caption, R.string.TXT_PU_LastUsedBridge_Retry_Problem, R.string.TXT_NavigationBar_Cancel, R.string.TXT_Popup_Retry );
    }

    /**
     * Generic two-button popup. A title id of 0 or below gives an empty caption. The confirm
     * button gets RetryClickListener2 and the cancel button gets LastUsedRetryListener, each
     * holding the type and callback.
     */
    private void showPopup( final LifecycleCallback bridge, final PopupType type, final int title, final String message, final int cancel, final int confirm )
    {
        if ( ActivityTracker.getInstance().started || this.isBlocked( type ) )
        {
            return;
        }
        // Closing the old popup also resets currentType to NONE, until the new type is recorded
        // after show().
        this.dismiss();
        final String string = title > 0 ? this.activity.getResources().getString( title ) : "";
        this.dialog = DialogFactory.createConfirmDialog( this.activity, string, message, this.activity.getResources().getString( confirm ), new RetryClickListener2( this, type, bridge ), this.activity.getResources().getString( cancel ), new LastUsedRetryListener( this, type, bridge ) );
        // Registers this manager as the dismiss listener. Only the scene-name type reacts in
        // onDismiss, so this has no effect for the types shown here.
        this.dialog.setOnDismissListener( (OnDismissListener)this );
        this.dialog.show();
        this.currentType = type;
    }

    private void showPopupFromResource( final LifecycleCallback bridge, final PopupType type, final int title, final int message, final int cancel, final int confirm )
    {
        this.showPopup( bridge, type, title, this.activity.getResources().getString( message ), cancel, confirm );
    }

    public final void showPortalConnectionLost( final LifecycleCallback bridge )
    {
        this.showConnectionLostPopup( bridge, PopupType.PU_PORTAL_CONNECTION_LOST, R.string.TXT_PU_PortalConnectionLost_Caption, R.string.TXT_PU_PortalConnectionLost_Problem );
    }

    public final void showPortalRevoked( final LifecycleCallback bridge )
    {
        this.showPopupWithOk( bridge, PopupType.PU_PORTAL_REVOKED, R.string.TXT_PU_PortalConnectionLost_Caption, R.string.TXT_SideBar_Message_TokenRevoked_Text, false );
    }

    /**
     * Retry/cancel popup with fixed button labels. Retry goes to RetryClickListener and cancel to
     * CancelRetryClickListener, both given the type and callback.
     */
    private void showConnectionLostPopup( final LifecycleCallback bridge, final PopupType type, final int title, final int problem )
    {
        if ( ActivityTracker.getInstance().started || this.isBlocked( type ) )
        {
            return;
        }
        this.dismiss();
        AppAnalytics.getInstance();
        // Logged only after the checks pass, so a blocked call records no event.
        AppAnalytics.logSingleParamEvent( "App_ConnectionLostPopupShown", "type", type.name() );
        this.dialog = DialogFactory.createConfirmDialog( this.activity, this.activity.getResources().getString( title ), this.activity.getResources().getString( problem ), this.activity.getResources().getString( R.string.TXT_Popup_Retry ), new RetryClickListener( this, type, bridge ), this.activity.getResources().getString( R.string.TXT_NavigationBar_Cancel ), new CancelRetryClickListener( this, type, bridge ) );
        this.dialog.setOnDismissListener( (OnDismissListener)this );
        this.dialog.show();
        this.currentType = type;
    }

    public final void showBridgeLost( final LifecycleCallback bridge, final boolean noPortal )
    {
        // noPortal selects only the message. The caption and the recorded type are the no-portal
        // ones in both cases.
        final int problem = noPortal ? R.string.TXT_PU_BridgeLost_NoPortal_Problem : R.string.TXT_PU_BridgeLost_Portal_Problem;
        this.showConnectionLostPopup( bridge, PopupType.PU_BRIDGE_CONNECTION_LOST_NO_PORTAL, R.string.TXT_PU_BridgeLost_NoPortal_Caption, problem );
    }

    public final void showSearchRetry( final LifecycleCallback bridge )
    {
        this.showConnectionLostPopup( bridge, PopupType.PU_SEARCH_RETRY, R.string.TXT_PU_LastUsedBridge_Retry_Caption, R.string.TXT_PU_LastUsedBridge_Retry_Problem );
    }

    public final void showPushlinkRetry( final LifecycleCallback callback )
    {
        // The analytics event below is logged before showConnectionLostPopup runs its checks, so
        // it is recorded even when the popup is then blocked.
        ViewUtils.noOpD();
        AppAnalytics.getInstance();
        AppAnalytics.logSingleParamEvent( "Pushlink_ScreenDismissed", "how", "timeOut" );
        this.showConnectionLostPopup( callback, PopupType.PU_PUSHLINK_RETRY, R.string.TXT_PU_PushLink_Retry_Caption, R.string.TXT_PU_PushLink_Retry_Problem );
    }

    public final void showSceneDeleted()
    {
        // As in showPushlinkRetry, this event is logged even if showPopupWithOk then refuses the
        // popup.
        AppAnalytics.getInstance();
        AppAnalytics.logEvent( "Edit_SceneDeletedPopupShown", (Map)null );
        this.showSimplePopup( PopupType.PU_SCENE_DELETED, R.string.TXT_PU_SceneDeleted_Caption, R.string.TXT_PU_SceneDeleted_Problem );
    }

    /**
     * Single OK-button popup. canCancel is passed to DialogFactory, and the OK button gets
     * DismissCallbackClickListener with the callback.
     */
    private void showPopupWithOk( final LifecycleCallback callback, final PopupType type, final int title, final int message, final boolean canCancel )
    {
        if ( ActivityTracker.getInstance().started || this.isBlocked( type ) )
        {
            return;
        }
        this.dismiss();
        (this.dialog = DialogFactory.createCancelableDialog( this.activity, this.activity.getResources().getString( title ), this.activity.getResources().getString( message ), this.activity.getResources().getString( R.string.TXT_Popup_Ok ), canCancel, new DismissCallbackClickListener( this, callback ) )).setOnDismissListener( (OnDismissListener)this );
        this.dialog.show();
        this.currentType = type;
    }

    private void showSimplePopup( final PopupType type, final int title, final int message )
    {
        // Uses LifecycleCallback.NO_OP, so OK only closes the popup, and the popup is created
        // cancelable.
        this.showPopupWithOk( LifecycleCallback.NO_OP, type, title, message, true );
    }

    public final void showSearching( final HudParams hudParams )
    {
        this.showHud( PopupType.HUD_SEARCHING, R.string.TXT_Searching, hudParams );
    }

    /**
     * Progress HUD that hands DismissPopupRunnable to the dialog with hudParams.time.
     * hudParams must not be null.
     */
    private void showHud( final PopupType type, final int message, final HudParams hudParams )
    {
        if ( ActivityTracker.getInstance().started || this.isBlocked( type ) )
        {
            return;
        }
        this.dismiss();
        final TimedProgressDialog timedProgressDialog = DialogFactory.createProgressDialog( this.activity, this.activity.getResources().getString( message ), hudParams );
        timedProgressDialog.setTimeout( hudParams.time, new DismissPopupRunnable( this, type ) );
        (this.dialog = timedProgressDialog).setOnDismissListener( (OnDismissListener)this );
        this.dialog.show();
        this.currentType = type;
    }

    public final void showMigrating( final HudParams hudParams )
    {
        this.showHud( PopupType.HUD_MIGRATION, R.string.TXT_HUD_Updating, hudParams );
    }

    public final void showConnecting( final HudParams hudParams )
    {
        this.showHud( PopupType.HUD_CONNECTING, R.string.TXT_HUD_Connecting, hudParams );
    }

    public final void showSaving( final HudParams hudParams, int saving )
    {
        // A resource id of 0 means "use the default". showSaving(params, 0) shows TXT_HUD_Saving,
        // and any other value is used as the message resource.
        if ( saving == 0 )
        {
            saving = R.string.TXT_HUD_Saving;
        }
        this.showHud( PopupType.HUD_SAVING, saving, hudParams );
    }

    /**
     * isScene picks the caption. The name limit of 32 is passed to DialogFactory. OK goes to
     * SceneRenameClickListener, cancel to ClickDismissListener, and typing is checked by
     * SceneNameTextWatcher.
     */
    public final void showRenameScene( final String text, final boolean isScene, final NameListener listener )
    {
        if ( ActivityTracker.getInstance().started || this.isBlocked( PopupType.PU_ENTER_SCENE_NAME ) )
        {
            return;
        }
        ViewUtils.noOpD();
        this.dismiss();
        final TextWatcher textWatcher = this.createTextWatcher();
        final String title = isScene ? this.activity.getResources().getString( R.string.TXT_PU_SceneRename_Caption ) : this.activity.getResources().getString( R.string.TXT_AS_EditPage_Rename );
        (this.dialog = DialogFactory.createInputDialog( this.activity, title, text, null, 32, this.activity.getResources().getString( R.string.TXT_Popup_Ok ), new SceneRenameClickListener( this, isScene, listener ), this.activity.getResources().getString( R.string.TXT_NavigationBar_Cancel ), new ClickDismissListener( this ), textWatcher )).setOnDismissListener( (OnDismissListener)this );
        this.dialog.show();
        // This is the one type that onDismiss resets, so closing this popup in any way clears
        // currentType.
        this.currentType = PopupType.PU_ENTER_SCENE_NAME;
    }

    /**
     * One new watcher per dialog. It is shared by the scene rename and page rename with listener
     * popups.
     */
    private TextWatcher createTextWatcher()
    {
        return (TextWatcher)new SceneNameTextWatcher( this );
    }

    // Disables both the positive and the negative button of the current dialog.
    void disableButtons()
    {
        if ( this.dialog != null )
        {
            // Reuses setConfirmEnabled for the confirm button, then disables the other button
            // directly.
            this.setConfirmEnabled( false );
            this.dialog.getButton( -2 ).setEnabled( false );
        }
    }

    void setConfirmEnabled( final boolean enabled )
    {
        // Does no null check; callers guard on dialog. Buttons exist only after show(), which is
        // why show methods call this after showing.
        this.dialog.getButton( -1 ).setEnabled( enabled );
    }

    static String getInputText()
    {
        // Static, and delegates to DialogFactory without using this.dialog. Watchers and listeners
        // therefore read the input field through DialogFactory.
        return DialogFactory.getInputText();
    }

    static String getSecondaryInputText()
    {
        return DialogFactory.getAutoCompleteText();
    }

    /**
     * OK goes through AddressOkClickListener, which forwards the text with no length check. There
     * is no text watcher, and this manager's onDismiss is not registered.
     */
    public final void showRenamePage( final String input, final StringCallback okCallback )
    {
        if ( ActivityTracker.getInstance().started || this.isBlocked( PopupType.PU_ENTER_PAGE_NAME ) )
        {
            return;
        }
        ViewUtils.noOpD();
        this.dismiss();
        this.dialog = DialogFactory.createInputDialog( this.activity, this.activity.getString( R.string.TXT_AS_EditPage_Rename ), input, null, 32, this.activity.getResources().getString( R.string.TXT_Popup_Ok ), this.createOkListener( okCallback ), this.activity.getResources().getString( R.string.TXT_NavigationBar_Cancel ), this.dismissListener, (TextWatcher)null );
        // Unlike most show methods, the type is recorded before show().
        this.currentType = PopupType.PU_ENTER_PAGE_NAME;
        this.dialog.show();
    }

    /**
     * OK goes through NameOkClickListener, which accepts 1 to 32 characters. The caller's
     * OnDismissListener replaces this manager's, so onDismiss here never runs for this popup.
     */
    public final void showRenamePageWithListener( final String input, final StringCallback okCallback, final OnDismissListener onDismissListener )
    {
        if ( ActivityTracker.getInstance().started || this.isBlocked( PopupType.PU_ENTER_PAGE_NAME ) )
        {
            return;
        }
        ViewUtils.noOpD();
        this.dismiss();
        final TextWatcher textWatcher = this.createTextWatcher();
        (this.dialog = DialogFactory.createInputDialog( this.activity, this.activity.getString( R.string.TXT_AS_EditPage_Rename ), input, null, 32, this.activity.getResources().getString( R.string.TXT_Popup_Ok ), new NameOkClickListener( this, okCallback ), this.activity.getResources().getString( R.string.TXT_NavigationBar_Cancel ), this.dismissListener, textWatcher )).setOnDismissListener( onDismissListener );
        this.currentType = PopupType.PU_ENTER_PAGE_NAME;
        this.dialog.show();
    }

    /**
     * The serial is prefilled. SerialNumberWatcher enables OK only at exactly 6 characters,
     * matching the 6 passed to DialogFactory.
     */
    public final void showAddDeviceNumber( final String serial, final StringCallback callback )
    {
        if ( ActivityTracker.getInstance().started || this.isBlocked( PopupType.PU_ADD_DEVICE_NUMBER ) )
        {
            return;
        }
        ViewUtils.noOpD();
        this.dismiss();
        final TextWatcher textWatcher = new SerialNumberWatcher( this );
        this.dialog = DialogFactory.createInputDialog( this.activity, this.activity.getString( R.string.TXT_Settings_MyLights_CommissionLamp_AddSerialNumber ), serial, "1234567890ABCDEFabcdef", 6, this.activity.getResources().getString( R.string.TXT_Popup_Ok ), this.createOkListener( callback ), this.activity.getResources().getString( R.string.TXT_NavigationBar_Cancel ), this.dismissListener, textWatcher );
        this.currentType = PopupType.PU_ADD_DEVICE_NUMBER;
        this.dialog.show();
        // Whatever serial is prefilled, OK starts disabled. Only a later text change that leaves
        // exactly 6 characters enables it.
        this.setConfirmEnabled( false );
    }

    /**
     * Starts empty with OK disabled. IpAddressWatcher enables OK for a valid address, and
     * AddressOkClickListener logs the "ok" event for this type before passing the text on.
     */
    public final void showEnterIp( final StringCallback callback )
    {
        if ( ActivityTracker.getInstance().started || this.isBlocked( PopupType.PU_ENTER_IP ) )
        {
            return;
        }
        this.dismiss();
        final TextWatcher textWatcher = new IpAddressWatcher( this );
        this.dialog = DialogFactory.createInputDialog( this.activity, this.activity.getString( R.string.TXT_PU_BridgeIP_Caption ), "", "1234567890.", 15, this.activity.getResources().getString( R.string.TXT_Popup_Ok ), this.createOkListener( callback ), this.activity.getResources().getString( R.string.TXT_NavigationBar_Cancel ), this.dismissListener, textWatcher );
        this.currentType = PopupType.PU_ENTER_IP;
        this.dialog.show();
        this.setConfirmEnabled( false );
    }

    private OnClickListener createOkListener( final StringCallback callback )
    {
        return (OnClickListener)new AddressOkClickListener( this, callback );
    }

    public final void showPortalUrl()
    {
        if ( ActivityTracker.getInstance().started || this.isBlocked( PopupType.PORTAL_URL ) )
        {
            return;
        }
        // Resources are read only after isBlocked has passed, so a null activity returns before it
        // is used.
        final Resources resources = this.activity.getResources();
        ViewUtils.noOpD();
        this.dismiss();
        (this.dialog = DialogFactory.createAutoCompleteDialog( this.activity, resources.getString( R.string.TXT_Settings_EnterPortalUrl ), LightCacheManager.getInstance().getPortalUserId(), resources.getString( R.string.TXT_Popup_Ok ), new ReconnectClickListener( this ), resources.getString( R.string.TXT_NavigationBar_Cancel ), new NoOpClickListener( this ), PortalUrls.urls )).getWindow().setSoftInputMode( 5 );
        this.dialog.setOnDismissListener( (OnDismissListener)this );
        this.dialog.show();
        this.currentType = PopupType.PORTAL_URL;
    }

    public final void showLocating()
    {
        if ( ActivityTracker.getInstance().started || this.isBlocked( PopupType.HUD_LOCALIZING ) )
        {
            return;
        }
        final Resources resources = this.activity.getResources();
        this.dismiss();
        (this.dialog = DialogFactory.createProgressDialog( this.activity, resources.getString( R.string.TXT_TOAST_Locating ), new HudParams( true, 0, 0L, true ) )).setOnCancelListener( (DialogInterface.OnCancelListener)new BackPressCancelListener( this ) );
        // Touching outside does not cancel the progress dialog, so cancelling reaches
        // BackPressCancelListener only by other means, such as the back key.
        this.dialog.setCanceledOnTouchOutside( false );
        this.dialog.show();
        this.currentType = PopupType.HUD_LOCALIZING;
    }

    public final void showUpdating( final HudParams hudParams )
    {
        this.showHud( PopupType.HUD_UPDATING, R.string.TXT_HUD_Updating, hudParams );
    }

    public final void showDeleting( final HudParams hudParams )
    {
        this.showHud( PopupType.HUD_DELETING, R.string.TXT_HUD_Deleting, hudParams );
    }

    public final void showChannelChanging( final HudParams hudParams )
    {
        this.showHud( PopupType.HUD_CHANNEL_CHANGING, R.string.TXT_HUD_ChangeChannel, hudParams );
    }

    public final void showSoftwareUpgrade( final LifecycleCallback callback )
    {
        LightCacheManager.getInstance();
        // Only the message text depends on whether the light cache is ready. Type, caption and
        // buttons are the same in both branches.
        if ( LightCacheManager.isCacheReady() )
        {
            this.showPopupFromResource( callback, PopupType.PU_SOFTWARE_READY_TO_UPGRADE, R.string.TXT_PU_SoftwareUpdate_Caption, R.string.TXT_PU_SoftwareUpdate_Text_HueDimmer, R.string.TXT_PU_SoftwareUpdate_NotNow, R.string.TXT_SideBar_Message_NewSoftware_Upgrade );
        }
        else
        {
            this.showPopupFromResource( callback, PopupType.PU_SOFTWARE_READY_TO_UPGRADE, R.string.TXT_PU_SoftwareUpdate_Caption, R.string.TXT_PU_SoftwareUpdate_Text, R.string.TXT_PU_SoftwareUpdate_NotNow, R.string.TXT_SideBar_Message_NewSoftware_Upgrade );
        }
    }

    public final void showUpdateFailed( final LifecycleCallback callback )
    {
        if ( ActivityTracker.getInstance().started || this.isBlocked( PopupType.PU_SOFTWARE_UPDATED ) )
        {
            return;
        }
        ViewUtils.noOpD();
        this.dismiss();
        (this.dialog = DialogFactory.createConfirmDialog( this.activity, this.activity.getResources().getString( R.string.TXT_PU_UpdateFailed_Caption ), this.activity.getResources().getString( R.string.TXT_PU_UpdateFailed_Problem ), this.activity.getResources().getString( R.string.TXT_Popup_Retry ), new TaskDismissListener( this, callback ), this.activity.getResources().getString( R.string.TXT_NavigationBar_Cancel ), new DismissClickListener2( this ) )).setOnDismissListener( (OnDismissListener)this );
        this.dialog.show();
        this.currentType = PopupType.PU_SOFTWARE_UPDATED;
    }

    public final void showSoftwareDownloading()
    {
        this.showSimplePopup( PopupType.PU_SOFTWARE_UPDATE_BEING_DOWNLOADED, R.string.TXT_PU_SoftwareUpdate_Caption, R.string.TXT_PU_SoftwareUpdateDownloading_Text );
    }

    public final void showGpsNotEnabled( final LifecycleCallback callback )
    {
        if ( ActivityTracker.getInstance().started || this.isBlocked( PopupType.PU_NO_GPS_ENABLED ) )
        {
            return;
        }
        this.dismiss();
        (this.dialog = DialogFactory.createConfirmDialog( this.activity, this.activity.getResources().getString( R.string.TXT_PU_GPSNotEnabled_Caption ), this.activity.getResources().getString( R.string.TXT_TOAST_NoLocation ), this.activity.getResources().getString( R.string.TXT_SideBar_Settings ), new TaskCancelListener( this, callback ), this.activity.getResources().getString( R.string.TXT_PU_GPSNotEnabled_No ), new CancelTaskListener( this, callback ) )).show();
        this.currentType = PopupType.PU_NO_GPS_ENABLED;
    }

    public final void showLocalConnectionLost( final LifecycleCallback callback )
    {
        if ( ActivityTracker.getInstance().started || this.isBlocked( PopupType.PU_LOCAL_CONNECTION_LOST ) )
        {
            return;
        }
        this.dismiss();
        (this.dialog = DialogFactory.createConfirmDialog( this.activity, this.activity.getResources().getString( R.string.TXT_PU_BridgeLost_NoPortal_Caption ), this.activity.getResources().getString( R.string.TXT_PU_BridgeLost_NoPortal_Problem ), this.activity.getResources().getString( R.string.TXT_Popup_Retry ), new TaskConfirmListener( this, callback ), this.activity.getResources().getString( R.string.TXT_NavigationBar_Cancel ), new DismissAndNotifyListener( this, callback ) )).show();
        this.currentType = PopupType.PU_LOCAL_CONNECTION_LOST;
    }

    public final void showLowMemory( final Transformer transformer )
    {
        if ( ActivityTracker.getInstance().started || this.isBlocked( PopupType.SYSTEM_LOW_MEMORY ) )
        {
            return;
        }
        ViewUtils.noOpD();
        this.dismiss();
        (this.dialog = DialogFactory.createOkDialog( this.activity, this.activity.getResources().getString( R.string.TXT_PU_SystemLowMemory_Caption ), this.activity.getResources().getString( R.string.TXT_PU_SystemLowMemory_Problem ) )).setOnDismissListener( (OnDismissListener)new DismissListener( this, transformer ) );
        this.dialog.show();
        this.currentType = PopupType.SYSTEM_LOW_MEMORY;
    }

    @Override
    public void onDismiss( final DialogInterface dialog )
    {
        // Only the scene-name type is reset here. Other types keep currentType until the next
        // dismiss().
        if ( PopupType.PU_ENTER_SCENE_NAME.equals( this.currentType ) )
        {
            this.currentType = PopupType.NONE;
        }
    }

    /**
     * True when there is no usable activity, when the same type or a persistent type is already
     * showing, or when the current review dialog's presenter reports unsaved changes (isDirty).
     */
    private boolean isBlocked( final PopupType popupType )
    {
        final ReviewDialogFragment current = ReviewDialogFragment.getCurrent();
        // For example, while an IP entry popup is on screen, a second showEnterIp returns here
        // unchanged, whereas showSceneDeleted passes and replaces it.
        return this.activity == null || this.activity.isFinishing() || ( this.isShowing() && ( this.currentType == popupType || PopupManager.PERSISTENT_TYPES.contains( this.currentType ) ) ) || ( current != null && current.getPresenter() != null && current.getPresenter().isDirty() );
    }

    public final PopupType getCurrentType()
    {
        // May report the type of a popup already closed by its own buttons; see currentType.
        return this.currentType;
    }

    public final void showGeofenceNotPermitted( final LifecycleCallback callback )
    {
        if ( ActivityTracker.getInstance().started || this.isBlocked( PopupType.PU_GEOFENCE_NOT_PERMITTED ) )
        {
            return;
        }
        this.dismiss();
        (this.dialog = DialogFactory.createCancelableDialog( this.activity, this.activity.getResources().getString( R.string.TXT_PU_GPSNotEnabled_Caption ), this.activity.getResources().getString( R.string.TXT_TOAST_NoLocation ), this.activity.getResources().getString( R.string.TXT_Popup_Ok ), false, new PositiveClickListener( this, callback ) )).setOnDismissListener( (OnDismissListener)this );
        this.dialog.show();
        this.currentType = PopupType.PU_GEOFENCE_NOT_PERMITTED;
    }

    public final void showConfirmationResource( final int title, final Runnable runnable, final Runnable runnable2 )
    {
        // Resolves the title resource on the activity, then follows the same path as
        // showConfirmation.
        this.showConfirmation( this.activity.getResources().getString( title ), runnable, runnable2 );
    }

    public final void showConfirmation( final String title, final Runnable positive, final Runnable negative )
    {
        // A title id of -1 makes showPopup use an empty caption, so the given title is shown as
        // the message. ConfirmationCallback receives negative before positive. The platform OK
        // button reaches it through RetryClickListener2, which calls onOpen.
        this.showPopup( (LifecycleCallback)new ConfirmationCallback( this, negative, positive ), PopupType.PU_CONFIRMATION_DIALOG, -1, title, android.R.string.cancel, android.R.string.ok );
    }

    static {
        // These sets are filled only here, once, at class load. Adding a type to PERSISTENT_TYPES
        // makes dismiss() skip it and makes it block every other popup while on screen.
        PERSISTENT_TYPES.add( PopupType.SYSTEM_LOW_MEMORY );
        HUD_TYPES.add( PopupType.HUD_CONNECTING );
        HUD_TYPES.add( PopupType.HUD_SEARCHING );
        HUD_TYPES.add( PopupType.HUD_LOCALIZING );
        HUD_TYPES.add( PopupType.HUD_MIGRATION );
    }
}
