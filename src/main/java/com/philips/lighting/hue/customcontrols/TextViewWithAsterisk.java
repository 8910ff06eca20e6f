/*
 * Prefixes an asterisk and a space to every text set through setText and colours only the
 * asterisk.
 */
package com.philips.lighting.hue.customcontrols;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.philips.lighting.hue.R;

public class TextViewWithAsterisk extends TextView
{

	public TextViewWithAsterisk(Context context)
	{
		super(context);
	}

	public TextViewWithAsterisk(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public TextViewWithAsterisk(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
	}

	@Override
	public void setText(CharSequence text, BufferType type)
	{
        final String asterisk = "* ";
		// String concatenation turns null text into "* null".
		final String str = asterisk + text;
		final SpannableString spannable = new SpannableString(str);
		final int color = getResources().getColor(R.color.changed_scene_asterisk_color);
		// The span covers index 0 only, the asterisk, leaving the space and the text in the normal
		// colour.
		spannable.setSpan(new ForegroundColorSpan(color), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		super.setText(spannable, type);
	}

}
