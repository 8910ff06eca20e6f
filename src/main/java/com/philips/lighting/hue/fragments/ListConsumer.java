/*
 * Callback that receives a raw List; NONE is a shared instance that ignores it.
 */
package com.philips.lighting.hue.fragments;

import java.util.List;

public interface ListConsumer {

    public static final ListConsumer NONE = new NoOpListConsumer();

    public abstract void accept(List list);
}
