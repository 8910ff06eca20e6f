/*
 * Loads thumbnails for media store items in the background and keeps them in two caches.
 * displayImage answers from an in-memory LRU cache keyed by item uuid. On a miss it shows a
 * placeholder, pushes a PhotoToLoad onto the shared photoQueue stack, and starts the
 * ThumbnailQueueThread on first use. That thread calls getThumbnail, which checks MediaCache by
 * media id, else queries the content resolver for the file path, decodes a thumbnail-sized bitmap,
 * stores it, then applies the BitmapTransform and fills the LRU cache. The stack's own monitor
 * guards push, pop and the wait/notify handoff, and stopLoading interrupts the thread and empties
 * both caches.
 */
package com.philips.lighting.hue.helpers;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.util.LruCache;
import android.widget.ImageView;

import com.philips.lighting.hue.R;
import com.philips.lighting.hue.common.pojos.MediaStoreItem;
import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.hue.common.utilities.base.BitmapHelper;
import com.philips.lighting.hue.common.utilities.base.MediaCache;
import com.philips.lighting.hue.bitmaps.BitmapTransform;

/** Loads and caches thumbnails for media store items. */
public class ThumbnailLoader
{
    private final static String logTag = ThumbnailLoader.class.getSimpleName();
    /**
     * Holds transformed thumbnails keyed by item uuid, with its size counted in kilobytes by
     * BitmapLruCache.
     */
    private LruCache            memoryCache;
    
    private ContentResolver     contentResolver = null;
    /**
     * Created here but started only by the first displayImage call that misses the memory cache.
     */
    private ThumbnailQueueThread loaderThread = new ThumbnailQueueThread( this, (byte)0 );
    /**
     * Shared with the worker thread, which reads the stack and the running flag directly.
     */
    PhotoQueue                  photoQueue    = new PhotoQueue( this, (byte)0 );
    boolean                     running       = false;
    private BitmapTransform     imageOptions  = BitmapTransform.IDENTITY;
    private final Activity      activity;
    private final Context       context;
    /**
     * Holds untransformed thumbnails keyed by the media id as a string, unlike memoryCache.
     */
    private final MediaCache    mediaCache;
    
    
    
    public ThumbnailLoader( Context context, Activity activity, BitmapTransform options )
    {
        this.context = context;
        this.activity = activity;
        
        this.imageOptions = ( options == null ? BitmapTransform.IDENTITY : options );
        this.mediaCache = MediaCache.getInstance( this.context );
        
        // Runs the worker at priority 4, just below normal, so decoding yields to the UI thread.
        this.loaderThread.setPriority( Thread.NORM_PRIORITY - 1 );
        this.contentResolver = this.context.getContentResolver();
        
        // create bitmap memory cache (max usage is 1/8th the maximum memory)
        int maxCacheSizeAllowed = (int)( Runtime.getRuntime().maxMemory() / 1024 ) / 8;
        // The budget is in kilobytes to match sizeOf. Example: a 64 MB heap limit gives 65536 KB /
        // 8 = 8192 KB.
        this.memoryCache = new BitmapLruCache( this, maxCacheSizeAllowed );
    }
    
    
    
    private Bitmap getBitmapFromMemory( String key )
    {
        return (Bitmap)this.memoryCache.get( key );
    }
    
    
    
