/*
 * Pairs a NetworkField with a string id; both public fields can be replaced after construction.
 */
package com.philips.lighting.hue.model;

import com.philips.lighting.hue.scene.settings.NetworkField;

public final class IdentifiedItem
    {
    public NetworkField item;
    public String id;

    public IdentifiedItem( NetworkField item, String id )
        {
        this.item = item;
        this.id = id;
        }
    }
