/*
 * Stand-in for EnhancedListView (obfuscated OnDismissCallback): the library is not served by any
 * registry, so this is a small replacement with the called members.
 */
package de.timroes.android.listview;

public interface h
{
    /**
     * The item at the position (in the adapter) was swiped away; returns its undo, or null when
     * it cannot be undone.
     */
    n a(int position);
}
