/*
 * Inflates a terms layout into this LinearLayout, puts a string resource into its inner TextView,
 * and sends click listeners to that TextView instead of to the layout itself.
 */
package com.philips.lighting.hue.customcontrols;

import android.content.Context;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.philips.lighting.hue.R;
import com.philips.lighting.hue.views.dashboard.NoOpClickListener;

public class TermAndConditionsTextView extends LinearLayout
{
    private TextView textView;

	public TermAndConditionsTextView(Context context)
	{
		this(context, null);
	}

	public TermAndConditionsTextView(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public TermAndConditionsTextView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs);

		LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.terms_and_condition_layout, this);
		textView = (TextView) findViewById(R.id.term_and_conditions);
		// The text is wrapped in a SpannableString before being set.
		final SpannableString tncText = new SpannableString(getContext().getResources().getString(R.string.TXT_Login_TermsDesc));
        textView.setText(tncText);
	}

    @Override
    public void setOnClickListener(OnClickListener onClickListener) {
        // Clicks register on the inner text view; a null listener is replaced by a
        // NoOpClickListener instance rather than cleared.
        textView.setOnClickListener(onClickListener == null ? new NoOpClickListener() : onClickListener );
    }
}
