/*
 * Stand-in for an animation library under obfuscated names (com.b.a.av, the update listener):
 * the names exist in no served package.
 */
package com.b.a;

public interface av
{
    /** The animation produced a new value. */
    void a(ao animation);
}
