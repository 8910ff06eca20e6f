/*
 * Holds four strings, of which only fourth is public; the only constructor callable from outside
 * the class takes an extra byte argument that it ignores.
 */
package com.philips.lighting.hue.views.settings;

public final class SettingsStrings {

	String first;
	String second;
	String third;
	public String fourth;

	SettingsStrings(String first, String second, String third, String fourth, byte unused) {
		this(first, second, third, fourth);
	}

	private SettingsStrings(String first, String second, String third, String fourth) {
		this.first = first;
		this.second = second;
		this.third = third;
		this.fourth = fourth;
	}
}