    Bitmap getThumbnail( MediaStoreItem item )
    {
        Cursor cursor = null;
        Bitmap thumbBitmap = null;
        String columnData = MediaStore.MediaColumns.DATA;
        String columnID = MediaStore.MediaColumns._ID;
        
        
        // first try to retrieve from cache...
        try
        {
            // A hit here skips the database query and the file decode, but the transform below
            // still runs.
            thumbBitmap = this.mediaCache.getBitmap( String.valueOf( item.mediaId ) );
            
            if ( thumbBitmap == null )
            {
                // hit the DB and get thumbnails the FIRST time
                
                String selectionParameters = columnID + "=?";
                
                Uri contentPath = item.uri;
                String[] dataProjection = { columnData };
                // Asks for the file path column of the one row whose _ID equals the item's media
                // id.
                cursor = this.contentResolver.query( contentPath, dataProjection, selectionParameters, new String[] { String.valueOf( item.mediaId ) }, null );
                
                if ( cursor != null && cursor.moveToFirst() )
                {
                    int columnIndex = cursor.getColumnIndex( columnData );
                    String filePath = cursor.getString( columnIndex );
                    
                    Point thumbSize = BitmapHelper.getThumbnailSize( this.context );
                    
                    Bitmap full = BitmapHelper.decodeSampledFromFile( filePath, thumbSize.x, thumbSize.y );
                    // Crops the sampled decode to the exact thumbnail size, centered.
                    thumbBitmap = ThumbnailUtils.extractThumbnail( full, thumbSize.x, thumbSize.y );
                    
                    // recycle locals
                    full.recycle();
                    
                    // cache thumbnail
                    this.mediaCache.putBitmap( String.valueOf( item.mediaId ), new BitmapDrawable( this.context.getResources(), thumbBitmap ) );
                }
            }
        }
        catch ( Throwable t )
        {
            String message = "getThumbnail Exception: " + t.getMessage();
            ViewUtils.logDebug();
        }
        
        // Throwable is caught above, so a failed decode or query only leaves thumbBitmap null and
        // falls through to here.
        if ( thumbBitmap != null )
        {
            // get requested transformations
            Bitmap decodedFile = this.imageOptions.transform( thumbBitmap );
            
            // recycle local
            thumbBitmap.recycle();
            
            // add to cache if not already present
            String uuid = item.getUuid();
            
            // Only stores the bitmap when the uuid has no entry, so an existing cached bitmap
            // stays in place.
            if ( getBitmapFromMemory( uuid ) == null )
            {
                memoryCache.put( uuid, decodedFile );
            }
            
            thumbBitmap = decodedFile;
        }
        
        // The cursor is closed outside the try, so it is also released when decoding failed.
        if ( cursor != null )
        {
            cursor.close();
        }
        
        return thumbBitmap;
    }
    
    
    
    public final void displayImage( MediaStoreItem item, ImageView view )
    {
        try
        {
            Bitmap bitmap = this.getBitmapFromMemory( item.getUuid() );
            
            if ( bitmap != null )
            {
                // A cache hit is shown at once on the caller's thread, without queueing anything.
                view.setImageBitmap( bitmap );
            }
            else
            {
                // set to default until we have an item from disk...
                view.setImageResource( R.drawable.empty_thumb );
                
                // queue up item for lookup
                try
                {
                    // drop pending requests for the same view
                    PhotoQueue queue = this.photoQueue;
                    // Removes every pending request for this view, since the view now wants a
                    // different item. The index stays the same after a removal because the next
                    // element shifts into it.
                    int index = 0;
                    
                    try
                    {
                        while ( index < queue.stack.size() )
                        {
                            if ( ( (PhotoToLoad)queue.stack.get( index ) ).view.equals( view ) )
                            {
                                queue.stack.remove( index );
                                continue;
                            }
                            
                            index++;
                        }
                    }
                    catch ( Exception e )
                    {
                        String message = "clean Exception: " + e.getMessage();
                        ViewUtils.logDebug();
                    }
                    
                    PhotoToLoad photoToLoad = new PhotoToLoad( this, item, view, this.activity );
                    
                    // Pushing and notifying on the stack's monitor wakes the worker if it is
                    // blocked in wait. The stack is last-in first-out, so the newest request is
                    // loaded first.
                    synchronized ( this.photoQueue.stack )
                    {
                        this.photoQueue.stack.push( photoToLoad );
                        this.photoQueue.stack.notifyAll();
                    }
                    
                    // Only a thread that has never started can be started. After the worker has
                    // ended, later requests are still queued but no thread runs them.
                    if ( this.loaderThread.getState() == Thread.State.NEW )
                    {
                        this.loaderThread.start();
                    }
                }
                catch ( Exception e )
                {
                    String message = "queuePhoto Exception: " + e.getMessage();
                    ViewUtils.logDebug();
                }
            }
        }
        catch ( Exception e )
        {
            String message = "displayImage Exception: " + e.getMessage();
            ViewUtils.logDebug();
        }
    }
    
    
    
    public final void stopLoading()
    {
        // stop the thumbnail queue thread
        this.loaderThread.interrupt();
        // The interrupt ends the worker, either out of wait or at its check at the end of the
        // loop.
        this.running = false;
        
        // clear our memory cache
        this.memoryCache.evictAll();
        
        if ( this.mediaCache != null )
        {
            // Emptying mediaCache also drops the decoded thumbnails, so the next load goes back to
            // the database and the file.
            this.mediaCache.clear();
        }
        
        // tell java to clean up
        System.gc();
    }
}
