/*
 * Stacks a title bar, inflated from a layout at action-bar height, at the top of this
 * RelativeLayout, and a content view below it that setContent places. The one-argument addView is
 * overridden to do nothing, so content goes through setContent. setDescriptor fills the title and
 * two side buttons from a PopupContent, and onClick runs the descriptor's primary or secondary
 * action for whichever button was tapped.
 */
package com.philips.lighting.hue.customcontrols;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.philips.lighting.hue.R;
import com.philips.lighting.hue.common.callbacks.empty.EmptyDefaults;
import com.philips.lighting.hue.common.helpers.TypefaceHelper;
import com.philips.lighting.hue.imaging.DisplayUtils;

/**
 * Visual component with an integrated Title Bar
 *
 */
public class TitledView extends RelativeLayout implements View.OnClickListener {

    private TextView title;

    private TextView leftButton;

    private TextView rightButton;

    private PopupContent descriptor;

    public TitledView(final Context context) {
        this(context, null);
    }

    /**
     * defStyle is not passed on.
     */
    public TitledView(final Context context, final AttributeSet attrs, final int defStyle) {
        this(context, attrs);
    }

    public TitledView(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        // Inflated without a root, so layout params are built here: full width, action-bar height,
        // pinned to the top.
        final View view = LayoutInflater.from(getContext()).inflate(R.layout.titlebar_new_include, null);
        if (view != null) {
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                    DisplayUtils.getActionBarHeight(getContext()));
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
            view.setLayoutParams(params);

            // The bar's id is the hash of a fixed string; setContent uses the same hash in its
            // BELOW rule, so the two must stay equal.
            view.setId("TITLE_BAR_ID".hashCode());

            TypefaceHelper.applyLightFont(view);

            // super.addView is needed because addView(View) in this class does nothing.
            super.addView(view);
        }

        // Looked up after the bar is attached; the title gets the bold font helper plus a bold
        // style, and both buttons send their clicks to onClick.
        title = (TextView) findViewById(R.id.title);
        TypefaceHelper.applyBoldFont(title);
        title.setTypeface(title.getTypeface(), Typeface.BOLD);
        leftButton = (TextView) findViewById(R.id.left_button);
        leftButton.setOnClickListener(this);
        rightButton = (TextView) findViewById(R.id.right_button);
        rightButton.setOnClickListener(this);
    }

    /**
     * Override the base class method so we can prevent the client from adding a child directly
     * into the container.
     *
     * @param view {@link android.view.View} to add as content
     */
    @Override
    public void addView(View view) {
    }

    public final void setContent(final View content) {
        if (content == null) {
            return;
        }

        // A view still attached elsewhere is detached first, since a view can have only one
        // parent.
        if (content.getParent() != null) {
            ((ViewGroup) content.getParent()).removeView(content);
        }
        // Index 0 is the title bar, so a second child is the earlier content, and it is replaced.
        if (getChildCount() == 2) {
            removeViewAt(1);
        }

        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        // Fills the space below the title bar.
        params.addRule(RelativeLayout.BELOW, "TITLE_BAR_ID".hashCode());
        content.setLayoutParams(params);

        super.addView(content, 1);
    }

    public void setDescriptor(final PopupContent descriptor) {
        // Stored even when null, which makes onClick do nothing.
        this.descriptor = descriptor;

        if (descriptor == null) {
            return;
        }

        // Footer text becomes the title; title, icon, primary action and isDismissible drive the
        // left button; subtitle, secondary icon, secondary action and isEnabled drive the right
        // one.
        title.setText(descriptor.getFooterText());

        bindButton(leftButton, descriptor.getTitle(), descriptor.getIcon(), descriptor.getPrimaryAction(), descriptor.isDismissible());
        bindButton(rightButton, descriptor.getSubtitle(), descriptor.getSecondaryIcon(), descriptor.getSecondaryAction(), descriptor.isEnabled());
    }

    private static void bindButton(TextView button, String text, Drawable icon, Runnable action, boolean enabled) {
        // A button is shown when it has non-empty text, an icon, or an action other than
        // EmptyDefaults.emptyRunnable; otherwise INVISIBLE keeps its space in the bar.
        boolean visible = ((text != null && text.length() > 0) ||
                icon != null ||
                (action != null && EmptyDefaults.emptyRunnable != action));

        if (visible) {
            button.setVisibility(VISIBLE);

            button.setText(text);
            button.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
            // enabled sets the dimming of the left drawable and switches clickability and focus.
            if (button.getCompoundDrawables().length > 0) {
                DisplayUtils.applyDimAlpha(button.getCompoundDrawables()[0], enabled);
            }
            button.setClickable(enabled);
            button.setFocusable(enabled);
        }
        else {
            button.setVisibility(INVISIBLE);
        }
    }

    @Override
    public void onClick(final View v) {
        Runnable runnable = null;
        if (descriptor != null) {
            // The tapped button's id selects the action; with a null descriptor or a null action
            // nothing runs.
            switch (v.getId()) {
                case R.id.left_button:
                    runnable = descriptor.getPrimaryAction();
                    break;
                case R.id.right_button:
                    runnable = descriptor.getSecondaryAction();
                    break;
                default:
                    break;
            }
        }
        if (runnable != null) {
            runnable.run();
        }
    }

}
