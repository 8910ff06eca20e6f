package com.philips.lighting.hue.customcontrols.notifications.view.choice;

import android.view.View;

import com.philips.lighting.hue.common.ui.action.NotificationAction;

/**
 * The listener will perform the binding and let the action do the job before binding and might close the popup
 */
final class ChoiceButtonClickListener implements View.OnClickListener
{
	final View view;
	final ChoiceButton button;
	final NotificationAction item;
	
	ChoiceButtonClickListener(ChoiceButton button, NotificationAction item, View view)
	{
		this.button = button;
		this.item = item;
		this.view = view;
	}
	
	@Override
	public final void onClick( View v )
	{
		// The action's own listener runs first so that bindButton reflects the state it just
		// changed. Dismissing comes last. listener must be non-null.
		item.listener.onClick(v);
		button.bindButton(view, item);
		
		if (item.isDismissible() && button.clickAction != null)
		{
			button.clickAction.run();
		}
	}
}
