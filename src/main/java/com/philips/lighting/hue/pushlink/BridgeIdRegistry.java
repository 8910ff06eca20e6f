/*
 * Process-wide singleton keeping two independent sets of ids, bridge ids and seen ids, which
 * callers add to, remove from and query separately and clear together.
 */
package com.philips.lighting.hue.pushlink;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class BridgeIdRegistry {
  /**
   * Created eagerly, so getInstance never returns null.
   */
  private static BridgeIdRegistry instance = new BridgeIdRegistry();
  /**
   * Sets collapse duplicate ids from the added lists, and removing an id that is absent has no
   * effect.
   */
  private final Set bridgeIds = new HashSet();
  private final Set seenIds = new HashSet();

  public static BridgeIdRegistry getInstance() {
    return instance;
  }

  public final void addBridgeIds(List ids) {
    this.bridgeIds.addAll(ids);
  }

  public final void addSeenIds(List ids) {
    this.seenIds.addAll(ids);
  }

  public final void removeBridgeIds(List ids) {
    this.bridgeIds.removeAll(ids);
  }

  public final void removeSeenIds(List ids) {
    this.seenIds.removeAll(ids);
  }

  public final boolean containsBridgeId(String id) {
    return this.bridgeIds.contains(id);
  }

  public final boolean containsSeenId(String id) {
    return this.seenIds.contains(id);
  }

  public final void clear() {
    this.bridgeIds.clear();
    this.seenIds.clear();
  }
}
