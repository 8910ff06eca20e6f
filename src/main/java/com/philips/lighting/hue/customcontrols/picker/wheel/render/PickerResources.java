/*
 * Loads, once, every bitmap and pixel dimension PickerBuilder needs for the four large/active
 * combinations, for the group icons and for the ring. getInstance creates the single instance on
 * first use with the application context of the given context. Later calls return that instance
 * whatever context they pass. Dimensions are read as floats and truncated to whole pixels before
 * they are stored.
 */
package com.philips.lighting.hue.customcontrols.picker.wheel.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;

import com.philips.lighting.hue.R;

/**
 * Assets for the color picker
 */
final class PickerResources
{
    /**
     * Large picker set: wheel image plus the wheel center, layout offset and wheel radius in
     * pixels, used for large active styles. The small set below serves large styles that are not
     * active.
     */
    final Bitmap bigPickerImage;
    final Point bigPickerCenter;
    final Point bigPickerPosition;
    final int   bigPickerRadius;

    final Bitmap smallPickerImage;
    final Point smallPickerCenter;
    final Point smallPickerPosition;
    final int   smallPickerRadius;

    /**
     * Round images for styles that are not large. Their position and radius pairs follow, and the
     * builder also uses each position as the wheel center.
     */
    final Bitmap roundSmallImage;

    final Point smallNonPickerPosition;
    final int   smallNonPickerRadius;

    final Bitmap roundBigImage;

    final Point bigNonPickerPosition;
    final int   bigNonPickerRadius;

    /**
     * Group icon bitmaps: the large ones serve active inner styles, and the small ones serve the
     * rest. The ring image is shared by all ring styles.
     */
    final Bitmap groupCircle;
    final Bitmap groupIconBlackLarge;
    final Bitmap groupIconLarge;
    final Bitmap groupIconBlackSmall;
    final Bitmap groupIconSmall;

    private static PickerResources instance = null;

    /**
     * Returns the cached instance; the context is used only on the first call.
     */
    static PickerResources getInstance (Context aContext)
    {
        if (instance == null)
        {
            instance = new PickerResources(aContext);
        }
        return instance;
    }

    private PickerResources(Context aContext)
    {
        // Get assets
        context = aContext.getApplicationContext();

        // Each asset is decoded here once, so every picker built later shares the same Bitmap
        // objects.
        smallPickerImage = BitmapFactory.decodeResource(context.getResources(), R.drawable.colorpicker_small);
        bigPickerImage = BitmapFactory.decodeResource(context.getResources(), R.drawable.colorpicker_big);

        bigPickerCenter = new Point(getDimension2(R.dimen.big_picker_center_x),
            getDimension2(R.dimen.big_picker_center_y));
        bigPickerPosition = new Point(getDimension2(R.dimen.big_picker_position_x),
            getDimension2(R.dimen.big_picker_position_y));
        bigPickerRadius = getDimension2(R.dimen.big_picker_radius);

        smallPickerCenter = new Point(getDimension2(R.dimen.small_picker_center_x),
            getDimension2(R.dimen.small_picker_center_y));
        smallPickerPosition = new Point(getDimension2(R.dimen.small_picker_position_x),
            getDimension2(R.dimen.small_picker_position_y));
        smallPickerRadius = getDimension2(R.dimen.small_picker_radius);

        roundSmallImage = BitmapFactory.decodeResource(context.getResources(), R.drawable.colorpicker_round_small);
        roundBigImage = BitmapFactory.decodeResource(context.getResources(), R.drawable.colorpicker_round_big);
        smallNonPickerPosition = new Point(getDimension2(R.dimen.small_non_picker_position_x),
            getDimension2(R.dimen.small_non_picker_position_y));
        smallNonPickerRadius = getDimension2(R.dimen.small_non_picker_radius);
        bigNonPickerPosition = new Point(getDimension2(R.dimen.big_non_picker_position_x),
            getDimension2(R.dimen.big_non_picker_position_y));
        bigNonPickerRadius = getDimension2(R.dimen.big_non_picker_radius);


        groupCircle = BitmapFactory.decodeResource(context.getResources(), R.drawable.groupcircle);
        groupIconBlackLarge = BitmapFactory.decodeResource(context.getResources(), R.drawable.groupicon_black);
        groupIconLarge = BitmapFactory.decodeResource(context.getResources(), R.drawable.groupicon);
        groupIconBlackSmall = BitmapFactory.decodeResource(context.getResources(), R.drawable.groupicon_black_small);
        groupIconSmall = BitmapFactory.decodeResource(context.getResources(), R.drawable.groupicon_small);
    }

    // Dimension resource truncated to whole pixels
    private int getDimension2(int id)
    {
        // getDimension returns pixels as a float, so a value of 40.7 is stored as 40.
        return (int)context.getResources().getDimension(id);
    }

    private Context context;
}
