package com.philips.lighting.hue.adapters;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.philips.lighting.hue.HueContentActivity;
import com.philips.lighting.hue.common.pojos.MediaStoreItem;
import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.hue.listeners.MediaItemListener;
import com.philips.lighting.hue.helpers.ThumbnailLoader;
import com.philips.lighting.hue.bitmaps.MediaImageCache;

import java.util.ArrayList;
import java.util.List;

/**
 * Image grid over the external and internal media stores. When loading is set, position 0 is a
 * camera tile and getCount adds one for it.
 */
public class MediaStoreAdapter extends PlaceholderImageAdapter {
	/**
	 * contentUris and idColumns are parallel by index: query i uses contentUris[i] with
	 * idColumns[i].
	 */
	private static final Uri[] contentUris = new Uri[] {
			MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
			MediaStore.Images.Media.INTERNAL_CONTENT_URI };
	private static final String[] idColumns = new String[] {
			MediaStore.Images.ImageColumns._ID,
			MediaStore.Images.ImageColumns._ID };
	/**
	 * This projection is used for every query, so each idColumn must be present in it for
	 * getColumnIndex to find it.
	 */
	private static final String[] dataColumns = new String[] {
			MediaStore.Images.ImageColumns.DATA,
			MediaStore.Images.ImageColumns._ID };

	// items is our media store results of our query. 
    // It may contain MediaStoreItems from both the external storage as the internal storage.
	private List items = null;

	@Override
    public Object getItem(int position)
    {
        return getItemAt(position);
    }

    // Helper image loader, uses images from the shared media store
    private ThumbnailLoader imageLoader = null;

    /**
     * Items are queried during construction, on the calling thread.
     */
    public MediaStoreAdapter(HueContentActivity context,
            MediaItemListener selectionListener, boolean showLoadingImage,
            boolean launchedFromSetup) {
        super(context);

        this.selectionListener = selectionListener;
        this.loading = showLoadingImage;
        this.launchedFromSetup = launchedFromSetup;

        MediaImageCache imageCache = new MediaImageCache(super.context);
        imageLoader = new ThumbnailLoader(context, context, imageCache);

        items = new ArrayList();
        reloadItems();
    }

    // Our selection callback when a user selects an image
    MediaItemListener selectionListener = null;

    /**
     * Set by recycle(). After that, getView binds nothing and clicks are ignored.
     */
    boolean recycled = false;

    // Our activity
    Activity activity;

    // Our click listener, so we know when a user selects an image in our grid
    private View.OnClickListener clickListener = new MediaImageClickListener(
            this);

    // Indicates if the camera is launched from setup mode
    final boolean launchedFromSetup;

    private void reloadItems() {
        List result = null;

        int contentUriCount = contentUris.length;
        // Clearing first keeps repeated reloads from duplicating entries. External items come
        // before internal ones.
        items.clear();

        for (int i = 0; i < contentUriCount; ++i) {
            result = this.queryItems(contentUris[i], idColumns[i]);
            items.addAll(result);
        }
    }

    // Query the media store and return a list of image IDs
    private List queryItems(Uri contentUri, String idColumn) {
        List items = new ArrayList();

        Cursor cursor = this.context.getContentResolver().query(contentUri,
                dataColumns, null, null, null);

        if (cursor != null) {
            int cursorIndex = cursor.getColumnIndex(idColumn);

            if (cursor.moveToFirst()) {
                do {
                    // A row whose id cannot be read is skipped, so one bad row does not abort the
                    // rest.
                    try {
                        long id = cursor.getLong(cursorIndex);

                        MediaStoreItem storeItem = new MediaStoreItem(
                                contentUri, id, null);
                        items.add(storeItem);
                    } catch (Exception ex) {
                        MediaStoreAdapter.class.getSimpleName();
                        ex.toString();
                        ViewUtils.noOp();
                    }
                } while (cursor.moveToNext());
            }

            // A null cursor yields an empty list for that URI.
            cursor.close();
        }

        return items;
    }

    @Override
    public int getCount() {
        int count = items.size();

        if (this.loading) {
            // first image is our camera
            count += 1;
        }

        return count;
    }

    /**
     * With loading set, positions 1..n map to items 0..n-1 (e.g. position 3 reads items[2]).
     * Position 0 is not shifted.
     */
    public final MediaStoreItem getItemAt(int position) {
        int imagePos = position;

        if (this.loading && position > 0) {
            // first image is our 'camera'
            imagePos -= 1;
        }
        // Positions must stay within the item list. After recycle() the list is empty, so every
        // index fails here.
        MediaStoreItem storeItem = (MediaStoreItem) this.items.get(imagePos);
        return storeItem;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = (ImageView) super.getView(position, convertView,
                parent);

        // The view id carries the position so the click listener can map a tap back to its item.
        imageView.setId(position);

        if (!this.recycled) {
            // Make sure we get notified of user (image) selection
            imageView.setOnClickListener(this.clickListener);

            if (this.loading && position == 0) {
                // Show our special image that indicates it's a camera.
                imageView.setImageBitmap(this.getPlaceholder());
            } else {
                // Load our image. The tag is set first: the loader thread shows a loaded image
                // only in a view tagged with its item.
                MediaStoreItem storeItem = getItemAt(position);
                imageView.setTag(storeItem.getUuid());
                imageLoader.displayImage(storeItem, imageView);
            }
        }

        return imageView;
    }

    @Override
    public final void recycle() {
		items.clear();
		imageLoader.stopLoading();
		this.recycled = true;
	}
}
