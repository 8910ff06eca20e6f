/*
 * Fills a grid with bundled photo thumbnails, preceded by a camera tile when loading is set. That
 * tile takes position 0, and toAdapterPosition shifts every later position down by one into
 * thumbIds, imageIds and imageTitles, which line up by index. Thumbnails are decoded at
 * BitmapHelper's thumbnail size, passed through a MediaImageCache transform and kept in a
 * SparseArray keyed by array index until recycle frees them. Each tile's view id is set to its
 * grid position so PhotoItemClickListener can map a click back to a photo.
 */
package com.philips.lighting.hue.adapters;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.philips.lighting.hue.HueContentActivity;
import com.philips.lighting.hue.R;
import com.philips.lighting.hue.common.utilities.base.BitmapHelper;
import com.philips.lighting.hue.imaging.BitmapUtils;
import com.philips.lighting.hue.listeners.MediaItemListener;
import com.philips.lighting.hue.bitmaps.BitmapTransform;
import com.philips.lighting.hue.bitmaps.MediaImageCache;

public final class PhotoGridAdapter extends PlaceholderImageAdapter
{
    /**
     * Assigned by PhotoItemClickListener just before launching the camera.
     */
    Activity activity;
    private View.OnClickListener itemClickListener;
    private BitmapTransform bitmapLoader;
    MediaItemListener clickListener;
    /**
     * Full-size images; entry j belongs to thumbIds[j] and imageTitles[j].
     */
    Integer[] imageIds;
    /**
     * Names sent with the photo-selected analytics event, indexed like thumbIds.
     */
    public String imageTitles[] = {
        "Beach", "Jump!", "Layla", "Robin", "Greece", "Pencils", "Merrygoround", "Feet Up", "Hammock", "Deep Sea", 
        "Ski", "Rainbow", "Sunset", "Taj", "Full bright", "Read", "Rise and shine", "Twilight", "Snooze"
    };
    private SparseArray bitmapCache;
    private Integer[] thumbIds = {
        R.drawable.thumb_beachflowers, R.drawable.thumb_beachjump, R.drawable.thumb_dog, R.drawable.thumb_hands, R.drawable.thumb_houseingreece, R.drawable.thumb_colourpencils, R.drawable.thumb_merrygoround, R.drawable.thumb_socks, R.drawable.thumb_woman_in_hammock, R.drawable.thumb_jellyfish, 
        R.drawable.thumb_montblanc, R.drawable.thumb_rainbow, R.drawable.thumb_sunrise, R.drawable.thumb_tajmahal, R.drawable.thumb_fullbright, R.drawable.thumb_read, R.drawable.thumb_riseandshine, R.drawable.thumb_twilight, R.drawable.thumb_snooze
    };

    public PhotoGridAdapter(HueContentActivity mainactivity, boolean loadingnew, boolean fromcamera, MediaItemListener menulistener)
    {
        super(mainactivity);
        imageIds = (new Integer [] {
            R.drawable.beachflowers_img, R.drawable.beachjump_img, R.drawable.dog_img, R.drawable.hands_img, R.drawable.houseingreece_img, R.drawable.colourpencils_img, R.drawable.merrygoround_img, R.drawable.socks_img, R.drawable.woman_in_hammock_img, R.drawable.jellyfish_img, 
            R.drawable.montblanc_img, R.drawable.rainbow_img, R.drawable.sunrise_img, R.drawable.tajmahal_img, R.drawable.fullbright_img, R.drawable.reading_img, R.drawable.riseandshine_img, R.drawable.twilight_img, R.drawable.snooze_img
        });
        clickListener = null;
        bitmapLoader = BitmapTransform.IDENTITY;
        itemClickListener = new PhotoItemClickListener(PhotoGridAdapter.this);
        // Sized to the thumbnail count; each thumbnail is decoded at most once until recycle
        // clears the cache.
        bitmapCache = new SparseArray(thumbIds.length);
        loading = loadingnew;
        selected = fromcamera;
        clickListener = menulistener;
        bitmapLoader = new MediaImageCache(mainactivity);
    }

    @Override
    public final int getCount()
    {
        // Example: 19 thumbnails give 19 tiles, or 20 when loading adds the leading camera tile.
        int i = thumbIds.length;
        if(loading)
            i++;
        return i;
    }

    @Override
    public final Object getItem(int i)
    {
        int j = toAdapterPosition(i);
        // Position 0 in loading mode maps to -1 and returns null.
        return j < 0 ? null : thumbIds[j];
    }

    @Override
    public final long getItemId(int i)
    {
        return (long)i;
    }

    final int toAdapterPosition(int i)
    {
        if(loading)
            i--;
        return i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        ImageView imageview = (ImageView)super.getView(i, view, viewgroup);
        imageview.setOnClickListener(itemClickListener);
        // The id is the grid position, not the array index; the click listener converts it with
        // toAdapterPosition.
        imageview.setId(i);
        if(loading && i == 0)
        {
            imageview.setImageBitmap(getPlaceholder());
        } else
        {
            int j = toAdapterPosition(i);
            if(bitmapCache.get(j) == null)
            {
                Point point = BitmapHelper.getThumbnailSize(context);
                Resources resources = context.getResources();
                int k = thumbIds[j].intValue();
                int l = point.x;
                int i1 = point.y;
                // The source bitmap is recycled right after transform, so transform must return a
                // different bitmap.
                Bitmap bitmap = BitmapHelper.decodeSampledResource(resources, k, l, i1);
                Bitmap bitmap1 = bitmapLoader.transform(bitmap);
                bitmap.recycle();
                bitmapCache.put(j, bitmap1);
            }
            imageview.setImageBitmap((Bitmap)bitmapCache.get(j));
        }
        return imageview;
    }

    /**
     * Recycles every cached bitmap that is still alive and empties the cache, so a later getView
     * decodes thumbnails again.
     */
    @Override
    public final void recycle()
    {
        for(int i = 0; i < bitmapCache.size(); i++)
        {
            int j = bitmapCache.keyAt(i);
            Bitmap bitmap = (Bitmap)bitmapCache.get(j);
            if(BitmapUtils.isBitmapAlive(bitmap))
                bitmap.recycle();
        }

        bitmapCache.clear();
    }
}
