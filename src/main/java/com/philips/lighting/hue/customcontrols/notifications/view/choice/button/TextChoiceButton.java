/*
 * Shows an action as a styled text button with the action's label; enabled actions are fully
 * opaque and clickable, disabled ones half transparent and not clickable, and active ones drawn
 * half transparent either way.
 */
package com.philips.lighting.hue.customcontrols.notifications.view.choice.button;

import android.content.Context;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.TextView;

import com.philips.lighting.hue.R;
import com.philips.lighting.hue.common.helpers.TypefaceHelper;
import com.philips.lighting.hue.common.ui.action.NotificationAction;
import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.hue.customcontrols.notifications.view.choice.ChoiceButton;

public final class TextChoiceButton extends ChoiceButton
{
	public TextChoiceButton(Context context)
	{
		super(context);
	}
	
	@Override
	protected final void bindButton(View button, NotificationAction model)
	{
		if (button != null)
		{
			boolean enabled = model.isEnabled();
			// The active check below runs after this and overrides the alpha, so an active enabled
			// button is dimmed but stays clickable.
			ViewUtils.setViewAlpha(button, enabled ? 1 : 0.5f);
			button.setEnabled(enabled);
		}
		
		if (model.isActive())
		{
			ViewUtils.setViewAlpha(button, 0.5f);
		}
	}
	
	@Override
	protected final View buildView(NotificationAction model)
	{
		TextView button = new TextView(new ContextThemeWrapper(this.getContext(), R.style.all_off_button));
		
		button.setText(model.label);
		// COMPLEX_UNIT_PX because getDimensionPixelSize already converted the dimension to pixels;
		// a scaled unit would scale it twice.
		button.setTextSize( TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(R.dimen.body_bold_text_size));
		button.setTextColor(getResources().getColor(R.color.flat_button_text_color));
		
		TypefaceHelper.applyMediumFont(button);
		
		return button;
	}
}
