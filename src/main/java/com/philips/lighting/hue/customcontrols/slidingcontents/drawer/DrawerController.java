/*
 * Wires a root view's bottom sliding drawer, its top and bottom content areas and its handle, and
 * turns drawer movement into offset updates. When the root has a bottom drawer, a
 * DrawerStateListener is attached that forwards drawer events to drawerListener and feeds the open
 * percentage to contentApplier and arrowApplier. Without a drawer, the operations guarded by
 * hasDrawer do nothing and the bottom content area is looked up directly. The package-private
 * fields are shared state read and written by DrawerStateListener and ExpandStateListener. On
 * landscape tablets the constructor also splits the width between the top and bottom areas.
 */
package com.philips.lighting.hue.customcontrols.slidingcontents.drawer;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.philips.lighting.hue.HueApplication;
import com.philips.lighting.hue.R;
import com.philips.lighting.hue.common.utilities.ColorUtils;
import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.hue.customcontrols.DrawerListener;
import com.philips.lighting.hue.customcontrols.MotionState;
import com.philips.lighting.hue.customcontrols.MultiDirectionSlidingDrawer;
import com.philips.lighting.hue.customcontrols.slidingcontents.offsets.DrawerMetrics;
import com.philips.lighting.hue.customcontrols.slidingcontents.offsets.OffsetApplier;
import com.philips.lighting.hue.views.intro.animation.AnimatorFactory;
import com.philips.lighting.hue.views.intro.animation.IntroAnimator;

public class DrawerController
{
    public static final String TAG = DrawerController.class.getSimpleName();
    DrawerListener drawerListener;
    IntroAnimator viewAnimator;
    MultiDirectionSlidingDrawer drawer;
    OffsetApplier contentApplier;
    OffsetApplier arrowApplier;
    /**
     * Set on the first scroll start and cleared at the end of an animation, so content visibility
     * and the arrow applier are set up once per such cycle.
     */
    boolean contentShown;
    protected DrawerMetrics metrics;
    private RelativeLayout topLayout;
    private RelativeLayout contentLayout;
    private View rootView;

    public DrawerController(View rootView)
    {
        drawerListener = DrawerListener.DEFAULT;
        viewAnimator = AnimatorFactory.create();
        contentApplier = OffsetApplier.NOOP;
        arrowApplier = OffsetApplier.NOOP;
        this.rootView = rootView;
        drawer = (MultiDirectionSlidingDrawer) rootView.findViewById(R.id.bottom_drawer);
        // A drawer that is found is forced closed with its content hidden, so scrolling starts
        // from a known state.
        if (hasDrawer())
        {
            contentLayout = (RelativeLayout) drawer.getContent();
            clearDrawerListener();
            attachDrawerListener();
            if (drawer.isOpened())
            {
                drawer.close();
                drawer.setContentVisible(false);
            }
        } else
        {
            contentLayout = (RelativeLayout) rootView.findViewById(R.id.bottom_drawer_content);
        }
        topLayout = (RelativeLayout) rootView.findViewById(R.id.top_drawer_content);
        if (!ColorUtils.isColorTestMode())
        {
            Resources res = HueApplication.getAppContext().getResources();
            int orientation = res.getConfiguration().orientation;
            // On a landscape tablet, an 800x1280 display with a 20px margin gives min 800-96=704, top
            // width 684 and bottom width 20+(1280-704)=596, together the full 1280.
            if (ViewUtils.isTablet(res) && orientation == Configuration.ORIENTATION_LANDSCAPE)
            {
                Display display = ((WindowManager) HueApplication.getAppContext().getSystemService("window"))
                        .getDefaultDisplay();
                int min = Math.min(display.getWidth(), display.getHeight());
                // Takes 12% off the shorter side, truncated to whole pixels, and the result serves
                // as both sides of the square used below.
                min -= (int) (min * 0.12);
                Point colorPickerEdgeRadius = new Point(min, min);
                int offset = res.getDimensionPixelSize(R.dimen.picker_area_landscape_right_margin);
                topLayout.setLayoutParams(new android.widget.LinearLayout.LayoutParams(colorPickerEdgeRadius.x
                        - offset, -1));
                display = ((WindowManager) HueApplication.getAppContext().getSystemService("window"))
                        .getDefaultDisplay();
                // min is reused here for the full display width, not a minimum.
                min = display.getWidth();
                android.widget.LinearLayout.LayoutParams layoutParams = (android.widget.LinearLayout.LayoutParams) contentLayout
                        .getLayoutParams();
                if (layoutParams != null)
                {
                    layoutParams.width = offset + (min - colorPickerEdgeRadius.x);
                }
                contentLayout.setLayoutParams(layoutParams);
            }
        }
        // Built even when there is no drawer, in which case getOpenPercent cannot be used.
        metrics = new DrawerMetrics(drawer);
    }

