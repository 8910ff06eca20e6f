/*
 * Holds text fields, header and footer lists, an item list and a map from Integer keys to item
 * lists, which getItemsFor reads. The label and the four collections are public fields, so callers
 * may fill or replace them directly.
 */
package com.philips.lighting.button;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class SectionIndex
{
    private String title;
    public String label;
    private String subtitle;
    public List headers;
    public List footers;
    public List items;
    public Map itemsByKey;
    private String description;
    
    public SectionIndex() {
        this.title = null;
        this.label = null;
        this.subtitle = null;
        this.headers = new ArrayList();
        this.footers = new ArrayList();
        this.items = null;
        this.itemsByKey = null;
        this.items = new ArrayList();
        this.itemsByKey = new HashMap();
    }
    
    public SectionIndex(final String title, final String label, final String subtitle, final List headers, final List footers, final String description) {
        // Chaining to the no-argument constructor leaves items and itemsByKey as empty collections
        // rather than null; headers and footers are then replaced by the arguments, which may be
        // null.
        this();
        this.title = title;
        this.label = label;
        this.subtitle = subtitle;
        this.headers = headers;
        this.footers = footers;
        this.description = description;
    }
    
    /** The model id of the device this index describes (its title). */
    public final String getModelId() {
        return this.title;
    }

    /** The identifier of the device this index describes (its subtitle). */
    public final String getIdentifier() {
        return this.subtitle;
    }

    public final String getLabel() {
        return this.label;
    }
    
    public final List getItems() {
        return this.items;
    }
    
    public final Map getItemsByKey() {
        return this.itemsByKey;
    }
    
    public final String getDescription() {
        return this.description;
    }
    
    /**
     * A null key, or a key with no entry, gives null; otherwise the value stored under the key is
     * cast to List, so getItemsFor(2) returns whatever list was put under 2.
     */
    public final List getItemsFor(final Integer n) {
        List list = null;
        if (n != null) {
            list = (List) this.itemsByKey.get(n);
        }
        return list;
    }
}
