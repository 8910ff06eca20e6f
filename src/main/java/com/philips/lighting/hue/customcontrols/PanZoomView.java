/*
 * Shows a bitmap that the user drags, pinch-zooms and rotates beneath a dimmed overlay with a
 * clear crop rectangle, and can render the area inside that rectangle to a new bitmap. The touch
 * handler rebuilds matrix from savedMatrix, a snapshot taken at each gesture start, so each move
 * applies the whole offset since that start instead of adding up small steps. onSizeChanged sizes
 * the crop rectangle, and then updateMatrix fits and centres the image to it; setImage reruns that
 * fit. baseScale carries the zoom across separate pinches so the minimum-size check sees the total
 * scale.
 */
package com.philips.lighting.hue.customcontrols;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.hue.imaging.BitmapUtils;

public class PanZoomView extends View implements View.OnTouchListener {

    /**
     * Sizes in pixels; imageWidth and imageHeight stay 0 until setImage receives a bitmap.
     */
    private float viewWidth, viewHeight, imageHeight, imageWidth;
    private TouchMode mode = TouchMode.NONE;
    private Matrix matrix = new Matrix();
    private Matrix savedMatrix = new Matrix();
    private Bitmap image;// Image passed to the view to pan and zoom
    /**
     * baseScale is the product of finished pinches, and scaleFactor is the ratio of the current
     * pinch's finger spacing to its starting spacing.
     */
    private float baseScale = 1f, scaleFactor = 1f; // Current scaling because of zoom
    private PointF startPoint = new PointF();
    private PointF midPoint = new PointF();
    /**
     * Finger spacing and angle recorded when a pinch starts; moves are measured against them.
     */
    private float oldDistance = 1f;
    private float oldRotation = 0f;
    private Rect cropRect = new Rect(); // The rectangle that the image will actually be cropped to
    private Context context = null;
    private Paint overlayPaint = null;
    private Paint borderPaint = null;
    private Paint bitmapPaint = null;
    private boolean isCropRectFullScreen = false;
    /**
     * When true, onTouch ignores all input and updateMatrix drops the 3x cap on the initial fit.
     */
    private boolean scaleLimited = false;
    /**
     * Set once a drag or pinch has moved the image; nothing in this class clears them.
     */
    public boolean panned = false;
    public boolean rotated = false;

    public PanZoomView(Context context) {
        
        this(context, null, 0);
    }

    public PanZoomView(Context context, AttributeSet attrs) {

        this(context, attrs, 0);
    }

