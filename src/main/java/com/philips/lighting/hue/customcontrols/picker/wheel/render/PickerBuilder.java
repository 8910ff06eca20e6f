/*
 * Assembles a picker layout from the shared bitmaps and dimensions in PickerResources, choosing
 * images, wheel kind, center and radius by the flags of a PickerStyle. Every picker gets a color
 * wheel and a bitmap overlay. Plain styles add a color label, inner styles add a group icon, and
 * inner styles with an outer ring add a ring image plus small drawer pickers placed on a hexagon
 * around the ring. The matching touch listener is attached to the layout. On debug-signed builds
 * the child count is checked against the base counts that getDrawerCount also reports.
 */
package com.philips.lighting.hue.customcontrols.picker.wheel.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.hue.customcontrols.picker.shapes.BitmapPickerView;
import com.philips.lighting.hue.customcontrols.picker.shapes.ConeDrawable;
import com.philips.lighting.hue.customcontrols.picker.shapes.ShapeProperties;
import com.philips.lighting.hue.customcontrols.picker.labels.PaddedShape;
import com.philips.lighting.hue.customcontrols.picker.labels.TextLabel;
import com.philips.lighting.hue.customcontrols.picker.wheel.PickerLayout;
import com.philips.lighting.hue.customcontrols.picker.shapes.wheel.listeners.ColorViewListener;
import com.philips.lighting.hue.customcontrols.picker.shapes.wheel.listeners.GroupPickerListener;
import com.philips.lighting.hue.customcontrols.picker.shapes.wheel.listeners.ToneSwitchListener;

public final class PickerBuilder
{

    /**
     * Lazily creates one shared builder. Only the first caller's context is used, and the builder
     * keeps that context's application context.
     */
    public static PickerBuilder getInstance(Context aContext)
    {
        if (instance == null)
        {
            instance = new PickerBuilder(aContext);
        }
        return instance;
    }

    private PickerBuilder(Context aContext)
    {
        context = aContext.getApplicationContext();

        resources = PickerResources.getInstance(context);
    }


