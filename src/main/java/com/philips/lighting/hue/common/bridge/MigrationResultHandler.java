/*
 * Reacts to an optional AccessPointBinding. A non-null binding leads to running the review
 * dialog's dismiss runnable, resetting all LightCacheManager services, saving a null V2 username
 * for that access point's identifier through the checker's owner, and then connecting to that
 * access point. A null binding instead calls trackSbmMigration on that owner. transform always
 * returns null.
 */
package com.philips.lighting.hue.common.bridge;

import com.philips.lighting.hue.common.callback.Transformer;
import com.philips.lighting.hue.common.pojos.AccessPointBinding;
import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.hue.fragments.review.ReviewDialogFragment;

final class MigrationResultHandler
    implements Transformer {
    final AccessPointV2Checker owner;

    MigrationResultHandler(AccessPointV2Checker ap) {
        owner = ap;
    }

    @Override
    public final Object transform(Object obj) {
    	// The argument must be an AccessPointBinding or null; any other type makes the cast throw
    	// ClassCastException.
    	AccessPointBinding ap = (AccessPointBinding) obj;
    	if(ap != null) {
    		(new StringBuilder()).append("Has found on network migrated V2 bridge that has replaceBridgeId referencing to last known V1 bridge: ").append(ap.label).toString();
    		ViewUtils.noOpD();
    		ReviewDialogFragment.getDismissRunnable().run();
    		BridgeManager.isConnectedToBridge();
    		LightCacheManager.getInstance().resetAllServices();
    		owner.owner.saveV2UserName(ap.accessPoint.getIdentifier(), null);
    		BridgeManager.connectToAccessPoint(ap.accessPoint);
    	} else {
    		(new StringBuilder()).append("No migrated V2 bridge found on network that has replaceBridgeId referencing to last known V1 bridge: ").append(owner.owner.getLastBridgeId()).toString();
    		ViewUtils.noOpD();
    		owner.owner.trackSbmMigration();
    	}
    	return null;
    }
}
