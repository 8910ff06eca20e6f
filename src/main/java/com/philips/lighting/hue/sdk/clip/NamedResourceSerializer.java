/*
 * Contract for resources that can be looked up by name, returning a raw List.
 */
package com.philips.lighting.hue.sdk.clip;

import java.util.List;

public interface NamedResourceSerializer extends ClipResource {
    List findByName(String name);
}
