/*
 * Lays out a full-size DashboardPager with a 30dp PageIndicator pinned to the bottom and
 * implements DashboardCallbacks mostly by forwarding to the pager. Indicator changes arrive
 * through a SlotSelectionListener, page changes through a DashboardPageChangeListener, and the
 * external DashboardListener is reached through the pageChangeHandler delegate.
 * attachFragmentManager must run before the pager can show pages, because it initializes the pager
 * with the manager and gives it a view id. release recycles indicator bitmaps, releases the pager
 * and clears the adapter and title listener.
 */
package com.philips.lighting.hue.views.dashboard;

import android.content.Context;
import android.content.res.Configuration;
import android.support.v4.app.FragmentManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.hue.customcontrols.PageIndicator;
import com.philips.lighting.hue.listeners.Condition;
import com.philips.lighting.hue.views.dashboard.grid.GridDragListener;

import java.util.Set;

public class DashboardView extends RelativeLayout implements DashboardCallbacks
{
    private PageAdapter adapter;
    /**
     * Holds the DashboardListener as its delegate; the same instance is handed to the pager each
     * time setDashboardListener runs.
     */
    DelegatingDashboardListener pageChangeHandler = new DashboardDelegateListener(this, (byte) 0);

    PageIndicator pageIndicator;
    DashboardPager pager;

    /**
     * Set through setNeedInvalidate and consumed once by invalidateIfNeeded.
     */
    private boolean needInvalidate;

    private OnTouchListener touchListener;
    /**
     * Starts as NO_OP so notifyPageTitle can call it before any listener is set; release sets it
     * to null.
     */
    private TitleListener pageTitleListener = TitleListener.NO_OP;
    private Condition vetoableDragListener = Condition.EMPTY;

    /**
     * Moves the page indicator to the given zero-based page.
     */
    static void updatePageIndicator(DashboardView view, int position)
    {
        if (view.pageIndicator != null)
        {
            // The indicator is one-based: pager position 0 is shown as page 1.
            view.pageIndicator.setCurrentPage(position + 1);
            view.pageIndicator.invalidate();
        }
    }

    public DashboardView(final Context context)
    {
        // Every constructor passes the application context up, so the view and its children never
        // keep the Activity passed in.
        this(context.getApplicationContext(), null);
    }

    public DashboardView(final Context context, final AttributeSet attrs)
    {
        this(context.getApplicationContext(), attrs, 0);
    }

    public DashboardView(final Context context, final AttributeSet attrs, final int defStyle)
    {
        super(context.getApplicationContext(), attrs, defStyle);

        final LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        pager = new DashboardPager(getContext().getApplicationContext());
        pager.setLayoutParams(params);
        this.addView(pager);

        final LayoutParams indicatorParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        indicatorParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        // This 30dp height is the same value setDashboardContentPadding adds to the pager padding.
        indicatorParams.height = ViewUtils.dipToPx(getContext(), 30);

        pageIndicator = new PageIndicator(getContext().getApplicationContext());
        pageIndicator.setPageIndicatorChangeListener(new SlotSelectionListener(this, (byte) 0));
        pageIndicator.setLayoutParams(indicatorParams);
        pager.setPageIndicator(pageIndicator);
        this.addView(pageIndicator);

        pager.setOnPageChangeListener(new DashboardPageChangeListener(this));
    }
    
    public final void attachFragmentManager(FragmentManager manager)
    {
        // The pager must receive the manager before it has an id, since the id loop below runs
        // only after initialization.
        pager.initialize(manager, this);

        int id;
        do
        {
            // The millisecond clock is cast to its low 32 bits and sign-flipped if negative; the
            // loop repeats until no view in this layout already uses that id.
            id = (int) System.currentTimeMillis();
            if (id < 0)
                id *= -1;
        }
        while (findViewById(id) != null);

        pager.setId(id);
    }

    public final void setDashboardContentPadding(int paddingDip)
    {
        // The indicator height, 30dp in pixels, is added to paddingDip so pager content stays
        // above the indicator.
        int v = ViewUtils.dipToPx(getContext(), 30);
        pager.setTablePadding(v + paddingDip);
        // The margin update is posted to the pager's queue, so it runs later on the UI thread.
        pager.post(new PageMarginUpdater(this, paddingDip));
    }

    final void notifyPageTitle(int trueAdapterPosition)
    {
        // After release the adapter and listener are null, so title updates stop silently.
        if (adapter == null || pageTitleListener == null) return;
        
        pageTitleListener.onTitleChanged(adapter.getPage(trueAdapterPosition, false).getName());
    }

    @Override
    public final void setSelectedSlots(int positionInPager, Set<Integer> slots)
    {
        pager.setSelectedSlots(positionInPager, slots);
    }

