/*
 * A light collection bound to a RecipeMood. setMood turns the mood into a fixed colour-temperature
 * state and applies it to every light, while setMoodFromOrdinal and setMoodSilently change the
 * mood without touching lights. addItem only admits lights that are colour capable and dimmable,
 * up to MAX_SIZE.
 */
package com.philips.lighting.hue.common.pojos;

import com.philips.lighting.hue.common.helpers.LightStateFactory;
import com.philips.lighting.hue.common.wrappers.sdk.ColorMode;

import java.util.List;

public class LightRecipe extends LightCollection
{
	private long duration;
	private RecipeMood mood;
	
	public LightRecipe() {
		this.mood = null;
		this.type = SceneType.LIGHT_RECIPE;
	}
	
	public LightRecipe(final RecipeMood mood, final List list) {
		this();
		// Items are copied before adding and the mood is set afterwards: this() leaves mood null,
		// so a non-null mood here always applies its state to the added lights.
		for (final BaseItem baseItem : (List<BaseItem>) list) {
			this.addItem(baseItem.copy());
		}
		this.setMood(mood);
	}
	
	public static LightState getLightStateForMood(final RecipeMood recipeMood) {
		LightState lightState = null;
		// A null mood throws NullPointerException in this switch. RELAX has no case of its own and
		// takes the default arguments.
		switch (recipeMood) {
		case CONCENTRATE: {
			lightState = LightStateFactory.createLightState(219, Color.UNSET, 233, null, null);
			break;
		}
		case ENERGIZE: {
			lightState = LightStateFactory.createLightState(203, Color.UNSET, 156, null, null);
			break;
		}
		case READING: {
			lightState = LightStateFactory.createLightState(240, Color.UNSET, 346, null, null);
			break;
		}
		default: {
			lightState = LightStateFactory.createLightState(144, Color.UNSET, 469, null, null);
			break;
		}
		}
		lightState.setColorMode(ColorMode.COLORMODE_CT);
		return lightState;
	}
	
	public final RecipeMood getRecipeType() {
		return this.getMood();
	}
	
	public final RecipeMood getMood() {
		// Lazily writes RELAX into the field, so a later setMood(RELAX) sees no change and applies
		// nothing to the lights.
		if (this.mood == null) {
			this.mood = RecipeMood.RELAX;
		}
		return this.mood;
	}
	
	public final long getDuration() {
		return this.duration;
	}
	
	public final void setDuration(final long duration) {
		this.duration = duration;
	}
	
	@Override
	public final LightCollection copy() {
		// Passes the field, not getMood, so a null mood stays null in the copy.
		final LightRecipe lightRecipe = new LightRecipe(this.mood, this.getAllLights());
		lightRecipe.copyFrom(this);
		return lightRecipe;
	}
	
	@Override
	public final boolean addItem(final HueItem hueItem) {
		boolean b = false;
		// Returns false when the collection is full, when a Light fails the check, or when the add
		// itself is refused; non-Light items skip the check. Example: an ON_OFF_LIGHT is rejected
		// because isColorCapable is false.
		if (this.lights.size() < MAX_SIZE) {
			boolean b2;
			if (hueItem instanceof Light) {
				final Light light = (Light)hueItem;
				b2 = (light.isColorCapable() && light.isDimmable());
			}
			else {
				b2 = true;
			}
			if (b2 && this.lights.add(hueItem)) {
				b = true;
			}
		}
		return b;
	}
	
	public final void setMood(final RecipeMood mood) {
		if (mood != this.mood) {
			this.mood = mood;
			// One state object serves every light, and applyState keeps and alters it; a null mood
			// gives each light a fresh default state instead.
			final LightState lightStateForMood = (mood != null) ? getLightStateForMood(mood) : null;
			final List<Light> allLights = this.getAllLights();
			for (int i = 0, size = allLights.size(); i < size; ++i) {
				final Light light = allLights.get(i);
				if (lightStateForMood != null) {
					light.applyState(lightStateForMood);
				}
				else {
					this.resetLight(light);
				}
			}
		}
	}
	
	/**
	 * Gives the light a plain default state.
	 */
	private void resetLight(final Light light) {
		light.applyState(new LightState());
	}
	
	public final void setMoodFromOrdinal(final Integer n) {
		if (n != null) {
			// n is an ordinal, not the mood's value code, and an out-of-range n throws
			// ArrayIndexOutOfBoundsException.
			final RecipeMood mood = RecipeMood.values()[n];
			if (mood != null && mood != this.mood) {
				this.mood = mood;
			}
		}
	}
	
	public final void setMoodSilently(final RecipeMood mood) {
		if (mood != this.mood) {
			this.mood = mood;
		}
	}
}