    /**
     * @param aStyle         A picker style
     * @param aDrawers       Optional number of drawers to create
     * @return the assembled picker
     */
    public final PickerLayout createPicker(PickerStyle aStyle, int... aDrawers)
    {
        // Main picker
        final PickerLayout layout = new PickerLayout(context);


        // Some logic to simplify calculations
        Bitmap image = aStyle.large ? aStyle.active ? resources.bigPickerImage : resources.smallPickerImage
                       : aStyle.active ? resources.roundBigImage : resources.roundSmallImage;
        // Each value is picked by large first, then by active. Large styles take the picker images
        // and values, and the rest take the round images and non-picker values. The points are
        // copied, so later shifts of the layout offset leave the shared resources untouched.
        Point  position = aStyle.large ? new Point(aStyle.active ? resources.bigPickerPosition
                                                   : resources.smallPickerPosition) :
                          new Point(aStyle.active ? resources.bigNonPickerPosition : resources.smallNonPickerPosition);
        Point  center = aStyle.large ? new Point(aStyle.active ? resources.bigPickerCenter : resources.smallPickerCenter)
                        : new Point(aStyle.active ? resources.bigNonPickerPosition : resources.smallNonPickerPosition);
        int    radius = aStyle.large ? aStyle.active ? resources.bigPickerRadius : resources.smallPickerRadius
                        : aStyle.active ? resources.bigNonPickerRadius : resources.smallNonPickerRadius;

        // Top-left corner of the square around the wheel circle. With center (100, 100) and radius
        // 40 it is (60, 60), and the label below spans 80 by 80 from there.
        int x = center.x - radius;
        int y = center.y - radius;

        // The layout takes the overlay image's size, and the chosen position becomes its offset.
        layout.getDimensions().setWidth(image.getWidth());
        layout.getDimensions().setHeight(image.getHeight());
        layout.setOffset(position);

        // Color wheel
        Drawable wheelImage = aStyle.large ? new ConeDrawable() : new GradientDrawable();

        PaddedShape colorWheel = new PaddedShape(context, wheelImage);
        // The wheel radius is passed as the inset of the padded wheel shape.
        colorWheel.setInset(radius);
        colorWheel.getDimensions().setX(x);
        colorWheel.getDimensions().setY(y);

        // Picker overlay
        final BitmapPickerView mainImage = new BitmapPickerView(context, false);
        mainImage.setBitmap(image);

        // Child order matters both for the insertion at index 1 below and for the debug child
        // count.
        layout.addChildren(colorWheel, mainImage);

        if (!aStyle.hasInner)
        {
            // Color display circle
            TextLabel colorLabel = new TextLabel(context);
            colorLabel.getDimensions().setWidth(radius * 2);
            colorLabel.getDimensions().setHeight(radius * 2);
            colorLabel.getDimensions().setX(x);
            colorLabel.getDimensions().setY(y);

            layout.addChildren(colorLabel);

            // Color display listener
            layout.setTouchHandler(new ColorViewListener(colorLabel, colorWheel));
        }
        else
        {
            // Both icon variants are centered on the wheel center by subtracting half of each
            // bitmap's size. Only the normal icon becomes a child; the black one is handed only to
            // the touch listener.
            final Bitmap groupIcon = aStyle.active ? resources.groupIconLarge : resources.groupIconSmall;
            final BitmapPickerView groupIconView = new BitmapPickerView(context, false);
            groupIconView.setBitmap(groupIcon);
            groupIconView.getDimensions().setX(center.x - groupIcon.getWidth() / 2);
            groupIconView.getDimensions().setY(center.y - groupIcon.getHeight() / 2);

            final Bitmap groupIconBlack = aStyle.active ? resources.groupIconBlackLarge : resources.groupIconBlackSmall;
            final BitmapPickerView groupIconBlackView = new BitmapPickerView(context, false);
            groupIconBlackView.setBitmap(groupIconBlack);
            groupIconBlackView.getDimensions().setX(center.x - groupIconBlack.getWidth() / 2);
            groupIconBlackView.getDimensions().setY(center.y - groupIconBlack.getHeight() / 2);

            // Index 1 places the icon between the wheel and the overlay, giving the children
            // wheel, icon, overlay.
            layout.getChildren().add(1, groupIconView);

            if (aStyle.hasOuterRing)
            {
                // Orbit
                final Bitmap ring = resources.groupCircle;
                final BitmapPickerView ringView = new BitmapPickerView(context, false);
                ringView.setBitmap(ring);
                // Centered on the overlay image. A ring wider than the image gets a negative
                // position: a ring 300 wide and an image 200 wide give x -50.
                ringView.getDimensions().setX((image.getWidth() - ring.getWidth()) / 2);
                ringView.getDimensions().setY((image.getHeight() - ring.getHeight()) / 2);

                layout.addChildren(ringView);



                    // Create actual drawers
                    if (aDrawers != null && aDrawers.length > 0)
                    {
                        // Only the first vararg value is read, as the number of drawers. Each
                        // drawer is a SMALL_PLAIN picker, which has no inner part, so the
                        // recursion stops after one level.
                        int               drawersCount = aDrawers[0];
                        final PickerLayout[] pickerDrawers = new PickerLayout[drawersCount];
                        for (int i = 0; i < pickerDrawers.length; i++)
                        {
                            pickerDrawers[i] = createPicker(PickerStyle.SMALL_PLAIN);
                        }
                        layout.addChildren(pickerDrawers);

                        layout.setTouchHandler(new GroupPickerListener(layout, groupIconView, groupIconBlackView,
                            colorWheel));


                        // pass elements for reposition
                        final PickerParts items = new PickerParts(this);

                        items.layout = layout;
                        items.mainImage = mainImage;
                        items.colorWheel = colorWheel;
                        items.groupIcon = groupIconView;
                        items.groupIconBlack = groupIconBlackView;
                        items.ringImage = ringView;
                        items.drawers = pickerDrawers;

                        int outerWidth = items.ringImage.getDimensions().getWidth();
                        int outerHeight = items.ringImage.getDimensions().getHeight();
                        int innerWidth = items.mainImage.getDimensions().getWidth();
                        int innerHeight = items.mainImage.getDimensions().getHeight();

                        // The layout is grown so that the ring fits. With a ring 300 wide and an
                        // image 200 wide, xOffset is 50. Odd differences lose a pixel to integer
                        // division; for example, 101 gives 50 per side.
                        int widthDiff = outerWidth - innerWidth;
                        int heightDiff = outerHeight - innerHeight;

                        int xOffset = widthDiff / 2;
                        int yOffset = heightDiff / 2;

                        ShapeProperties pickerProperties = items.layout.getDimensions();

                        // translate root elmement to match small inner element
                        pickerProperties.translate(-xOffset, -yOffset);
                        // Moving the layout by -50 and widening it by 100 keeps its old area in
                        // the middle.
                        pickerProperties.setWidth(pickerProperties.getWidth() + xOffset * 2);
                        pickerProperties.setHeight(pickerProperties.getHeight() + yOffset * 2);

                        // The offset point is the copy made above, so shifting it by +50 cancels
                        // the move and leaves the absolute position unchanged.
                        items.layout.getOffset().offset(xOffset, yOffset);

                        // translate other elements inside root elements to inherit position from root
                        items.groupIcon.getDimensions().translate(xOffset, yOffset);
                        // Children move by +50 back to their old absolute spots. The ring, placed
                        // at -50, ends at 0, the layout's new edge.
                        items.groupIconBlack.getDimensions().translate(xOffset, yOffset);
                        items.mainImage.getDimensions().translate(xOffset, yOffset);
                        items.colorWheel.getDimensions().translate(xOffset, yOffset);
                        items.ringImage.getDimensions().translate(xOffset, yOffset);

                        // reposition picker drawers
                        arrangeDrawers(items);
                    }
            }
            else
            {
                // Color icon listener
                layout.setTouchHandler(new ToneSwitchListener(layout, groupIconView, groupIconBlackView, colorWheel));
            }
        }

        // The style is stored after all children exist, and the debug check below reads it back
        // from the layout.
        layout.setStyle(aStyle);

        // Debug-signed builds only. A style with an inner part and a ring must have 4 children
        // besides the drawers, and any other style exactly 3; otherwise a RuntimeException is
        // thrown. A plain style gives wheel, overlay and label, and an inner style without a ring
        // gives wheel, icon and overlay.
        if (ViewUtils.isDebugSigned(context))
        {
            PickerStyle pickerStyle = layout.getStyle();
            int pickerChildrenCount = layout.getChildren().size();
            // Taken from the same first vararg value used to build the drawers, or 0 when none was
            // given.
            int extraChildrenCount = aDrawers != null && aDrawers.length > 0 ? aDrawers[0] : 0;

            if (pickerStyle.hasInner && pickerStyle.hasOuterRing)
            {
                int pickerDrawersCount = pickerChildrenCount - extraChildrenCount;

                if (pickerStyle.large && pickerDrawersCount != EXPANDED_PICKER_DRAWERS_BASE_COUNT)
                {
                    throwDrawerCountMismatch("EXPANDED_PICKER_DRAWERS_BASE_COUNT", EXPANDED_PICKER_DRAWERS_BASE_COUNT,
                        pickerDrawersCount);
                }
                if (!pickerStyle.large && pickerDrawersCount != EXPANDED_NO_PICKER_DRAWERS_BASE_COUNT)
                {
                    throwDrawerCountMismatch("EXPANDED_NO_PICKER_DRAWERS_BASE_COUNT",
                        EXPANDED_NO_PICKER_DRAWERS_BASE_COUNT, pickerDrawersCount);
                }
            }
            else
            {
                if (pickerStyle.large && pickerChildrenCount != PICKER_DRAWERS_BASE_COUNT)
                {
                    throwDrawerCountMismatch("PICKER_DRAWERS_BASE_COUNT", PICKER_DRAWERS_BASE_COUNT,
                        pickerChildrenCount);
                }
                if (!pickerStyle.large && pickerChildrenCount != NO_PICKER_DRAWERS_BASE_COUNT)
                {
                    throwDrawerCountMismatch("NO_PICKER_DRAWERS_BASE_COUNT", NO_PICKER_DRAWERS_BASE_COUNT,
                        pickerChildrenCount);
                }
            }
        }

        return layout;
    }

