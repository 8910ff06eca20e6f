/*
 * Page background image view that, on tablets, scales and centers its bitmap through an image
 * matrix so it covers the whole view. The matrix is rebuilt whenever the view size or the
 * background changes. setBackground swaps in the drawable of a DrawableState, recycles the
 * previous state's bitmap when that state owns it, and records the bitmap size that
 * updateImageMatrix needs. onDraw skips drawing a bitmap that BitmapUtils.isUsable rejects.
 */
package com.philips.lighting.hue.views.dashboard.page;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.WindowManager;
import android.widget.ImageView;

import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.hue.customcontrols.appbackground.crossfade.DrawableState;
import com.philips.lighting.hue.imaging.BitmapUtils;
import com.philips.lighting.hue.views.dashboard.images.RecyclingImageView;

public class PageBackgroundImageView extends RecyclingImageView
{
    
    private final Matrix imageMatrix = new Matrix();
    /**
     * Both stay -1 until a background with a bitmap is set, and updateImageMatrix does nothing
     * while either is -1.
     */
    private int bitmapWidth = -1;
    private int bitmapHeight = -1;
    private int lastRotation = -1;
    private DrawableState backgroundState;
    private boolean isTablet = false;
    
    public PageBackgroundImageView(final Context context)
    {
        this(context, null);
    }
    
    public PageBackgroundImageView(final Context context, final AttributeSet attrs)
    {
        super(context.getApplicationContext(), attrs);
        isTablet = ViewUtils.isTablet(getResources());
        
        if (isTablet)
        {
            // ImageView draws with the matrix from setImageMatrix only under the matrix scale
            // type.
            setScaleType(ImageView.ScaleType.MATRIX);
        }
    }
    
    @Override
    protected void onDraw(final Canvas canvas)
    {
        final Drawable drawable = getDrawable();
        if (!(drawable instanceof BitmapDrawable) || BitmapUtils.isUsable(((BitmapDrawable) drawable).getBitmap()))
        {
            super.onDraw(canvas);
        }
    }
    
    private void updateImageMatrix(final int currentRotation)
    {
        final boolean hasImageValues = (bitmapWidth != -1 && bitmapHeight != -1);
        if (!hasImageValues)
        {
            return;
        }
        lastRotation = currentRotation;
        
        imageMatrix.reset();
        
        final int viewHeight = getHeight();
        final int viewWidth = getWidth();
        // Scale the bitmap so it covers the whole view and center it.
        final double scale = Math.max((double) viewHeight / bitmapHeight, (double) viewWidth / bitmapWidth);
        final int paddingLeftRotate = (getWidth() - (int) (bitmapWidth * scale)) / 2;
        final int paddingTopRotate = (getHeight() - (int) (bitmapHeight * scale)) / 2;
        
        imageMatrix.postScale((float) scale, (float) scale);
        imageMatrix.postTranslate(paddingLeftRotate, paddingTopRotate);
        
        setImageMatrix(imageMatrix);
        invalidate();
    }
    
    @Override
    protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);
        ViewUtils.logDebug();
        // The cover scale depends on the view size, so the matrix is rebuilt on every size change.
        if (isTablet)
        {
            updateImageMatrix(getCurrentScreenRotation());
        }
    }
    
    /**
     * Shows the image of the given background state. The bitmap of the previous state is recycled
     * when that state is flagged for it and differs from the new one.
     *
     * @param aBackgroundState
     * the State representing the background that should be placed on this view
     */
    public void setBackground(final DrawableState aBackgroundState)
    {
        // A state without a drawable is ignored, and the current background and state stay as they
        // are.
        if (aBackgroundState.drawable == null)
        {
            return;
        }
        
        final Drawable drawable = getDrawable();
        
        // The old bitmap is recycled only when the old state owns it and differs from the new one.
        // This runs before the swap, while the old bitmap is still the shown drawable.
        if (backgroundState != null && backgroundState.ownsBitmap && !backgroundState.equals(aBackgroundState) && drawable instanceof BitmapDrawable)
        {
            Bitmap cmpBitmap = ((BitmapDrawable) drawable).getBitmap();
            if (BitmapUtils.isUsable(cmpBitmap))
            {
                cmpBitmap.recycle();
            }
        }

        // This goes through RecyclingImageView.setImageDrawable, so the attach counts of
        // recyclable drawables are updated.
        super.setImageDrawable(aBackgroundState.drawable);
        // When the new drawable has no bitmap, the previous width and height are kept for the
        // matrix.
        if (aBackgroundState.drawable instanceof BitmapDrawable && ((BitmapDrawable) aBackgroundState.drawable).getBitmap() != null)
        {
            final BitmapDrawable bmpDrawable = (BitmapDrawable) aBackgroundState.drawable;
            Bitmap bitmap = bmpDrawable.getBitmap();
            bitmapWidth = bitmap.getWidth();
            bitmapHeight = bitmap.getHeight();
        }
        updateImageMatrix(getCurrentScreenRotation());

        // Stored last so the ownership and equality checks above compare against the previous
        // state.
        backgroundState = aBackgroundState;
    }
    
    private int getCurrentScreenRotation()
    {
        return ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
    }
}
