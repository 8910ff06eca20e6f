/*
 * Coordinates moving the app from a V1 bridge to a V2 bridge. It decides when to offer migration,
 * opens the migration screen with a query string describing the old bridge, and acts on the result
 * URI that comes back through handleIntent or handleUrl. V1 and V2 are told apart by the character
 * after "fffe" in a bridge id, and findLastBridge picks the old V1 bridge from the database. Pause
 * and stop callbacks run checkMigration once per cycle, which may start a bridge search reporting
 * to an AccessPointV2Checker built around this manager. onBridgeConnected decides whether to show
 * the migration notification and records when a migrated V2 bridge has been seen, which ends later
 * checks.
 */
package com.philips.lighting.hue.common.bridge;

import android.content.Intent;
import android.net.Uri;

import com.philips.lighting.hue.HueContentActivity;
import com.philips.lighting.hue.common.activity.ActivityListener;
import com.philips.lighting.hue.common.bridge.listeners2.ListUpdateListener;
import com.philips.lighting.hue.common.bridge.replace.BridgeMigrator;
import com.philips.lighting.hue.common.database.dao.BridgeTable;
import com.philips.lighting.hue.common.notification.NotificationServiceHolder;
import com.philips.lighting.hue.common.ui.message.NotificationType;
import com.philips.lighting.hue.common.pojos.AccessPoint;
import com.philips.lighting.hue.common.pojos.Bridge;
import com.philips.lighting.hue.common.settings2.AppSettings;
import com.philips.lighting.hue.common.utilities.ViewUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;

public class BridgeMigrationManager implements ActivityListener
{

    public static final String TAG = BridgeMigrationManager.class.getSimpleName();

    /**
     * Eagerly created single instance returned by getInstance, so every caller shares the state
     * below.
     */
    private static final BridgeMigrationManager INSTANCE = new BridgeMigrationManager();

    /**
     * Set once checkMigration has run in onPause or onStop and cleared by onStart and onResume, so
     * a pause followed by a stop checks only once.
     */
    private boolean checked = false;

    /**
     * Created with a reference to this manager and reused as the listener for every bridge search
     * that checkMigration starts.
     */
    private ListUpdateListener cacheListener = new AccessPointV2Checker( this );

    /**
     * Null until setActivity is called; openMigrationScreen dereferences it directly, so it must
     * be set before that call.
     */
    private HueContentActivity activity;

    /**
     * Shows the SBM_BR2BR_MIGRATION notification only when migration is still pending and the
     * cache manager reports a local connection; otherwise nothing happens.
     */
    final void trackSbmMigration()
    {
        boolean capable = isMigrationPending() && LightCacheManager.getInstance().isLocalConnected();
        if ( capable )
        {
            NotificationServiceHolder notificationService = NotificationServiceHolder.getInstance();
            notificationService.getService().show( NotificationType.SBM_BR2BR_MIGRATION );
        }
        else
        {
            ViewUtils.noOpD();
        }
    }

    /**
     * Opens the migration screen.
     */
    public final void openMigrationScreen()
    {
        ViewUtils.noOpD();
        ViewUtils.noOpD();

        LightCacheManager.getInstance().resetAllServices();

        // The returned query string, beginning with '?', is what gets passed to showFragmentByTag
        // as the tag.
        String url = buildMigrationParams();
        ViewUtils.noOpD();

        activity.getActivityHelper().showFragmentByTag( url );
    }