    /**
     * Lays the drawers on the corners of a hexagon centered on the ring's bounds, going clockwise
     * on screen from the top, with y growing downward. Drawers past the sixth match no case and
     * are placed at (0, 0).
     */
    private static void arrangeDrawers(PickerParts aParts)
    {
        int i = 0;
        for (PickerLayout drawer : aParts.drawers)
        {
            // Bounds of the ring around the picker
            Rect bounds = aParts.ringImage.getDimensions().getRect();

            // Distance of each drawer from the ring center
            int diameter = Math.min(bounds.height(), bounds.width()) / 3;

            // Sqrt(3) / 2, ratio of a hexagon's apothem to its circumradius
            double apothem = (Math.sqrt(3.0) / 2);

            // Drawers go to the corners of a hexagon around the ring center
            Point targetPosition = new Point();
            // Example: ring bounds 300 by 300 at (0, 0) give center (150, 150) and distance 100.
            // Drawer 1 goes to (150 + 86, 150 - 50) = (236, 100), since (int)(0.866 * 100) is 86.
            switch (i)
            {
                case 0:
                    targetPosition.x = bounds.centerX();
                    targetPosition.y = bounds.centerY() - diameter;
                    break;
                case 1:
                    targetPosition.x = bounds.centerX() + (int)(apothem * diameter);
                    targetPosition.y = bounds.centerY() - (int)(diameter * 0.5);
                    break;
                case 2:
                    targetPosition.x = bounds.centerX() + (int)(apothem * diameter);
                    targetPosition.y = bounds.centerY() + (int)(diameter * 0.5);
                    break;
                case 3:
                    targetPosition.x = bounds.centerX();
                    targetPosition.y = bounds.centerY() + diameter;
                    break;
                case 4:
                    targetPosition.x = bounds.centerX() - (int)(apothem * diameter);
                    targetPosition.y = bounds.centerY() + (int)(diameter * 0.5);
                    break;
                case 5:
                    targetPosition.x = bounds.centerX() - (int)(apothem * diameter);
                    targetPosition.y = bounds.centerY() - (int)(diameter * 0.5);
                    break;
            }

            // Position the drawer
            drawer.setAbsolutePosition(targetPosition);

            i++;
        }
    }

