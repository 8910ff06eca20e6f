package com.philips.lighting.hue.imaging;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;

import com.philips.lighting.hue.HueContentActivity;
import com.philips.lighting.hue.R;
import com.philips.lighting.hue.common.bridge.LightCacheManager;

/**
 * Sizes of the display, the status bar, the action bar and the content area, and small view
 * adjustments that depend on them.
 */
public final class DisplayUtils
{
    /** Alpha of a drawable that stands for a disabled action. */
    private static final int DIM_ALPHA = 77;
    private static final int FULL_ALPHA = 255;

    private DisplayUtils()
    {
    }

    /**
     * The size of the default display, without the system decorations.
     */
    public static Point getDisplaySize(final Context context)
    {
        final Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        final Point size = new Point();
        display.getSize(size);
        return size;
    }

    /**
     * The full size of the display the activity shows on, decorations included.
     */
    public static Point getRealDisplaySize(final Activity activity)
    {
        final Point size = new Point();
        activity.getWindowManager().getDefaultDisplay().getRealSize(size);
        return size;
    }

    /**
     * The size of the content area of the running content activity: the fragment container when
     * it has been laid out, else the display less the status bar and the action bar.
     */
    public static Point getContentSize()
    {
        final HueContentActivity activity = HueContentActivity.getInstance();
        if (activity == null)
        {
            return new Point(0, 0);
        }
        final View content = activity.findViewById(R.id.hue_content);
        if (content != null && content.getWidth() > 0 && content.getHeight() > 0)
        {
            return new Point(content.getWidth(), content.getHeight());
        }
        final Point size = getDisplaySize(activity);
        size.y -= getStatusBarHeight(activity) + getActionBarHeight(activity);
        return size;
    }

    /**
     * The top of the window area that is not covered by the status bar; 0 before layout.
     */
    public static int getVisibleTopOffset(final Activity activity)
    {
        final Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        return frame.top;
    }

    public static int getStatusBarHeight(final Context context)
    {
        final int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    public static int getActionBarHeight(final Context context)
    {
        final TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, value, true))
        {
            return TypedValue.complexToDimensionPixelSize(value.data, context.getResources().getDisplayMetrics());
        }
        final TypedArray array = context.obtainStyledAttributes(new int[] { android.R.attr.actionBarSize });
        final int height = array.getDimensionPixelSize(0, 0);
        array.recycle();
        return height;
    }

    /**
     * Full alpha for an enabled action, a dimmed one for a disabled action. A null drawable is
     * left alone.
     */
    public static void applyDimAlpha(final Drawable drawable, final boolean enabled)
    {
        if (drawable != null)
        {
            drawable.mutate().setAlpha(enabled ? FULL_ALPHA : DIM_ALPHA);
        }
    }

    /**
     * Before API 17 the text of a check box starts under its button: the padding is widened by the
     * button's width there.
     */
    public static void adjustCheckBoxPadding(final Context context, final CheckBox checkBox)
    {
        if (checkBox != null && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1)
        {
            final float density = context.getResources().getDisplayMetrics().density;
            checkBox.setPadding(checkBox.getPaddingLeft() + (int) (32 * density), checkBox.getPaddingTop(),
                checkBox.getPaddingRight(), checkBox.getPaddingBottom());
        }
    }

    /**
     * True while a bridge is chosen as the active one.
     */
    public static boolean hasActiveBridge()
    {
        return LightCacheManager.getInstance().getActiveBridge() != null;
    }
}
