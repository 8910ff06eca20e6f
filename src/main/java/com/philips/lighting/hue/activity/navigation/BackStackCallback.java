/*
 * A pending action that, when run, asks its SettingsNavigator to show bridge selection for the
 * list it holds; showFindNewBridgeForList attaches it to the find-bridge settings screen only for
 * a non-empty list.
 */
package com.philips.lighting.hue.activity.navigation;

import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.hue.fragments.PendingAction;

import java.util.List;

final class BackStackCallback implements PendingAction
{
    final List bridges;
    final SettingsNavigator owner;
    
    BackStackCallback(final SettingsNavigator owner, final List bridges) {
        this.owner = owner;
        this.bridges = bridges;
    }
    
    @Override
    public final void execute() {
        ViewUtils.noOpD();
        this.owner.showBridgeList(this.bridges);
    }
}
