/*
 * Tracks the programming state of one sensor id in SensorRuleManager. finished removes the entry
 * from the pending list, and programming tells isProgramming that rules are being written.
 * Equality and hash use only the target id.
 */
package com.philips.lighting.hue.common.rules;

final class SensorEntry {
    public boolean programming;
    public boolean finished;
    public String target;

    SensorEntry(String target) {
        this.finished = false;
        this.programming = false;
        this.target = target;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SensorEntry)) {
            return false;
        }
        SensorEntry other = (SensorEntry) obj;
        // target must not be null, because equals and hashCode both dereference it.
        if (!target.equals(other.target)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.target.hashCode();
    }

}