    /**
     * Builds the query string for the migration screen from the last V1 bridge's IP, the username
     * stored for that bridge, a fixed environment name, the default locale's language and the
     * SDK's application and device names. Each value goes through encode, so a missing bridge or
     * username becomes an empty parameter rather than the text null.
     */
    private String buildMigrationParams()
    {
        String lang = null;
        String bridgeIP = null;
        String whiteList = null;
        String deviceType = null;
        String environment = null;
        try
        {
            Bridge bridge = findLastBridge();
            bridgeIP = encode( bridge != null ? bridge.configuration.ipAddress : null );    // IP of the last known V1 bridge

            // getInstance is called with the activity before the static AppSettings getters and
            // setters throughout this class; its return value is not used.
            AppSettings.getInstance( activity );
            whiteList = encode( AppSettings.getBridgeUsername( getLastBridgeId() ) );
            environment = encode( "meethue-live" );
            lang = encode( Locale.getDefault().getLanguage() );

            com.philips.lighting.hue.sdk.SdkEntryPoint sdk = com.philips.lighting.hue.sdk.BridgeManager.getInstance();
            String deviceSuffix = sdk.getDeviceName();
            // Application and device names are joined with '#' before encoding, so app#my phone
            // becomes app%23my+phone.
            deviceType = encode( sdk.getApplicationName() + "#" + deviceSuffix );
        }
        catch ( UnsupportedEncodingException e )
        {
            // If encoding throws, the values not yet assigned stay null and appear as the text
            // null in the returned string, while earlier ones keep their encoded form.
            ViewUtils.noOpA();
        }

        // Parameters always appear in this order and end with returnProtocol=phandroidappl, the
        // scheme that isMigrationIntent looks for on the returning intent.
        return "?lang=" + lang + "&bridgeIP=" + bridgeIP + "&whitelist=" + whiteList + "&deviceType=" + deviceType + "&env=" + environment + "&returnProtocol=phandroidappl";
    }

    private static String encode( String value ) throws UnsupportedEncodingException
    {
        // Null maps to an empty string instead of reaching URLEncoder; other values are
        // form-encoded as UTF-8, with spaces becoming '+'.
        return value != null ? URLEncoder.encode( value, "UTF-8" ) : "";
    }

    /**
     * Handles the intent that is invoked after a migration is performed.
     */
    public final void handleIntent( Intent intent )
    {
        // getData is null when the intent carries no URI, and handleUri then does nothing.
        handleUri( intent.getData() );
    }

    /**
     * Handles the migration URL as intent data.
     */
    public final void handleUrl( String url )
    {
        handleUri( Uri.parse( url ) );
    }

    /**
     * Branches on the value held in bridgeInfo.replaceBridgeId: canceled, updateFailed or
     * migrated. Any other value, including a missing one, leads to no action, and calling equals
     * on the string literal avoids a null dereference.
     */
    private void handleUri( Uri data )
    {
        ViewUtils.noOpD();
        if ( data != null )
        {
            // getQueryParameter returns null for an absent parameter, so any of the four
            // BridgeInfo values may be null.
            BridgeInfo bridgeInfo = new BridgeInfo( data.getQueryParameter( "bridgeIP" ), data.getQueryParameter( "bridgeID" ), data.getQueryParameter( "whitelist" ), data.getQueryParameter( "result" ) );
            String how = null;
            if ( "canceled".equals( bridgeInfo.replaceBridgeId ) )
            {
                ViewUtils.noOpD();
                how = "canceled";
                AppAnalytics.getInstance();
                // The analytics event is logged before the activity check, so it is recorded even
                // when nothing else follows.
                AppAnalytics.logSingleParamEvent( "BridgeMigration_Finished", "how", how );
                if ( activity != null )
                {
                    activity.getActivityHelper().showMainScreen();
                    LightCacheManager.getInstance();
                    LightCacheManager.closeAllServices();
                    return;
                }
                ViewUtils.noOpC();
            }
            else if ( "updateFailed".equals( bridgeInfo.replaceBridgeId ) )
            {
                ViewUtils.noOpD();
                how = "updateFailed";
                AppAnalytics.getInstance();
                AppAnalytics.logSingleParamEvent( "BridgeMigration_Finished", "how", how );
                if ( activity != null )
                {
                    // updateFailed and migrated take the same steps: store a username keyed by the
                    // returned bridge IP, then connect using the returned bridge details.
                    saveV2UserName( bridgeInfo.ipAddress, bridgeInfo.username );
                    addAccessPoint( bridgeInfo );
                    return;
                }
                ViewUtils.noOpC();
            }
            else
            {
                if ( "migrated".equals( bridgeInfo.replaceBridgeId ) )
                {
                    ViewUtils.noOpD();
                    how = "migrated";
                    AppAnalytics.getInstance();
                    AppAnalytics.logSingleParamEvent( "BridgeMigration_Finished", "how", how );
                    if ( activity != null )
                    {
                        saveV2UserName( bridgeInfo.ipAddress, bridgeInfo.username );
                        addAccessPoint( bridgeInfo );
                        return;
                    }
                    ViewUtils.noOpC();
                    return;
                }
                ViewUtils.noOpA();
            }
        }
    }

