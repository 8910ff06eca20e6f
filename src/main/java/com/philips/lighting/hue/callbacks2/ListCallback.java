/*
 * Extends DataCallback with events for a received list and its completion.
 */
package com.philips.lighting.hue.callbacks2;

import java.util.List;

public interface ListCallback extends DataCallback
{
    void onListReceived(List pResourceList);

    void onListCompleted();
}
