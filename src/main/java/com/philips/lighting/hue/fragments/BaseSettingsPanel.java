/*
 * Default ScreenPage for settings panels. Every query answers false or null except isDirty, which
 * answers true, and the pause, resume and destroy hooks do nothing, so subclasses override only
 * what they need. setTitleBarMode stores the ReviewDialogFragment host that getActivity reads.
 * Resources and strings come from the context field, not from the host.
 */
package com.philips.lighting.hue.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import com.philips.lighting.hue.HueContentActivity;
import com.philips.lighting.hue.customcontrols.PopupContent;
import com.philips.lighting.hue.fragments.review.ReviewDialogFragment;
import com.philips.lighting.hue.fragments.sceneschedule.ScreenPage;

public class BaseSettingsPanel implements ScreenPage {

    /**
     * Taken from the HueContentActivity singleton when the panel is constructed, so getResources
     * and getString work before setTitleBarMode has supplied a host.
     */
    protected Context context = HueContentActivity.getInstance();

    public ReviewDialogFragment host;

    @Override
    public boolean isSaveEnabled() {
        return false;
    }

    @Override
    public boolean hasChanges() {
        return false;
    }

    @Override
    public boolean canGoBack() {
        return false;
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public View getContentView() {
        return null;
    }

    @Override
    public PopupContent createToolbar() {
        return null;
    }

    @Override
    public boolean hasToolbar() {
        return false;
    }

    @Override
    public void setTitleBarMode(ReviewDialogFragment host) {
        this.host = host;
    }

    @Override
    public void setApplyAction(Runnable action) {
        // The action runs at once on the calling thread and is not stored; a null action throws
        // NullPointerException here.
        action.run();
    }

    @Override
    public boolean isDirty() {
        return true;
    }

    protected final Activity getActivity() {

        // Null until setTitleBarMode has supplied a host.
        return this.host == null ? null : this.host.getActivity();
    }

    public final Resources getResources() {

        return this.context.getResources();
    }

    public final String getString(int resId) {

        return this.context.getResources().getString(resId);
    }
}
