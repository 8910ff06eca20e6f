/*
 * Inflates a layout holding four tap buttons and keeps them in a list so a caller can style one of
 * them by index. styleButton passes the chosen button to the given IntroAnimator for a color
 * animation and then a scale, and the first button ends up slightly larger than the other three.
 */
package com.philips.lighting.hue.views.intro;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.philips.lighting.hue.R;
import com.philips.lighting.hue.views.intro.animation.IntroAnimator;

import java.util.ArrayList;
import java.util.List;

public class IntroTapView extends RelativeLayout
{
    /**
     * Holds button_1 to button_4 in that order, so index 0 is button_1; the order of the adds in
     * the constructor fixes this mapping.
     */
    private final List buttons = new ArrayList(4);

    public IntroTapView(Context context)
    {
        this(context, null);
    }

    public IntroTapView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public IntroTapView( Context context, AttributeSet attrs, int defStyle )
    {
        super(context, attrs, defStyle);

        LayoutInflater.from(getContext()).inflate(R.layout.intro_tap_layout, this);

        this.buttons.add((ImageView)findViewById(R.id.button_1));
        this.buttons.add((ImageView)findViewById(R.id.button_2));
        this.buttons.add((ImageView)findViewById(R.id.button_3));
        this.buttons.add((ImageView)findViewById(R.id.button_4));
    }

    /**
     * index must be 0 to 3, or the list lookup throws IndexOutOfBoundsException; index 0 scales to
     * 0.9 and every other index to 0.8.
     */
    public final void styleButton( int index, IntroAnimator animator )
    {
        ImageView view = (ImageView)this.buttons.get(index);

        animator.createColorAnimation(view, -1, -9250305, true, true);
        animator.animateScale(view, index == 0 ? 0.9F : 0.8F);
    }
}