    public PanZoomView(Context context, AttributeSet attrs, int defStyle) {

        super(context, attrs, defStyle);
        setOnTouchListener(this);

        this.context = context;
        borderPaint = new Paint();
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(1);
        overlayPaint = new Paint();
        overlayPaint.setColor(0xaa000000);

        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);
        bitmapPaint.setFilterBitmap(true);
        bitmapPaint.setDither(true);
    }

    private void setCropRectangle(final boolean isFullScreen) {

        if (isFullScreen) {
            // A 2 px inset on every side keeps the 1 px border inside the view.
            cropRect = new Rect(2, 2, (int) viewWidth - 2, (int) viewHeight - 2); // Crop to entire screen
        } else {
            // Otherwise a centred square whose side is the shorter view side minus 50 dip on
            // tablets or 20 dip on phones. Example: 1080x1600 phone where 20 dip is 60 px gives
            // side 1020, left 30, top 290.
            int paddedTop = ViewUtils.isTablet(this.getResources()) ? 50 : 20;
            int cropSquareSize = (int) (Math.min(viewWidth, viewHeight) - ViewUtils.dipToPx(context, paddedTop));
            int cropRectWidth = cropSquareSize;
            int cropRectHeight = (int) (cropSquareSize * 1f);
            int cropRectLeft = (int) ((viewWidth - cropRectWidth) / 2f);
            int cropRectTop = (int) ((viewHeight - cropRectHeight) / 2f);
            cropRect = new Rect(cropRectLeft, cropRectTop, cropRectLeft + cropRectWidth, cropRectTop + cropRectHeight);
        }
        
    }
    
    /**
     * Takes effect at the next onSizeChanged, the only caller of setCropRectangle.
     */
    public void setIsCropRectFullScreen(final boolean isFullScreen) {
        
        isCropRectFullScreen = isFullScreen;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;

        // The crop rectangle must be rebuilt before updateMatrix, which reads its size.
        setCropRectangle(isCropRectFullScreen);

        updateMatrix();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        
        int measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
        int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        
        // Reports the full spec sizes, replacing what super measured.
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    /**
     * Supplies the image to manipulate
     * @param aBitmap the image to show; ignored when null
     */
    public void setImage(final Bitmap aBitmap) {

        // Only set image when it has a valid value
        if (aBitmap != null) {

            BitmapUtils.recycleBitmap(image);

            image = aBitmap;
            imageHeight = aBitmap.getHeight();
            imageWidth = aBitmap.getWidth();
            // Refits scale and position to the new image's size.
            updateMatrix();
        }
    }
    
    public void setImage(final Drawable aDrawable) {
        
        // Only a BitmapDrawable is accepted; any other Drawable fails this cast.
        BitmapDrawable bitmapDrawable = (BitmapDrawable) aDrawable;
        Bitmap bitmap = bitmapDrawable.getBitmap();
        setImage(bitmap);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {

        if (!scaleLimited) { // If scaling is not limited

            // The mask strips the pointer index, so pointer-down and pointer-up of any extra
            // finger match the cases below.
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
            
                case MotionEvent.ACTION_DOWN: // First touch
                    startPoint.set(event.getX(), event.getY());
                    mode = TouchMode.DRAGGING;
                    // Snapshot so that ACTION_MOVE can rebuild the drag from this state.
                    saveMatrix();
                    break;
                case MotionEvent.ACTION_POINTER_DOWN: // Second and further touches
                    oldDistance = getFingerSpacing(event);
                    // A pinch starts only with fingers more than 10 px apart; otherwise the mode
                    // set at ACTION_DOWN stays.
                    if (oldDistance > 10f) {
                      float midX = event.getX(0) + event.getX(1);
                      float midY = event.getY(0) + event.getY(1);
                      // The midpoint of the first two pointers is the pivot for both scale and
                      // rotation for the whole pinch.
                      midPoint = new PointF(midX / 2, midY / 2);
                      mode = TouchMode.ZOOMING;
                      saveMatrix();
                      oldRotation = getRotationAngle(event);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_POINTER_UP: // Released secondary fingers, but still pressing
                    // Keeps the result as the new base and folds the pinch ratio into baseScale.
                    // Example: baseScale 1 after a pinch to 1.5 becomes 1.5, so the next pinch
                    // that doubles is checked at 3.0. Mode NONE means that moves after lifting one
                    // finger do nothing until the next ACTION_DOWN.
                    saveMatrix();
                    if(mode.equals(TouchMode.ZOOMING)) {
                        baseScale *= scaleFactor;
                    }
                    mode = TouchMode.NONE;
                    break;
                case MotionEvent.ACTION_MOVE: // Scroll movement
                    if (mode == TouchMode.DRAGGING) { // Scrolling
                        // Restoring first, then translating by the full offset from startPoint,
                        // gives the position relative to the gesture start.
                        restoreMatrix();
                        matrix.postTranslate(event.getX() - startPoint.x, event.getY() - startPoint.y);
                        panned = true;
                    }
                    if (mode == TouchMode.ZOOMING) { // Pinch zooming
                        restoreMatrix();
                        float newDistance = getFingerSpacing(event);
                        if (newDistance > 10f) {
                            // Example: fingers 200 px apart at the start and 300 now give
                            // scaleFactor 1.5.
                            scaleFactor = (newDistance / oldDistance);
                            float newScale = baseScale * scaleFactor;
                            float scaledWidth = imageWidth * newScale;
                            float scaledHeight = imageHeight * newScale;
                            // The size test multiplies the bitmap's pixel size by baseScale times
                            // scaleFactor, so it checks the total zoom across all pinches, not
                            // just this one.
                            if (scaledWidth > 10 && scaledHeight > 10) { // Don't let the image shrink below 10 pixels.
                                matrix.postScale(scaleFactor, scaleFactor, midPoint.x, midPoint.y);
                            }
                        }
                        
                        // Rotation since the pinch start, applied about the same pivot whether or
                        // not the scale step above was applied.
                        float newRotation = getRotationAngle(event) - oldRotation;
                        matrix.postRotate(newRotation, midPoint.x, midPoint.y);
                        rotated = true;
                    }
                    break;
            }
         
           // Redraw the view with the updated scroll positioning
           postInvalidate();
           return true;
        }
        
        // While scaleLimited is set the event is not consumed and no redraw is requested.
        return false;
    }
    
    private void saveMatrix() {
        
        savedMatrix.set(matrix);
    }
    
    private void restoreMatrix() {
        
        // Set matrix to saved Matrix
        matrix.set(savedMatrix);
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (image != null) {
            // The image is drawn first, then four dark rectangles cover everything outside
            // cropRect, then the border; the overlay must come after the image to dim it.
            canvas.drawBitmap(image, matrix, bitmapPaint);
            canvas.drawRect(0, 0, viewWidth, cropRect.top, overlayPaint); // Top Rectangle
            canvas.drawRect(0, cropRect.bottom, viewWidth, viewHeight, overlayPaint); // Bottom Rectangle
            canvas.drawRect(0, cropRect.top, cropRect.left, cropRect.bottom, overlayPaint); // Left Rectangle
            canvas.drawRect(cropRect.right, cropRect.top, viewWidth, cropRect.bottom, overlayPaint); //Right Rectangle
            canvas.drawRect(cropRect.left, cropRect.top, cropRect.right, cropRect.bottom, borderPaint); // 1px white border around crop area
        }
    }

    /**
     * Saves a Bitmap of the current zoom-view
     * @return the bitmap
     */
    public Bitmap getImageBitmap() {
        
        System.gc();
        // Create bitmap with the measurements of the cropRectangle to optimize resources
        Bitmap imageSquare = Bitmap.createBitmap(cropRect.width() - 1, cropRect.height() - 1, Bitmap.Config.RGB_565);
        Bitmap wholeScreen = Bitmap.createBitmap(MeasureSpec.getSize(getWidth()), MeasureSpec.getSize(getHeight()),
                Bitmap.Config.ARGB_8888);
        // draw renders the image, the overlay and the border just as on screen into a buffer the
        // size of the view.
        draw(new Canvas(wholeScreen));
        // Crop the drawn view to the crop rectangle
        new Canvas(imageSquare).drawBitmap(wholeScreen,
                new Rect(cropRect.left + 1, cropRect.top + 1, cropRect.right, cropRect.bottom), new Rect(0, 0,
                        cropRect.width(), cropRect.height()), bitmapPaint);

        // The full-view buffer is released and only the cropped copy is returned.
        BitmapUtils.recycleBitmap(wholeScreen);
        System.gc();

        return imageSquare;
    }
    
    public final void recycleImage() {
        
        // Only recycles a bitmap not already recycled; the image field keeps its reference.
        if (image != null && !image.isRecycled()) {
            image.recycle();
        }
    }
    
    /**
     * Determines the scale and position values for the image
     */
    private void updateMatrix() {
        
        // Falls back to the current view size when onSizeChanged has not yet supplied one.
        if (viewWidth == 0 || viewHeight == 0) {
            viewWidth = getWidth();
            viewHeight = getHeight();
        }
        
        // The crop width is widened by 50 dip so the fitted image reaches a bit past the crop
        // rectangle's sides.
        int cropRectExtraPadding = ViewUtils.dipToPx(context, 50);
        int cropRectPaddedWidth = cropRect.width() + cropRectExtraPadding;
        int cropRectHeight = cropRect.height();
        float scale;
        
        if (!scaleLimited) { // Cap the initial scale at 3x
            // Takes the larger of the width fit and the height fit, so the image covers the padded
            // width or the crop height, with each fit capped at 3. Example: a 500x400 image with
            // padded width 1170 and crop height 1020 gives max(2.34, 2.55) = 2.55; a 100x100 image
            // gives max(3, 3) = 3.
            scale = Math.max(Math.min(cropRectPaddedWidth / imageWidth, 3), Math.min(cropRectHeight / imageHeight, 3));
        } else {
            scale = Math.max(cropRectPaddedWidth / imageWidth, cropRectHeight / imageHeight);
        }

        matrix.reset();
        matrix.postScale(scale, scale);
        // Centres the scaled image: each axis is shifted by half of the view size minus the scaled
        // image size.
        matrix.postTranslate((viewWidth - (imageWidth * scale)) / 2F, (viewHeight - (imageHeight * scale))
                / 2F);
    }

    /**
     * 
     * @param event the touch event with at least two pointers
     * @return the angle in degrees of the line between the first two touches
     */
    private static float getRotationAngle(final MotionEvent event) {
        PointF p1 = new PointF(event.getX(0), event.getY(0));
        PointF p2 = new PointF(event.getX(1), event.getY(1));

        double deltaX = p1.x - p2.x;
        double deltaY = p1.y - p2.y;

        // The y difference is negated for atan2, and then the branches flip the sign back into the
        // range (0, 2π]. The result is the angle measured clockwise on screen, the same direction
        // as Matrix.postRotate. Example: p1 100 px below p2 gives atan2(-100, 0) = -π/2, which
        // becomes 90 degrees.
        double radians = Math.atan2(-deltaY, deltaX);
        if (radians < 0) {
            radians = Math.abs(radians);
        } else {
            radians = (Math.PI * 2) - radians;
        }
        return (float) Math.toDegrees(radians);
    }

    /**
     * 
     * @param event the touch event with at least two pointers
     * @return the distance between the finger touches
     */
    private static float getFingerSpacing(final MotionEvent event) {
        // Straight-line distance between pointers 0 and 1.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }
}
