/*
 * Controls the final intro slide, with its logo image, action button, setup spinner, labels and
 * close button. onThemeChanged swaps the images between the hue and lux versions. On each offset
 * the main views fade with distance from 0, the spinner only while visible, and the close button
 * fades in and rises as the offset moves toward 100. The action button takes clicks only at
 * exactly offset 0. onShow and onHide toggle the meet text's visibility.
 */
package com.philips.lighting.hue.views.intro.slides;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.philips.lighting.hue.R;
import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.hue.views.intro.IntroController;
import com.philips.lighting.hue.views.intro.IntroPath;
import com.philips.lighting.hue.views.intro.animation.IntroAnimator;

public final class LogoSlide extends IntroSlide
{
    private final ImageView logoImage;

    private final TextView meetHueText;

    private final View actionButton;

    private final View setupSpinner;

    private final View closeButton;

    private final View searchingLabel;

    private final View messageForm;

    /**
     * Distance in pixels, 90 dp, that the close button sits below its layout position at offset 0.
     */
    private final int closeButtonOffset;

    public LogoSlide(View root, IntroAnimator animator, IntroController pager)
    {
        super(root, animator, pager);
        this.logoImage = (ImageView) root.findViewById(R.id.slide_11_text);
        this.actionButton = root.findViewById(R.id.action_button);
        this.meetHueText = (TextView) root.findViewById(R.id.slide_11_meet_hue);
        this.setupSpinner = root.findViewById(R.id.setup_spinner);
        this.closeButton = root.findViewById(R.id.intro_close);
        this.searchingLabel = root.findViewById(R.id.searching_label);
        this.messageForm = root.findViewById(R.id.message_text_form);

        this.closeButtonOffset = ViewUtils.dipToPx(root.getContext(), 90);
        
        // Starts unclickable; applyOffset enables it only once the slide reaches offset 0.
        actionButton.setClickable(false);
    }

    @Override
    public final void onThemeChanged(IntroPath theme)
    {
        boolean huePath = theme == IntroPath.HUE;

        this.logoImage.setImageResource((huePath) ? R.drawable.intro_swhcd : R.drawable.intro_swhcd_lux);

        int drawable = (huePath) ? R.drawable.hue_logo : R.drawable.huelux_logo;

        // The logo drawable goes in the end position, to the right of the text.
        meetHueText.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawable, 0);
    }

    @Override
    public final void applyOffset(int offset, boolean animate)
    {
        super.applyOffset(offset, animate);

        float alpha = fadeFor(offset);

        animator.setAlphaAll(animate,
                alpha,
                this.logoImage,
                this.actionButton,
                this.meetHueText,
                this.searchingLabel,
                this.messageForm);

        // A spinner that is not visible keeps its alpha, so only a shown spinner follows the fade.
        if (setupSpinner.getVisibility() == View.VISIBLE)
        {
            animator.setAlpha(setupSpinner, alpha, animate);
        }

        actionButton.setClickable(offset == 0);
        
        if (closeButton != null)
        {
            // The close button follows the offset directly: at 0 it is transparent and 90 dp down,
            // at 50 half faded and 45 dp down, and at 100 fully opaque and in place.
            float percent = offset / 100.0f;
            animator.setAlpha(closeButton, percent, animate);
            animator.setTranslationY(closeButton, (1.0f - percent) * closeButtonOffset, animate);
        }
    }

    @Override
    public final void onShow()
    {
        meetHueText.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onHide()
    {
        // GONE, unlike INVISIBLE, also frees the text's layout space.
        meetHueText.setVisibility(View.GONE);
    }
}
