/*
 * Base for grids of image thumbnails. getView only creates or reuses an ImageView sized to the
 * thumbnail size from BitmapHelper and cropped to fill it; subclasses supply the image.
 * getPlaceholder draws, once, a rounded translucent tile with a centered camera icon and caches it
 * for reuse until recycle passes it to BitmapUtils.
 */
package com.philips.lighting.hue.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.philips.lighting.hue.HueContentActivity;
import com.philips.lighting.hue.R;
import com.philips.lighting.hue.common.utilities.base.BitmapHelper;
import com.philips.lighting.hue.imaging.BitmapUtils;

/**
 * A base adapter which displays images placeholders on screen, but has to be loaded by their subclassing class.
 */
public abstract class PlaceholderImageAdapter extends BaseAdapter
{
    
    protected final Context context;
    /**
     * Thumbnail width in x and height in y, used both for each ImageView's layout size and for the
     * placeholder bitmap's size.
     */
    protected final Point screenSize;
    
    protected Bitmap placeholder;
    
    protected boolean selected;
    protected boolean loading;
    
    /**
     * Initialises the adapter and computes the thumbnail size.
     * 
     * @param context The context to display in
     */
    protected PlaceholderImageAdapter(final Context context)
    {
        super();
        
        this.context = context;
        
        this.screenSize = BitmapHelper.getThumbnailSize(this.context);
    }
    
    @Override
    public View getView(int position, View convertView, final ViewGroup parent)
    {
        ImageView imageView;
        
        // A recycled convertView is taken to be an ImageView made here, so it already has its size
        // and scale type.
        if (convertView == null)
        {
            imageView = new ImageView(this.context);
            imageView.setAdjustViewBounds(true);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setLayoutParams(new AbsListView.LayoutParams(this.screenSize.x, this.screenSize.y));
        }
        else
        {
            imageView = (ImageView)convertView;
        }
        
        return imageView;
    }
    
    /**
     * Returns the placeholder image
     */
    protected final Bitmap getPlaceholder()
    {
        if (this.placeholder == null)
        {
            int width = this.screenSize.x;
            int height = this.screenSize.y;
            
            Bitmap placeholderBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(placeholderBitmap);
            
            // Resources come from the HueContentActivity instance, not from this adapter's
            // context.
            Resources resources = HueContentActivity.getInstance().getResources();
            
            int backgroundColor = resources.getColor(R.color.transparent_white_20_percent);
            int roundness = resources.getDimensionPixelSize(R.dimen.image_roundness);
            
            Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            backgroundPaint.setColor(backgroundColor);
            RectF rectF = new RectF(0, 0, width, height);
            canvas.drawRoundRect(rectF, roundness, roundness, backgroundPaint);
            
            Bitmap camera = BitmapFactory.decodeResource(resources, R.drawable.camera_icon);
            // Integer centering: for a 200-pixel-wide tile and a 48-pixel icon, the left edge is
            // (200 - 48) / 2 = 76.
            int cameraLeft = (width - camera.getWidth()) / 2;
            int cameraTop = (height - camera.getHeight()) / 2;
            canvas.drawBitmap(camera, cameraLeft, cameraTop, new Paint());
            
            this.placeholder = placeholderBitmap;
        }
        
        return this.placeholder;
    }
    
    /**
     * Recycle Bitmap
     */
    public void recycle()
    {
        BitmapUtils.recycleBitmap(this.placeholder);
    }
    
}
