/*
 * Hands out one shared ChoiceButton per action type, built once with the application context when
 * the first getInstance call creates the singleton. getButton looks up the type in the map and
 * falls back to the default button for null, UNKNOWN or any unmapped type.
 */
package com.philips.lighting.hue.customcontrols.notifications.view.choice;

import android.content.Context;

import com.philips.lighting.hue.customcontrols.notifications.view.NotificationActionType;
import com.philips.lighting.hue.customcontrols.notifications.view.choice.button.DefaultChoiceButton;
import com.philips.lighting.hue.customcontrols.notifications.view.choice.button.TermsChoiceButton;
import com.philips.lighting.hue.customcontrols.notifications.view.choice.button.TextChoiceButton;

import java.util.HashMap;
import java.util.Map;

public final class ChoiceButtonFactory
{
	private Context appContext;
	private Map viewsByType = new HashMap();
	private DefaultChoiceButton defaultButton;
	
	private static ChoiceButtonFactory instance = null;
	
	public static ChoiceButtonFactory getInstance(Context context)
	{
		if (instance == null)
		{
			// The application context is stored so the static instance does not hold on to an
			// activity or view context.
			instance = new ChoiceButtonFactory(context.getApplicationContext());
		}
		
		return instance;
	}
	
	private ChoiceButtonFactory(Context context)
	{
		appContext = context;
		defaultButton = new DefaultChoiceButton(appContext);
		
		viewsByType.put(NotificationActionType.BUTTON, new TextChoiceButton(appContext));
		viewsByType.put(NotificationActionType.TERM_AND_CONDITIONS, new TermsChoiceButton(appContext));
	}
	
	public final ChoiceButton getButton(NotificationActionType buttonType)
	{
		ChoiceButton button = null;
		
		if (buttonType != null)
		{
			button = (ChoiceButton) viewsByType.get(buttonType);
		}
		
		if (button == null)
		{
			return defaultButton;
		}
		
		return button;
	}
}