    /**
     * Stores a username under the given key. It prefers the username already saved for the last V1
     * bridge and falls back to bridgeUsername only when that one is null or empty. If the V1
     * bridge has abc stored, abc is saved and the supplied name is ignored.
     */
    void saveV2UserName( String bridgeID, String bridgeUsername )
    {
        AppSettings.getInstance( activity );
        String v1UserName = AppSettings.getBridgeUsername( getLastBridgeId() );
        ViewUtils.noOpD();
        if ( v1UserName == null || "".equals( v1UserName ) )
        {
            v1UserName = bridgeUsername;
        }
        ViewUtils.noOpD();
        AppSettings.getInstance( activity );
        AppSettings.setBridgeUsername( bridgeID, v1UserName );
    }

    /**
     * Packs the three BridgeInfo values into a new AccessPoint and hands it to BridgeManager to
     * connect.
     */
    private static void addAccessPoint( BridgeInfo bridgeInfo )
    {
        AccessPoint point = new AccessPoint();
        point.setPassword( bridgeInfo.ipAddress );
        point.setSsid( bridgeInfo.bridgeId );
        point.setSecurity( bridgeInfo.username );
        BridgeManager.getInstance();
        BridgeManager.connectToAccessPoint( point );
    }

    /**
     * Gets notified when the bridge is connected.
     * 
     * @param bridge The newly connected bridge.
     */
    public final void onBridgeConnected( Bridge bridge )
    {
        // needTrack becomes true only when an activity is set, migration is still pending, the
        // connected bridge has a V2 id, a last V1 bridge id exists, and the connected bridge has
        // no replacesBridgeId; any failed check leaves it false.
        boolean needTrack = false;
        String lastBridgeId;
        if ( this.activity != null && isMigrationPending() )
        {
            if ( matchesBridgeId( bridge.configuration.bridgeId, true ) )
            {
                ViewUtils.noOpD();
                lastBridgeId = getLastBridgeId();
                // matchesBridgeId returns false for a null id, so with no V1 bridge in the
                // database nothing is tracked.
                if ( !matchesBridgeId( lastBridgeId, false ) || !isUnmigrated( bridge ) )
                {
                    ViewUtils.noOpD();
                }
                else
                {
                    ViewUtils.noOpD();
                    needTrack = true;
                }
            }
            else
            {
                ViewUtils.noOpD();
            }
        }
        if ( needTrack )
        {
            trackSbmMigration();
        }
        // Independently of the tracking above, a V2 bridge whose replacesBridgeId is a V1 id sets
        // appHasBeenConnectedToMigratedV2Bridge, which makes every later checkMigration return
        // without searching.
        if ( matchesBridgeId( bridge.configuration.replacesBridgeId, false ) && matchesBridgeId( bridge.configuration.bridgeId, true ) )
        {
            com.philips.lighting.hue.prefs.AppSettings.getInstance( activity ).preferences.putBoolean( "appHasBeenConnectedToMigratedV2Bridge", true );
        }
        else
        {
            ViewUtils.noOpD();
        }
    }

