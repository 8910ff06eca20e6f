/*
 * Shows the background through two full-size image views stacked at the bottom of a container, and
 * changes state by queuing crossfade tasks on a TaskQueue rather than swapping images directly.
 * setState records the new key at once and queues the fade with a supplier that carries the
 * source. setVisible queues a fade on the primary view and flips the enabled flag only when that
 * fade completes. The configured orientation is cached and refreshed on configuration changes.
 */
package com.philips.lighting.hue.customcontrols.appbackground;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.philips.lighting.hue.common.tasks.queue.TaskQueue;
import com.philips.lighting.hue.common.callback.ArraySupplier;
import com.philips.lighting.hue.customcontrols.appbackground.key.BackgroundKey;
import com.philips.lighting.hue.customcontrols.appbackground.source.BackgroundSource;
import com.philips.lighting.hue.customcontrols.appbackground.crossfade.CrossfadeTask;
import com.philips.lighting.hue.customcontrols.appbackground.crossfade.VisibilityFade;
import com.philips.lighting.hue.customcontrols.appbackground.view.AppBackgroundView;

/**
 * App background implementation.
 * <p>
 * This cross-fades two separately rendered views.
 */
public final class DualViewAppBackground implements AppBackground
{
    /**
     * Shared by every visibility fade; it supplies only BackgroundSource.NONE as the fade's items.
     */
    private static final ArraySupplier STATE_SUPPLIER = new DefaultStateProvider();
    
    private final Context context;
    private BackgroundKey currentState = BackgroundKey.NONE;
    private final ViewGroup container;
    /**
     * Written by SetEnabledRunnable after a visibility fade finishes, so isVisible lags behind
     * setVisible until then.
     */
    boolean enabled = true;
    private int orientation;
    private AppBackgroundView primaryView;
    private AppBackgroundView secondaryView;
    private final TaskQueue scheduler = new TaskQueue();
    
    /**
     * Initializes a new instance of the {@link DualViewAppBackground} class.
     * @param context The context (activity).
     * @param container The container.
     * @param state The initial state.
     */
    public DualViewAppBackground(Context context, ViewGroup container, BackgroundSource state)
    {
        this.context = context;
        this.container = container;
        this.orientation = this.currentOrientation();
        
        // Both views fill the container.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        this.blackenContainer();
        this.primaryView = this.createView(layoutParams);
        this.secondaryView = this.createView(layoutParams2);
        // Starts hidden, so only the primary view shows at first.
        this.secondaryView.setVisibility(View.INVISIBLE);
        if (this.hasContainer())
        {
            // Indexes 0 and 1 place both views beneath any existing children of the container.
            this.container.addView(this.primaryView, 0);
            this.container.addView(this.secondaryView, 1);
            // Posting defers the initial state to the view's message queue, where it is applied
            // with animation; without a container it is never applied and currentState stays NONE.
            this.primaryView.post(new ApplyStateRunnable(this, state));
        }
        this.updateOrientation();
    }
    
    private void blackenContainer()
    {
        if (this.hasContainer())
            this.container.setBackgroundColor(Color.BLACK);
    }
    
    private AppBackgroundView createView(ViewGroup.LayoutParams layout)
    {
        AppBackgroundView view = new AppBackgroundView(this.context);
        view.setLayoutParams(layout);
        view.setScaleType(ImageView.ScaleType.MATRIX);
        return view;
    }
    
    @Override
    public final void onConfigurationChanged2(Configuration newConfig)
    {
        if (this.orientation != newConfig.orientation)
            this.updateOrientation();
    }
    
    @Override
    public final boolean isVisible()
    {
        return this.enabled;
    }
    
    @Override
    public final void setVisible(boolean visible)
    {
        // The flag is stored by this runnable, which is passed to the fade as its completion, not
        // here.
        Runnable completion = new SetEnabledRunnable(this, visible);
        VisibilityFade fade = new VisibilityFade(this, this.primaryView, visible, completion);
        this.scheduler.enqueue(fade, STATE_SUPPLIER, 0);
    }
    
    @Override
    public final Drawable getDrawable()
    {
        // Null when there is no container, even though the views exist.
        return this.primaryView != null && this.hasContainer() ? this.primaryView.getDrawable() : null;
    }
    
    @Override
    public final BackgroundKey getCurrentState()
    {
        return this.currentState;
    }
    
    @Override
    public final void setState(BackgroundSource state, boolean animate)
    {
        BackgroundKey key = state.getKey();
        boolean nn = key.isNull();
        boolean currentNull = this.currentState.isNull();
        // Example: if both the new and the current key are null keys, or the new key matches the
        // current one, nothing is queued and the source is only reset.
        if (nn && currentNull || key.matches(this.currentState))
        {
            // Unchanged state: only reset the source
            state.reset();
        }
        else
        {
            this.blackenContainer();
            CrossfadeTask fade = new CrossfadeTask(this.primaryView, this.secondaryView, animate);
            SingleStateProvider optionProvider = new SingleStateProvider(this, state);
            this.scheduler.enqueue(fade, optionProvider, 1);
            // Set when the fade is queued, not when it runs, so a repeat call with the same key
            // before the fade finishes is treated as unchanged.
            this.currentState = key;
        }
    }
    
    private boolean hasContainer()
    {
        return this.container != null;
    }
    
    private int currentOrientation()
    {
        return this.context.getResources().getConfiguration().orientation;
    }
    
    private void updateOrientation()
    {
        this.orientation = this.currentOrientation();
    }
}
