/*
 * Stand-in for an animation library under obfuscated names (com.b.a.k, the int evaluator): the
 * names exist in no served package, so this is android.animation's IntEvaluator.
 */
package com.b.a;

import android.animation.IntEvaluator;

public class k extends IntEvaluator
{
}
