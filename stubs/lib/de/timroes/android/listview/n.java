/*
 * Stand-in for EnhancedListView (obfuscated Undoable): the library is not served by any registry,
 * so this is a small replacement with the called members.
 */
package de.timroes.android.listview;

public abstract class n
{
    /** Undoes the dismiss. */
    public abstract void a();
}
