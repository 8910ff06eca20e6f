/*
 * Picks which layers saveScoped writes to: analytics, database, bridge cache, or All.
 */
package com.philips.lighting.hue.common.services;

public enum ServiceScope {
    Report,
    Database,
    Connectivity,
    All
}
