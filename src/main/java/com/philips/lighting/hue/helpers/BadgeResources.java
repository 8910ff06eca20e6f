package com.philips.lighting.hue.helpers;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.philips.lighting.hue.common.helpers.TypefaceHelper;
import com.philips.lighting.hue.common.utilities.ViewUtils;

/**
 * The look of the notification badge in the action bar: a red disc of icon size and the font of
 * its number. Shared by every badge; made on first use.
 */
public final class BadgeResources
{
    /** The badge size in dp, the size of an action bar icon. */
    private static final int BADGE_DP = 32;

    public static Drawable badgeDrawable;
    public static Typeface typeface;
    public final Context context;

    public BadgeResources(final Activity activity)
    {
        context = activity.getApplicationContext();
        if (badgeDrawable == null)
        {
            final GradientDrawable disc = new GradientDrawable();
            disc.setShape(GradientDrawable.OVAL);
            disc.setColor(Color.RED);
            final int size = ViewUtils.dipToPx(context, BADGE_DP);
            disc.setBounds(0, 0, size, size);
            badgeDrawable = disc;
        }
        if (typeface == null)
        {
            typeface = TypefaceHelper.getLightTypeface(context);
        }
    }
}
