/*
 * Drains the owner's photo stack, one request at a time. It blocks on the stack's monitor while
 * the stack is empty, pops the newest request under that lock, and loads its thumbnail through
 * owner.getThumbnail off the UI thread. When the view still wants that item, it posts a
 * BitmapDisplayer to the request's activity. The loop ends on interruption, on any exception such
 * as the InterruptedException out of wait, or once owner.running reads true.
 */
package com.philips.lighting.hue.helpers;

import android.graphics.Bitmap;

final class ThumbnailQueueThread extends Thread
{
    final ThumbnailLoader owner;

    @Override
    public final void run()
    {
        try
        {
            while ( true )
            {
                // check for interruption
                if ( this.owner.running )
                {
                    break;
                }
                
                if ( this.owner.photoQueue.stack.size() == 0 )
                {
                    // wait if queue is empty
                    synchronized ( this.owner.photoQueue.stack )
                    {
                        // The owner's notifyAll after a push ends this wait.
                        this.owner.photoQueue.stack.wait();
                    }
                }
                
                // The size is checked again because wait can return without a request, for example
                // on interruption.
                if ( this.owner.photoQueue.stack.size() != 0 )
                {
                    PhotoToLoad photoToLoad;
                    
                    synchronized ( this.owner.photoQueue.stack )
                    {
                        photoToLoad = (PhotoToLoad)this.owner.photoQueue.stack.pop();
                    }
                    
                    Bitmap loadedBitmap = this.owner.getThumbnail( photoToLoad.item );
                    
                    Object tag = photoToLoad.view.getTag();
                    
                    // The view's tag must equal the item's uuid when loading finishes, otherwise
                    // the bitmap is dropped. This covers views that were reused for another item
                    // in the meantime.
                    if ( ( tag != null ) && ( tag.equals( photoToLoad.item.getUuid() ) ) )
                    {
                        BitmapDisplayer bitmapDisplayer = new BitmapDisplayer( this.owner, loadedBitmap, photoToLoad.view );
                        
                        // actually set the image in our UI thread
                        if ( !photoToLoad.activity.isFinishing() )
                        {
                            // Nothing is posted to an activity that is finishing.
                            photoToLoad.activity.runOnUiThread( bitmapDisplayer );
                        }
                    }
                }
                
                // check for interruption
                if ( Thread.interrupted() )
                {
                    // Thread.interrupted() also clears the flag, and the thread then leaves the
                    // loop.
                    break;
                }
            }
        }
        catch ( Exception e )
        {
            // allow thread to exit
        }
    }
    
    

    private ThumbnailQueueThread( ThumbnailLoader owner )
    {
        super();
        
        this.owner = owner;
    }


    /**
     * Delegates to the private constructor, and the byte argument is not used.
     */
    ThumbnailQueueThread( ThumbnailLoader owner, byte b )
    {
        this( owner );
    }
}
