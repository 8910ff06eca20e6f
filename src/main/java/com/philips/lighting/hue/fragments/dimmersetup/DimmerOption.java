/*
 * Wizard choices sent from ChoiceOptionsFragment; the value is UNKNOWN until the user picks one.
 */
package com.philips.lighting.hue.fragments.dimmersetup;

enum DimmerOption
{
    OPTION_1, OPTION_2, UNKNOWN;
}
