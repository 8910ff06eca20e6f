/*
 * Shows an action as a terms-and-conditions text view that fills the row width; disabled actions
 * are removed from the layout and not clickable.
 */
package com.philips.lighting.hue.customcontrols.notifications.view.choice.button;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.philips.lighting.hue.common.ui.action.NotificationAction;
import com.philips.lighting.hue.customcontrols.TermAndConditionsTextView;
import com.philips.lighting.hue.customcontrols.notifications.view.choice.ChoiceButton;

public final class TermsChoiceButton extends ChoiceButton
{
	public TermsChoiceButton(Context context)
	{
		super(context);
	}
	
	@Override
	protected final void bindButton(View button, NotificationAction model)
	{
		if (button != null)
		{
			boolean enabled = model.isEnabled();
			// GONE collapses the space so a disabled terms line leaves no gap; setEnabled also
			// blocks its clicks.
			button.setVisibility(enabled ? View.VISIBLE : View.GONE);
			button.setEnabled(enabled);
		}
	}
	
	@Override
	protected final View buildView(NotificationAction model)
	{
		TermAndConditionsTextView button = new TermAndConditionsTextView(getContext());
		
		return button;
	}
	
	@Override
	protected final void applyLayout(View button)
	{
		if (button != null)
		{
			button.setPadding(button.getPaddingLeft(), 0, button.getPaddingRight(), 0);
			
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) button.getLayoutParams();
			if (params == null)
			{
				params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			}
			
			params.topMargin = margin;
			params.bottomMargin = 0;
			button.setLayoutParams(params);
		}
	}
}
