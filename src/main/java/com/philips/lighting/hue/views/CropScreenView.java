/*
 * Hosts a pan-and-zoom view for cropping an image. The image is given directly or loaded from a
 * file path, and the cropped bitmap and the crop flags are read back from the same pan-zoom view.
 */
package com.philips.lighting.hue.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.philips.lighting.hue.R;
import com.philips.lighting.hue.common.helpers.TypefaceHelper;
import com.philips.lighting.hue.customcontrols.PanZoomView;
import com.philips.lighting.hue.imaging.BitmapLoader;

import java.io.File;

public class CropScreenView extends RelativeLayout
{
    private PanZoomView panZoomView = null;

    public CropScreenView(Context context)
    {
        this(context, null);
    }

    public CropScreenView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public CropScreenView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.cropscreen, this);

        panZoomView = (PanZoomView) findViewById(R.id.background_image);

        TypefaceHelper.applyBookFont(this);
    }

    public final boolean setCropImage(final BitmapDrawable image)
    {
        // A null drawable returns false and leaves the current image. Otherwise the image is set
        // and the view is redrawn.
        if (image == null)
            return false;

        panZoomView.setImage(image);
        panZoomView.invalidate();

        return true;
    }

    public final boolean loadCropImage(final String path)
    {
        // Returns false for a null path or when the loader yields no bitmap. The bitmap is wrapped
        // with this view's resources before it is shown.
        if (path == null)
            return false;

        final Bitmap bitmap = BitmapLoader.loadFileBitmap(new File(path));
        if (bitmap == null)
            return false;

        setCropImage(new BitmapDrawable(getResources(), bitmap));

        return true;
    }

    public final void recycleImage()
    {
        // Releases the image and drops the pan-zoom reference. The methods below use that field,
        // so they must not be called after this. A second call does nothing.
        if (panZoomView != null)
        {
            panZoomView.recycleImage();
            panZoomView = null;
        }
    }
    
    public Bitmap getCroppedBitmap()
    {
        return this.panZoomView.getImageBitmap();
    }
    
    public void setIsCropRectFullScreen(boolean useFullScreen)
    {
        this.panZoomView.setIsCropRectFullScreen(useFullScreen);
    }

    /**
     * These report the pan-zoom view's panned and rotated fields as they stand.
     */
    public final boolean isCropFullWidth()
    {
        return this.panZoomView.panned;
    }

    public final boolean isCropFullHeight()
    {
        return this.panZoomView.rotated;
    }
}
