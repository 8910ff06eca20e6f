/*
 * Process-wide key-value store whose entries last until an activity stop. Its listener hooks into
 * ActivityTracker and clears every value at that point. Access is synchronized on the singleton.
 */
package com.philips.lighting.hue.store;

import com.philips.lighting.hue.common.activity.ActivityListener;
import com.philips.lighting.hue.common.activity.ActivityTracker;

import java.util.HashMap;
import java.util.Map;

public final class ValueStore implements ActivityListener {

    private static ValueStore instance;

    private Map values = new HashMap();

    public static synchronized ValueStore getInstance() {
        if (instance == null) {
            instance = new ValueStore();
        }
        return instance;
    }

    /**
     * Registers with the tracker once, when the singleton is first created.
     */
    private ValueStore() {
        ActivityTracker.getInstance().addListener(this);
    }

    /**
     * A null key or value is rejected with false; an existing key is overwritten.
     */
    public final synchronized boolean put(String str, Object obj) {
        boolean z;
        if (str == null || obj == null) {
            z = false;
        } else {
            this.values.put(str, obj);
            z = true;
        }
        return z;
    }

    public final synchronized Object get(String str) {
        // A null key returns null, just like a missing key.
        return str != null ? this.values.get(str) : null;
    }

    private synchronized void clear() {
        this.values.clear();
    }

    @Override
    public final void onStop() {
        clear();
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onResume() {
    }

    @Override
    public final void onPause() {
    }
}
