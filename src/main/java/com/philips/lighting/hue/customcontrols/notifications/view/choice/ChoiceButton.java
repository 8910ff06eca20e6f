/*
 * Base for the notification action buttons: subclasses build and bind a view, and this class reads
 * shared sizes from dimension resources, attaches the click listener and applies padding and
 * margins. createButton fixes the order: build, attach listener, bind, then lay out.
 */
package com.philips.lighting.hue.customcontrols.notifications.view.choice;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.philips.lighting.hue.R;
import com.philips.lighting.hue.common.ui.action.NotificationAction;
import com.philips.lighting.hue.fragments.review.ReviewDialogFragment;

/**
 * Represents a button with a type. createButton builds the button view, adds the click listener and
 * binds it. A ChoiceButton only has to implement buildView and bindButton; the listener hands the view
 * back to bindButton on every click.
 */
public abstract class ChoiceButton
{
	protected Context context;
	
	protected int margin;
	protected int verticalPadding;
	protected int buttonWidth;
	
	/**
	 * Set by a field initializer, so the runnable is captured once per ChoiceButton at
	 * construction; the click listener runs it for dismissible actions when it is non-null.
	 */
	protected Runnable clickAction = ReviewDialogFragment.getDismissRunnable(); 
	
	protected void applyLayout(View button)
	{
		if (button != null)
		{
			button.setPadding(button.getPaddingLeft(), verticalPadding, button.getPaddingRight(), verticalPadding);
			
			// A freshly built view has no params yet, so new ones sized buttonWidth by
			// WRAP_CONTENT are made; existing params must be LinearLayout ones for the cast.
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) button.getLayoutParams();
			if (params == null)
			{
				params = new LinearLayout.LayoutParams(buttonWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
			}
			
			params.topMargin = margin;
			params.bottomMargin = margin;
			button.setLayoutParams(params);
		}
	}
	
	public ChoiceButton(Context context)
	{
		this.context = context;
		
		// getDimension returns pixels as a float and the cast truncates, e.g. 12.75 becomes 12.
		buttonWidth = (int) this.context.getResources().getDimension(R.dimen.choose_button_width);
	    margin = (int) this.context.getResources().getDimension(R.dimen.choose_button_margins);
	    verticalPadding = (int) this.context.getResources().getDimension(R.dimen.choose_button_vertical_padding);
	}
	
	//
	// CREATION METHODS
	//
	protected abstract View buildView(NotificationAction model);
	
	public final View createButton(NotificationAction model)
	{
		View button = buildView(model);
		button.setOnClickListener(new ChoiceButtonClickListener(this, model, button));
		bindButton(button, model);
		
		applyLayout(button);
		return button;
	}
	
	protected abstract void bindButton(View button, NotificationAction model);
	
	protected final Context getContext()
	{
		return this.context;
	}
	
	protected final Resources getResources()
	{
		return this.context.getResources();
	}
}
