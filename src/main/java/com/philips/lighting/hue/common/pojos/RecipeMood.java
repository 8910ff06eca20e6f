/*
 * Recipe moods, each with a display label returned by toString and an integer code that fromValue
 * maps back to the constant.
 */
package com.philips.lighting.hue.common.pojos;

public enum RecipeMood
{
	CONCENTRATE("Concentrate", 2), 
	RELAX("Relax", 4), 
	ENERGIZE("Energize", 3), 
	READING("Reading", 5);
	
	private final String label;
	private final int value;
	
	private RecipeMood(final String label, final int value) {
		this.label = label;
		this.value = value;
	}
	
	public static RecipeMood fromValue(final int n) {
		RecipeMood recipeMood = null;
		final RecipeMood[] values = values();
		int i = 0;
		final int length = values.length;
		while (i < length) {
			final RecipeMood recipeMood2 = values[i];
			// The code differs from the ordinal: fromValue(4) gives RELAX, and an unknown code
			// such as 1 gives null.
			if (recipeMood2.value == n) {
				recipeMood = recipeMood2;
				break;
			}
			++i;
		}
		return recipeMood;
	}
	
	public final int getValue() {
		return this.value;
	}
	
	@Override
	public final String toString() {
		return this.label;
	}
}