    /**
     * Pass OffsetApplier.NOOP rather than null for no effect, since DrawerStateListener calls this
     * applier on every scroll step without a check.
     */
    public final void setOffsetApplier(OffsetApplier applier)
    {
        contentApplier = applier;
    }

    private void clearDrawerListener()
    {
        drawer.setOnDrawerActionListener(DrawerListener.DEFAULT);
    }

    private void attachDrawerListener()
    {
        drawer.setOnDrawerActionListener(new DrawerStateListener(this, (byte) 0));
    }

    private boolean hasDrawer()
    {
        return drawer != null;
    }

    public final boolean isDrawerOpen()
    {
        return hasDrawer() && drawer.isOpened();
    }

    /**
     * With open true the drawer closes and the appliers are driven to 0 percent; with false it
     * opens and they go to 100. The drawer's listener is swapped out in the meantime, and
     * ExpandStateListener replays a start, a progress and an end at that fixed percent, which also
     * resets contentShown.
     */
    public final void animateDrawer(boolean open)
    {
        if (hasDrawer())
        {
            clearDrawerListener();
            if (open)
            {
                drawer.close();
                drawerListener.onDrawerClosed();
            } else
            {
                drawer.open();
                drawerListener.onDrawerOpened();
            }
            DrawerListener animationListener = new ExpandStateListener(this, open);
            animationListener.onScrollStarted(MotionState.ANIMATION);
            animationListener.onScrollProgress(0, MotionState.ANIMATION);
            animationListener.onScrollEnded(MotionState.ANIMATION);
            attachDrawerListener();
        }
    }

    public final void setTopContent(View content)
    {
        replaceContent(topLayout, content);
    }

    public final void setBottomContent(View content)
    {
        replaceContent(contentLayout, content);
    }

    public final void setHandleContent(View content)
    {
        if (hasDrawer())
        {
            replaceContent((RelativeLayout) drawer.getHandle(), content);
        }
    }

    /**
     * A null content leaves the target's current children in place; otherwise they are all
     * replaced by the one view.
     */
    private static void replaceContent(RelativeLayout target, View content)
    {
        if (content != null)
        {
            target.removeAllViews();
            target.addView(content);
        }
    }

    public final void setTopOffset(int offset)
    {
        if (hasDrawer())
        {
            drawer.setTopOffset(offset);
        }
    }

    public final void expand()
    {
        if (hasDrawer())
        {
            drawer.lock();
        }
    }

    public final void collapse()
    {
        if (hasDrawer())
        {
            drawer.unlock();
        }
    }

    public final void setDrawerActionListener(DrawerListener drawerListener)
    {
        // Null becomes DrawerListener.DEFAULT so that DrawerStateListener can call drawerListener
        // without checks.
        this.drawerListener = drawerListener != null ? drawerListener : DrawerListener.DEFAULT;
    }

    /**
     * Percent open, taken from the handle's top within the travel range, which is the drawer
     * height minus the handle height. Both heights are cached on the first call, with -1 meaning
     * not yet measured, so a call made before layout caches 0. For example, with drawer 1000,
     * handle 100 and handle top 450, the result is (900 - 450) / 900 * 100 = 50; a top of 900
     * gives 0 and a top of 0 gives 100.
     */
    public final int getOpenPercent()
    {
        DrawerMetrics sm = metrics;
        float height;
        if (sm.drawerHeight == -1F)
        {
            height = sm.drawer.getHeight();
            sm.drawerHeight = height;
        }
        float drawerHeight = sm.drawerHeight;
        if (sm.handleHeight == -1F)
        {
            height = sm.drawer.getHandle().getHeight();
            sm.handleHeight = height;
        }
        drawerHeight -= sm.handleHeight;
        return Math.round((drawerHeight - drawer.getHandle().getTop()) / drawerHeight * 100F);
    }

    public final void closeIfOpen()
    {
        if (hasDrawer() && isDrawerOpen())
        {
            drawer.animateCloseFromHandle();
        }
    }
}
