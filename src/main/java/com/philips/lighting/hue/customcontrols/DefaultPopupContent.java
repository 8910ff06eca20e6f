/*
 * Supplies the fallback popup content. It shows a white back-arrow icon, empty title, subtitle and
 * footer, and no secondary icon. The primary action is the review dialog's dismiss runnable and
 * the secondary action is an empty runnable.
 */
package com.philips.lighting.hue.customcontrols;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.philips.lighting.hue.HueContentActivity;
import com.philips.lighting.hue.R;
import com.philips.lighting.hue.common.callbacks.empty.EmptyDefaults;
import com.philips.lighting.hue.fragments.review.ReviewDialogFragment;

/**
 * Overridable default {@link PopupContent} implementation with empty texts and a back arrow icon.
 * 
 */
public class DefaultPopupContent implements PopupContent {

    @Override
    public Drawable getIcon() {
        // Needs HueContentActivity.getInstance() to be non-null when called. The drawable is
        // loaded afresh on every call.
        Context context = HueContentActivity.getInstance().getApplicationContext();
        return context.getResources().getDrawable(R.drawable.ic_arrow_back_white_36dp);
    }

    @Override
    public Drawable getSecondaryIcon() {
        return null;
    }

    @Override
    public String getTitle() {
        return "";
    }

    @Override
    public String getSubtitle() {
        return "";
    }

    @Override
    public Runnable getPrimaryAction() {
        return ReviewDialogFragment.getDismissRunnable();
    }

    @Override
    public Runnable getSecondaryAction() {
        return EmptyDefaults.emptyRunnable;
    }

    /**
     * Final, so no subclass can make this content non-dismissible.
     */
    @Override
    public final boolean isDismissible() {
        return true;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public String getFooterText() {
        return "";
    }
}
