/*
 * Reads two static int limits by reflection, once when this class loads, from
 * android.widget.RemoteViewsAdapter or its nested classes. It uses them to size widget previews
 * and the cache limit. A value that can't be read stays -1, and each getter then falls back to a
 * fixed default.
 */
package com.philips.lighting.hue.wigets.scene;

import android.content.Context;

import com.philips.lighting.hue.common.utilities.ViewUtils;

import java.lang.reflect.Field;

public class RemoteViewsCacheConfig
{
    private static int maxMemoryLimitBytes = -1;
    private static int defaultCacheSize = -1;
    private static int cellWidth = -1;
    private static int cellHeight = -1;

    static
    {
        try
        {
            Class adapterClass = Class.forName("android.widget.RemoteViewsAdapter");

            maxMemoryLimitBytes = findIntField("sMaxMemoryLimitInBytes", adapterClass);
            defaultCacheSize = findIntField("sDefaultCacheSize", adapterClass);
        } catch (Exception e)
        {
            ViewUtils.noOpD();
        }
    }

    /**
     * Searches depth first. When cls has nested classes, only those are searched and the first
     * non-negative value wins. A class's own field is read only when it has no nested classes, and
     * any failure gives -1.
     */
    private static int findIntField(String name, Class cls)
    {
        int result = -1;

        if (cls.getDeclaredClasses().length > 0)
        {
            for (Class c : cls.getDeclaredClasses())
            {
                int r = findIntField(name, c);

                if (r >= 0)
                {
                    result = r;
                    break;
                }
            }
        } else
        {
            try
            {
                Field f = cls.getDeclaredField(name);

                if (f != null)
                {
                    String logMessage = "Class " + cls.getSimpleName() + " contains the filed " + name;
                    ViewUtils.noOpD();
                    f.setAccessible(true);
                    result = (Integer) f.get(null);
                }
            } catch (Exception e)
            {
                String logMessage = "Class " + cls.getSimpleName() + " doesn't contain the filed " + name;
                ViewUtils.noOpD();
            }
        }

        return result;
    }

    /**
     * Returns a shrink factor so that a row of columns cells, each 100dp at 4 bytes per pixel,
     * fits under the limit with 5% spare; the limit is the reflected value, else 2 MiB. Example:
     * at 3 px per dp, 8 columns need 2880000 bytes, and sqrt(2097152*0.95/2880000) gives about
     * 0.83.
     */
    public static float getPreviewScale(final Context ctx, final int columns)
    {
        float result = 1.0F;

        if ((cellHeight == -1) || (cellWidth == -1))
        {
            // default cell size of 100dp
            cellWidth = ViewUtils.dipToPx(ctx, 100);
            cellHeight = ViewUtils.dipToPx(ctx, 100);
        }

        final float compress = 1.0F;

        int imageTileSize = (int) ((cellHeight * cellWidth * compress * compress)) * 4 * columns;

        int maxMem = 2097152;

        if (maxMemoryLimitBytes >= 0)
        {
            maxMem = maxMemoryLimitBytes;
        }

        if (imageTileSize >= maxMem)
        {
            final float margin = 0.95F;
            result = (float) Math.sqrt((maxMem * margin) / (4 * columns * cellHeight * cellWidth));
        }

        return result;
    }

    public static int getCacheSizeLimit()
    {
        int result = 39;

        if (defaultCacheSize >= 0)
        {
            result = defaultCacheSize - 1;
        }

        return result;
    }
}
