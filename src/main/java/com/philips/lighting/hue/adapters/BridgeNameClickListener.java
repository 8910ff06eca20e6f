/*
 * Clicking the view moves input focus to the bridge name field that the adapter bound most
 * recently.
 */
package com.philips.lighting.hue.adapters;

import android.view.View;

final class BridgeNameClickListener implements View.OnClickListener {
    final MyBridgeAdapter adapter;

    BridgeNameClickListener(MyBridgeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        adapter.bridgeNameEdit.requestFocus();
    }
}
