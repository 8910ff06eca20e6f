/*
 * Abstract base for the content shown in a sliding drawer, whose view is the layout passed in.
 * Subclasses supply the content and handle views, and may replace the defaults for offset applier,
 * progress and drag checks. registerServices hooks two CollectionSyncListener objects, built from
 * the model and this controller, into HueServiceManager. unregisterServices removes those same
 * objects, so the two must be called in pairs. release drops the layout link, after which getView
 * returns null and the layout-based helpers cannot be used.
 */
package com.philips.lighting.hue.customcontrols.slidingcontents.drawer;

import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import com.philips.lighting.hue.HueContentActivity;
import com.philips.lighting.hue.R;
import com.philips.lighting.hue.common.bridge.listeners2.GroupListener;
import com.philips.lighting.hue.common.bridge.listeners2.LightsListener;
import com.philips.lighting.hue.common.services.HueServiceManager;
import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.hue.customcontrols.slidingcontents.SlidingPanelController;
import com.philips.lighting.hue.customcontrols.slidingcontents.layouts.DelegatingRelativeLayout;
import com.philips.lighting.hue.customcontrols.slidingcontents.listeners.CollectionSyncListener;
import com.philips.lighting.hue.customcontrols.slidingcontents.model.SlidingContentsModel;
import com.philips.lighting.hue.customcontrols.slidingcontents.offsets.OffsetApplier;
import com.philips.lighting.hue.helpers.ViewClickableToggler;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public abstract class DrawerContentController implements ContentPresenter
{
    protected DelegatingRelativeLayout layout;
    protected SlidingContentsModel model;
    protected SlidingPanelController state;
    protected GroupListener hideTask;
    protected LightsListener showTask;
    protected View arrowView;
    protected ViewClickableToggler requestQueue;
    /**
     * DrawerContent objects that are activated and deactivated along with service registration.
     */
    protected List listeners;

    public abstract View createContentView();

    public abstract View createHandleView();

    public DrawerContentController(DelegatingRelativeLayout layout, SlidingContentsModel model,
            SlidingPanelController state)
    {
        this.state = SlidingPanelController.EMPTY;
        requestQueue = new ViewClickableToggler();
        listeners = new LinkedList();
        this.layout = layout;
        this.model = model;
        this.state = state;
    }

    /**
     * Inflates the arrow layout once, without a parent and with the activity instance as context;
     * later calls return the same view.
     */
    public View getArrowView()
    {
        if (arrowView == null)
        {
            LayoutInflater inflater = LayoutInflater.from(HueContentActivity.getInstance());
            arrowView = inflater.inflate(R.layout.sliding_arrow_up_layout, null);
        }
        return arrowView;
    }

    public void release()
    {
        // Re-enables every view the toggler holds before forgetting them, so none stays disabled
        // after release.
        requestQueue.enableAll();
        requestQueue.clickableViews.clear();
        requestQueue.namedViews.clear();
        layout.setIsDelegatingRequestedTask(null);
        layout = null;
        listeners.clear();
    }

    protected final void clearBackground()
    {
        View bottomDrawer = layout.findViewById(R.id.bottom_drawer_content);
        if (bottomDrawer != null)
        {
            ViewUtils.setBackgroundDrawableSafe(bottomDrawer, new ColorDrawable(Color.TRANSPARENT));
        }
    }

    public final View getView()
    {
        return layout;
    }

    public OffsetApplier getOffsetApplier()
    {
        return OffsetApplier.NOOP;
    }

    public int getProgress()
    {
        return 0;
    }

    public boolean canDragStart(MotionEvent ev)
    {
        return true;
    }

    public boolean canDragEnd(MotionEvent ev)
    {
        return false;
    }

    /**
     * Needs getArrowView to have run and the arrow to be attached to a parent; the test checks raw
     * screen coordinates against the handle's screen rectangle.
     */
    public final boolean isTouchOnDrawer(MotionEvent ev)
    {
        View handle = (View) arrowView.getParent();
        Rect rect = ViewUtils.getViewScreenRect(handle);
        return rect.contains((int) ev.getRawX(), (int) ev.getRawY());
    }

    public final void resetBackground()
    {
        clearBackground();
    }

    /**
     * True for a mostly horizontal move that starts near the left edge: raw x below 40 passed
     * through dipToPx, vertical difference under 6 and horizontal difference at least 4. For
     * example, diffX 5 and diffY 2 near the edge qualify, while diffY 6 does not.
     */
    protected final boolean isEdgeSwipe(MotionEvent event)
    {
        float touchOffsetX = event.getRawX();
        return touchOffsetX < ViewUtils.dipToPx(HueContentActivity.getInstance(), 40) && layout.getDiffY() < 6 &&
                layout.getDiffX() >= 4;
    }

    public void unregisterServices()
    {
        HueServiceManager.getInstance().removeStateListener(hideTask);
        HueServiceManager.getInstance().removeBridgeListener(showTask);
        DrawerContent content;
        for (Iterator iterator = listeners.iterator(); iterator.hasNext(); content.activate())
        {
            content = (DrawerContent) iterator.next();
        }

    }

    /**
     * Each call makes new listeners and overwrites hideTask and showTask, so unregisterServices
     * can only remove the pair from the latest call.
     */
    public void registerServices()
    {
        hideTask = new CollectionSyncListener(model, this);
        showTask = new CollectionSyncListener(model, this);
        HueServiceManager.getInstance().addStateListener(hideTask);
        HueServiceManager.getInstance().addBridgeListener(showTask);
        DrawerContent content;
        for (Iterator iterator = listeners.iterator(); iterator.hasNext(); content.deactivate())
        {
            content = (DrawerContent) iterator.next();
        }

    }
}
