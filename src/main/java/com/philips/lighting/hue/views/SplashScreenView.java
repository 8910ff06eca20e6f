/*
 * A splash screen view with no behaviour of its own. Each constructor chains to the three-argument
 * one, which inflates the splash layout into this RelativeLayout.
 */
package com.philips.lighting.hue.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.philips.lighting.hue.R;

public class SplashScreenView extends RelativeLayout
{

	public SplashScreenView(Context context)
	{
		this(context, null, 0);
	}

	public SplashScreenView(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public SplashScreenView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.splash_screen, this);
	}

}