    /*
     * Whether the bridge replaces a known bridge whose specific data has not been copied to it yet.
     */
    public final boolean needsDataCopy( Bridge bridge )
    {
        // Starts true and is cleared by each failed condition. The result is true only when the
        // replaced id is non-empty, that bridge is in the database, default scenes were generated
        // for it, and the bridgeDataMigrationDone flag for the new bridge id is unset. If
        // everything holds but that flag is set, the result is false.
        boolean needs = true;
        ViewUtils.noOpD();
        if ( hasReplacementId( bridge ) )
        {
            String previousBridgeId = bridge.configuration.replacesBridgeId;
            boolean bridgeFound = DatabaseManager.getInstance().getBridgeDao().findByBridgeId( previousBridgeId ) != null;
            if ( bridgeFound )
            {
                AppSettings.getInstance( activity );
                if ( AppSettings.isDefaultScenesGenerated( previousBridgeId ) )
                {
                    AppSettings.getInstance( activity );
                    if ( AppSettings.store.getBoolean( "bridgeDataMigrationDone" + bridge.configuration.bridgeId, false ) )
                    {
                        ViewUtils.noOpD();
                        needs = false;
                    }
                }
                else
                {
                    ViewUtils.noOpD();
                    needs = false;
                }
            }
            else
            {
                ViewUtils.noOpD();
                needs = false;
            }
        }
        else
        {
            needs = false;
            ViewUtils.noOpD();
        }
        return needs;
    }

    /**
     * Null and empty replacement ids both count as absent.
     */
    private static boolean hasReplacementId( Bridge bridge )
    {
        return bridge.configuration.replacesBridgeId != null && !bridge.configuration.replacesBridgeId.isEmpty();
    }

    /**
     * Returns the id of the bridge chosen by findLastBridge, or null when none is found.
     */
    final String getLastBridgeId()
    {
        Bridge lastConnectedBridge = findLastBridge();
        if ( lastConnectedBridge != null )
        {
            return lastConnectedBridge.configuration.bridgeId;
        }
        return null;
    }

    /**
     * Scans every stored bridge, looking only at V1 ids. It returns at once the bridge whose id
     * equals the stored last local bridge id; otherwise it returns the last V1 bridge seen in
     * findAll order, or null when there is none or the DAO is null. With stored V1 bridges A then
     * B and a remembered V2 id, B is returned.
     */
    private Bridge findLastBridge()
    {
        Bridge unmigratedBridge = null;
        AppSettings.getInstance( activity );
        String lastBridgeId = AppSettings.getLastLocalBridgeIdentifier();
        BridgeTable bridgeDao = DatabaseManager.getInstance().getBridgeDao();
        if ( bridgeDao != null )
        {
            for ( Bridge bridge : bridgeDao.findAll() )
            {
                if ( isV1BridgeId( bridge.configuration.bridgeId ) )
                {
                    if ( bridge.configuration.bridgeId.equals( lastBridgeId ) )
                    {
                        ViewUtils.noOpD();
                        return bridge;
                    }
                    unmigratedBridge = bridge;
                }
            }
        }
        else
        {
            ViewUtils.noOpC();
        }
        return unmigratedBridge;
    }

    /**
     * Currently connected bridge has not been migrated or does not need migration
     *
     * @return true if it does not have a replacement id, false if it has been migrated
     */
    public static boolean isCurrentUnmigrated()
    {
        // The active bridge is dereferenced directly, so one must be active when this is called.
        String replacesId = LightCacheManager.getInstance().getActiveBridge().configuration.replacesBridgeId;
        if ( replacesId == null || replacesId.isEmpty() )
        {
            return true;
        }
        return false;
    }

    private static boolean isUnmigrated( Bridge bridge )
    {
        return bridge.configuration.replacesBridgeId == null || bridge.configuration.replacesBridgeId.isEmpty();
    }

    /**
     * Reads the br2br flag from the prefs AppSettings, a different class from the settings2
     * AppSettings used elsewhere here; migration stays pending until that flag is set.
     */
    private boolean isMigrationPending()
    {
        return !com.philips.lighting.hue.prefs.AppSettings.getInstance( activity ).isBr2brNotificationShown();
    }

    public static BridgeMigrationManager getInstance()
    {
        return INSTANCE;
    }

    @Override
    public final void onStart()
    {
        this.checked = false;
    }