    /**
     * Always throws. The message names the constant, the expected count and the actual one.
     */
    private static void throwDrawerCountMismatch(String aNameUC, int anExpect, int aReal)
    {
        throw new RuntimeException(aNameUC + " doesn't match the real drawers count [expected:" + anExpect
                                   + ", real:" + aReal + "]");
    }

    /**
     * Reports the same base child counts that the debug check enforces: 4 for styles with an inner
     * part and a ring, and 3 for all others. The large flag chooses between two constants of equal
     * value.
     */
    public static int getDrawerCount(PickerStyle aStyle)
    {
        int count = 0;
        if (aStyle.hasInner && aStyle.hasOuterRing)
        {
            count = aStyle.large ? EXPANDED_PICKER_DRAWERS_BASE_COUNT : EXPANDED_NO_PICKER_DRAWERS_BASE_COUNT;
        }
        else
        {
            count = aStyle.large ? PICKER_DRAWERS_BASE_COUNT : NO_PICKER_DRAWERS_BASE_COUNT;
        }

        return count;
    }

    private Context context;

    private static PickerBuilder instance = null;

    /**
     * Base child counts per style; the + 1 is the ring image added for ring styles.
     */
    private static final int    PICKER_DRAWERS_BASE_COUNT = 3;
    private static final int    NO_PICKER_DRAWERS_BASE_COUNT = 3;
    private static final int EXPANDED_NO_PICKER_DRAWERS_BASE_COUNT = 3 + 1;
    private static final int EXPANDED_PICKER_DRAWERS_BASE_COUNT = 3 + 1;

    /**
     * Shared bitmaps and dimensions, fetched once in the constructor.
     */
    protected PickerResources resources;
}
