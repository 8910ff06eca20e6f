/*
 * Base for items whose repository checks go through one static ObjectRepository: every constructor
 * call reloads it from HueServiceManager.getInstance(), and each check method passes this item to
 * one repository method, answering false while the repository is null. Items also carry a
 * description and a sequence number that starts at -1.
 */
package com.philips.lighting.hue.common.pojos;

import com.philips.lighting.hue.common.bridge.ObjectRepository;
import com.philips.lighting.hue.common.services.HueServiceManager;
import com.philips.lighting.hue.common.utilities.ViewUtils;

import java.util.Collections;
import java.util.Map;

public abstract class HueItem
{
    /**
     * Static, so every item shares one repository; it stays null until the first item is
     * constructed.
     */
    protected static ObjectRepository rules;
    public String description;
    private Long sequenceNumber;
    
    public HueItem() {
        this.sequenceNumber = -1L;
        this.description = "";
        HueItem.rules = HueServiceManager.getInstance();
    }
    
    @Override
    public Object clone() {
        Object o;
        try {
            o = super.clone();
        }
        catch (CloneNotSupportedException ex) {
            ex.getMessage();
            ViewUtils.logError();
            o = null;
        }
        return o;
    }
    
    public Long getSequenceNumber() {
        return this.sequenceNumber;
    }
    
    public void setSequenceNumber(final Long sequenceNumber) {
        this.sequenceNumber = sequenceNumber;
    }
    
    /**
     * The database id, the same value as the sequence number.
     */
    public final Long getItemId() {
        return this.sequenceNumber;
    }
    
    public final boolean isDeletable() {
        // Calls the repository's contains method; note that isEditable calls update, remove calls
        // save, isUpdatable calls delete and matchesRules calls saveWithParams, whatever their own
        // names suggest.
        return HueItem.rules != null ? HueItem.rules.contains(this) : false;
    }
    
    public boolean isEditable() {
        return HueItem.rules != null ? HueItem.rules.update(this) : false;
    }
    
    /**
     * Items without a reachable state of their own (groups, scenes) count as reachable; lights
     * answer from the bridge's reachable flag.
     */
    public boolean isReachable() {
        return true;
    }

    public final boolean remove() {
        return HueItem.rules != null ? HueItem.rules.save(this) : false;
    }
    
    public boolean isValid() {
        // Passes an empty map, so the repository's saveWithParams is asked with no parameters.
        return this.matchesRules(Collections.<String, Object>emptyMap());
    }
    
    public final boolean isUpdatable() {
        return HueItem.rules != null ? HueItem.rules.delete(this) : false;
    }
    
    public final boolean matchesRules(final Map map) {
        boolean saveWithParams;
        if (HueItem.rules != null) {
            saveWithParams = HueItem.rules.saveWithParams(this, map);
        }
        else {
            saveWithParams = false;
        }
        return saveWithParams;
    }
}
