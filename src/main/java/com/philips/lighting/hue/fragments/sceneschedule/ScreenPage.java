/*
 * Contract each child page of ModeSwitchingFragment meets: content view, toolbar, and title-bar
 * setup with the host dialog. It also covers queries for changes, saving, dirtiness and going
 * back, plus the pause, resume and destroy calls that ModeSwitchingFragment forwards.
 */
package com.philips.lighting.hue.fragments.sceneschedule;

import android.view.View;

import com.philips.lighting.hue.customcontrols.PopupContent;
import com.philips.lighting.hue.fragments.review.ReviewDialogFragment;

public interface ScreenPage
{
    public void setApplyAction( Runnable doneAction );

    public PopupContent createToolbar();

    public View getContentView();
    
    public void setTitleBarMode( ReviewDialogFragment host );

    public boolean hasToolbar();

    public boolean hasChanges();

    public boolean isSaveEnabled();
    
    public boolean isDirty();
    
    public boolean canGoBack();

    public void onPause();
    
    public void onResume();
    
    public void onDestroy();
}
