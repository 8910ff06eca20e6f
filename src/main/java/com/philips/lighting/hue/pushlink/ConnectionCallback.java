/*
 * Search view used by ConnectionPresenter.onStop: when a bridge search reports access points, it
 * hands them with the presenter's activity helper to BridgeSearchController.
 */
package com.philips.lighting.hue.pushlink;

import com.philips.lighting.hue.bridgesearch.BridgeSearchController;
import com.philips.lighting.hue.bridgesearch.DefaultSearchView;

import java.util.List;

final class ConnectionCallback extends DefaultSearchView {
  final ConnectionPresenter owner;

  ConnectionCallback(ConnectionPresenter owner) {
    this.owner = owner;
  }

  @Override
  public final void showAccessPoints(List searchResults) {
    BridgeSearchController.handleAccessPoints(searchResults, this.owner.activity.getActivityHelper());
  }
}