    @Override
    public final void onStop()
    {
        ViewUtils.noOpD();
        if ( !this.checked )
        {
            checkMigration();
        }
        this.checked = true;
    }

    @Override
    public final void onResume()
    {
        this.checked = false;
    }

    @Override
    public final void onPause()
    {
        ViewUtils.noOpD();
        if ( !this.checked )
        {
            checkMigration();
        }
        this.checked = true;
    }

    /**
     * Guards run in order: no activity, an earlier connection to a migrated V2 bridge, or no V1
     * bridge in the database each end the check. Only when the active bridge also lacks a
     * replacement id does it start a bridge search reporting to cacheListener.
     */
    private void checkMigration()
    {
        if ( this.activity == null )
        {
            ViewUtils.noOpC();
        }
        else if ( com.philips.lighting.hue.prefs.AppSettings.getInstance( this.activity ).preferences.getBoolean( "appHasBeenConnectedToMigratedV2Bridge", false ) )
        {
            ViewUtils.noOpD();
        }
        else if ( findLastBridge() != null )
        {
            Bridge bridge = LightCacheManager.getInstance().getActiveBridge();
            if ( !hasReplacementId( bridge ) )
            {
                ViewUtils.noOpD();
                BridgeManager.getInstance().startBridgeSearch( cacheListener, true, true, false );
                return;
            }
            ViewUtils.noOpD();
        }
        else
        {
            ViewUtils.noOpD();
        }
    }

    /**
     * The V1 and V2 checks both delegate to matchesBridgeId; an id without the marker, or with
     * nothing after it, counts as neither.
     */
    public static boolean isV1Bridge( Bridge bridge )
    {
        return matchesBridgeId( bridge.configuration.bridgeId, false );
    }

    public static boolean isV1BridgeId( String bridgeId )
    {
        return matchesBridgeId( bridgeId, false );
    }

    public static boolean isV2BridgeId( String bridgeId )
    {
        return matchesBridgeId( bridgeId, true );
    }

    /*
     * Looks at the character following "fffe" in the identifier: above '1' marks a V2 bridge,
     * otherwise a V1 bridge.
     */
    private static boolean matchesBridgeId( String bridgeId, boolean groupGreaterThanOne )
    {
        // For aabbccfffe2d, fffe is found at index 6 and the character at index 10 is '2', so the
        // id counts as V2. Only the first fffe is examined. Letters after the marker sort above
        // '1', so they count as V2. A null or empty id, no fffe, or fffe at the very end gives
        // false for both V1 and V2.
        if ( bridgeId != null && !bridgeId.isEmpty() )
        {
            bridgeId = bridgeId.toLowerCase();
            int indexOfFFFE = bridgeId.indexOf( "fffe" );
            if ( indexOfFFFE != -1 )
            {
                int indexOfGroup = indexOfFFFE + 4;
                if ( indexOfGroup < bridgeId.length() )
                {
                    char group = bridgeId.charAt( indexOfGroup );
                    if ( groupGreaterThanOne )
                    {
                        return group > '1';
                    }
                    return group <= '1';
                }
            }
        }
        return false;
    }

    public final void setActivity( HueContentActivity activity )
    {
        this.activity = activity;
    }

    /**
     * Each call builds a new BridgeMigrator from the current activity and the caller's runnable,
     * then migrates the given bridge with it.
     */
    public final void connectBridge( Bridge bridge, Runnable afterEventListener )
    {
        BridgeMigrator migrator = new BridgeMigrator( afterEventListener, this.activity );
        migrator.migrate( bridge );
    }

    /**
     * True only for a non-null intent whose data string begins with the phandroidappl migration
     * prefix, which matches the returnProtocol sent in buildMigrationParams.
     */
    public static boolean isMigrationIntent( Intent intent )
    {
        if ( intent != null )
        {
            String data = intent.getDataString();
            if ( data != null && data.startsWith( "phandroidappl://migration/" ) )
            {
                return true;
            }
        }
        return false;
    }
}
