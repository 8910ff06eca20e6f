/*
 * Declares an empty final class, visible only within this package, with no members.
 */
package com.philips.lighting.hue.common.wrappers.sdk;

final class EnumSwitchMapHolder {

}
