/*
 * Swaps a new background into a front and back AppBackgroundView, with or without a fade.
 * doInBackground reads a drawable and the plain flag from a BackgroundSource and wraps them in a
 * DrawableState. onPostExecute gives the back view an RGB_565 copy when the drawable is a bitmap
 * and the front view the original. It does this either at once or after AnimationHelper runs the
 * fades. showBack and showFront each set a flag, and the listener is told once both are set. When
 * cancelled, a bitmap the state owns is recycled, and the listener receives the state itself.
 */
package com.philips.lighting.hue.customcontrols.appbackground.crossfade;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.philips.lighting.hue.common.tasks.TaskWithListener;
import com.philips.lighting.hue.customcontrols.appbackground.source.BackgroundSource;
import com.philips.lighting.hue.customcontrols.appbackground.effects.AnimationHelper;
import com.philips.lighting.hue.customcontrols.appbackground.view.AppBackgroundView;

public final class CrossfadeTask extends TaskWithListener
{
    private final boolean animated;
    /**
     * Set only by showBack; with frontShown it gates publishIfReady.
     */
    private boolean backShown;
    private AnimationHelper animator;
    private AppBackgroundView backView;
    private AppBackgroundView frontView;
    private boolean frontShown;
    
    public CrossfadeTask(final AppBackgroundView frontView, final AppBackgroundView backView, final boolean animated)
    {
        this.animator = new AnimationHelper();
        this.frontView = frontView;
        this.backView = backView;
        this.animated = animated;
    }
    
    // Notifies the listener only once both views have received their background
    private void publishIfReady(final Object... result)
    {
        if (this.backShown && this.frontShown)
        {
            this.listener.onEvent(result);
        }
    }
    
    /**
     * The offset argument is the fade's duration. fillAfter holds the end alpha until
     * AnimationHelper clears the animation after that duration.
     */
    private static Animation createFade(final float alphaFrom, final float alphaTo, final long offset)
    {
        final Animation fade = new AlphaAnimation(alphaFrom, alphaTo);
        fade.setDuration(offset);
        fade.setFillAfter(true);
        return fade;
    }
    
    @Override
    protected final Object doInBackground(final Object[] params)
    {
        // params must be a BackgroundSource array; only its first element is used, and its drawable
        // is read before reset() is called.
        final BackgroundSource stack = ((BackgroundSource[])params)[0];
        final Drawable wrapped = stack.getDrawable2();
        
        stack.reset();
        
        // The source's plain flag becomes ownsBitmap, which later decides whether a cancelled
        // result's bitmap is recycled.
        return new DrawableState(this, stack.isPlain(), wrapped);
    }
    
    @Override
    public final void onPostExecute(final Object result)
    {
        final DrawableState current = (DrawableState)result;
        
        if (!this.cancelled.get())
        {
            Drawable first = current.drawable;
            
            // A live bitmap is copied to RGB_565, which has no alpha channel, for the back view.
            // Other drawables, or a recycled bitmap, are used unchanged for both views.
            if (current.drawable instanceof BitmapDrawable)
            {
                final Bitmap bitmap = ((BitmapDrawable)current.drawable).getBitmap();
                
                if (bitmap != null && !bitmap.isRecycled())
                {
                    final Bitmap copy = bitmap.copy(Bitmap.Config.RGB_565, false);
                    first = new BitmapDrawable(this.backView.getResources(), copy);
                }
            }
            
            if (this.animated)
            {
                // The front view receives the new drawable while hidden, and its zero-length fade
                // lets ShowFrontTask reveal it right away. The back view fades out over 500 ms
                // before ShowBackTask hands it the copy and hides it.
                this.backView.setVisibility(View.VISIBLE);
                this.frontView.setVisibility(View.INVISIBLE);
                this.frontView.setBackground(current);
                
                this.animator.runAnimation(this.backView, createFade(1.0f, 0.0f, 500L), new ShowBackTask(this, current, first));
                this.animator.runAnimation(this.frontView, createFade(0.0f, 1.0f, 0L), new ShowFrontTask(this, current));
            }
            else
            {
                // Without animation both views are set at once, sharing one ownsBitmap flag.
                this.showBack(new DrawableState(this, current.ownsBitmap, first));
                this.showFront(new DrawableState(this, current.ownsBitmap, current.drawable));
            }
        }
        else
        {
            // Only an owned bitmap is recycled. The listener then gets the DrawableState instead
            // of a drawable, and neither view is touched.
            if (current.ownsBitmap && current.drawable instanceof BitmapDrawable)
            {
                ((BitmapDrawable)current.drawable).getBitmap().recycle();
            }
            
            this.listener.onEvent(current);
        }
    }
    
    /**
     * Reached directly or through ShowFrontTask; shows the front view with the new drawable and
     * marks it shown.
     */
    void showFront(final DrawableState current)
    {
        this.frontView.setVisibility(View.VISIBLE);
        this.frontView.setBackground(current);
        this.frontShown = true;
        this.publishIfReady(current.drawable);
    }
    
    /**
     * Gives the back view its drawable and then hides it, leaving the front view on screen.
     */
    void showBack(final DrawableState current)
    {
        this.backView.setVisibility(View.INVISIBLE);
        this.backView.setBackground(current);
        this.backShown = true;
        this.publishIfReady(current.drawable);
    }
}
