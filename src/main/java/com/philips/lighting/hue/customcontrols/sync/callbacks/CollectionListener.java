/*
 * Receives onReset before a sync pass and the changed items after it; DEFAULT ignores both.
 */
package com.philips.lighting.hue.customcontrols.sync.callbacks;

import java.util.Collection;

public interface CollectionListener {

    public static final CollectionListener DEFAULT = new NoOpCollectionListener();

    void onReset();

    void onUpdate(Collection<?> updated);

}
