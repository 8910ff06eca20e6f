/*
 * Contract for a queue that can be flushed and whose pending items can be listed.
 */
package com.philips.lighting.hue.sdk.clip;

import java.util.List;

public interface RequestQueue {

    void flush();
    List getPending();

}
