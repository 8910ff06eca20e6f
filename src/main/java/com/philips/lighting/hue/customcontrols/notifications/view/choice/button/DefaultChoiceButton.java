/*
 * Fallback button for action types without a mapping: a plain TextView with fixed text, shown or
 * hidden by whether the action is enabled.
 */
package com.philips.lighting.hue.customcontrols.notifications.view.choice.button;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.philips.lighting.hue.common.ui.action.NotificationAction;
import com.philips.lighting.hue.customcontrols.notifications.view.choice.ChoiceButton;

public final class DefaultChoiceButton extends ChoiceButton
{
	public DefaultChoiceButton(Context context)
	{
		super(context);
	}
	
	@Override
	protected final void bindButton(View button, NotificationAction model)
	{
		if (button != null)
		{
			// INVISIBLE keeps the button's space in the row, unlike the GONE used by
			// TermsChoiceButton.
			button.setVisibility(model.isEnabled() ? View.VISIBLE : View.INVISIBLE);
		}
	}
	
	@Override
	protected final View buildView(NotificationAction model)
	{
		TextView button = new TextView(getContext());
		
		button.setText("Default choose button");
		
		return button;
	}
}
