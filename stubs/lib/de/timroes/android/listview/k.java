/*
 * Stand-in for EnhancedListView (obfuscated SwipeDirection): the library is not served by any
 * registry, so this is a small replacement with the called members.
 */
package de.timroes.android.listview;

public enum k
{
    /** Items are swiped away to either side. */
    BOTH
}