    public final void refreshPages()
    {
        // Has no effect until setDashboardAdapter has supplied an adapter.
        if (adapter != null)
            pager.startEditing();
    }

    public final void refresh(boolean enableScrolling)
    {
        pager.stopEditing();
        // The scroll task is posted, so it runs after the editing stop has been queued.
        if (enableScrolling)
            postLayout();
    }

    public final boolean isDragInProgress()
    {
        return getDragManager().isDragging();
    }

    public final void cancelDrag()
    {
        getDragManager().cancelDrag();
    }

    private GridDragListener getDragManager()
    {
        return pager.getDragManager();
    }

    final void postLayout()
    {
        this.post(new DashboardScrollTask(this));
    }

    @Override
    public void setCurrentPage(int position)
    {
        pager.setCurrentPage(position);
    }

    public void setDashboardListener(DashboardListener listener)
    {
        // The delegate is set before the pager receives the handler, so the first callback already
        // reaches the new listener.
        pageChangeHandler.delegate = listener;
        pager.setDashboardListener(pageChangeHandler);
    }

    public void setVetoableDragListener(Condition listener)
    {
        this.vetoableDragListener = listener;
    }

    public Condition getVetoableDragListener()
    {
        return this.vetoableDragListener;
    }

    @Override
    public final void refreshSlot(int positionInPager, int selectedSlot)
    {
        pager.refreshPageSlot(positionInPager, selectedSlot);
    }


    @Override
    public final void clearSlot(int positionInPager, int selectedSlot)
    {
        pager.clearPageSlot(positionInPager, selectedSlot);
    }

    @Override
    public final void updateSlot(int positionInPager, int selectedSlot)
    {
        pager.updatePageSlot(positionInPager, selectedSlot);
    }

    public final void refreshDashboard()
    {
        pager.refreshDashboard();
    }

    public void setDashboardAdapter(PageAdapter dashboardAdapter)
    {
        this.adapter = dashboardAdapter;
        pager.setDashboardAdapter(dashboardAdapter);
    }

    public void setScrollable(boolean enable)
    {
        pager.setEnableScrolling(enable);
    }

    public final void turnPageIfInside(float numberOfSlots, float x)
    {
        // x is tested against the indicator's top and bottom edges; outside that band nothing
        // happens.
        if (pageIndicator.getTop() < x && pageIndicator.getTop() + pageIndicator.getHeight() > x)
        {
            pageIndicator.turnPage(numberOfSlots);
        }
    }

    @Override
    public final void notifyCurrentPageTitle()
    {
        notifyPageTitle(pager.getCurrentItem());
    }

    @Override
    public int getCurrentItem()
    {
        // A null pager yields -1 instead of a position.
        return pager != null ? pager.getCurrentItem() : -1;
    }

    @Override
    public final boolean isEditing()
    {
        return pager.isEditing();
    }

    @Override
    public final void showEditing()
    {
        pager.showEditing();
    }

    @Override
    public final void hideEditing()
    {
        pager.hideEditing();
    }

    public final void release()
    {
        pageIndicator.recycleBitmaps();
        pager.release();
        pageChangeHandler.onDetached();
        pageTitleListener = null;
        adapter = null;
    }

    @Override
    public void setOnTouchListener(OnTouchListener listener)
    {
        this.touchListener = listener;
        super.setOnTouchListener(listener);
    }
    
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event)
    {
        if (touchListener != null)
        {
            // The listener sees every intercepted event first; if it returns true the layout takes
            // the event and the base check is skipped.
            return touchListener.onTouch(this, event) || super.onInterceptTouchEvent(event);
        }

        return super.onInterceptTouchEvent(event);
    }

    public final void updateConfiguration(Configuration newConfig)
    {
        pager.updateConfiguration(newConfig);
    }

    public void setPageTitleChangeListener(TitleListener pageTitleListener)
    {
        // A null argument is ignored, leaving the previous listener in place.
        if (pageTitleListener != null)
            this.pageTitleListener = pageTitleListener;
    }

    public final void invalidateIfNeeded()
    {
        // Re-shows editing at most once per setNeedInvalidate(true).
        if (needInvalidate)
        {
            pager.showEditing();
            needInvalidate = false;
        }
    }

    public void setNeedInvalidate(boolean needInvalidate)
    {
        this.needInvalidate = needInvalidate;
    }

    public final void onPageScrolled(int positionInPager, int selectedSlot)
    {
        pager.addSelectedSlot(positionInPager, selectedSlot);
    }

    public final void onPageSelected(int targetSlot, int oldSlot)
    {
        pager.removeSelectedSlot(targetSlot, oldSlot);
    }
}
