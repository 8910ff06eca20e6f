/*
 * Base for a page that shows one of several child pages, chosen by an enum mode. It forwards the
 * view, toolbar, dirty state and lifecycle calls to the current child. Subclasses set defaultMode
 * and build children in createPage. switchMode is the only method here that changes mode: it
 * pauses the old child, builds and resumes the new one, and redraws the host.
 */
package com.philips.lighting.hue.fragments.sceneschedule;

import android.view.View;

import com.philips.lighting.hue.customcontrols.PopupContent;
import com.philips.lighting.hue.fragments.BaseSettingsPanel;
import com.philips.lighting.hue.fragments.pagelayout.PageLayout;

public abstract class ModeSwitchingFragment extends BaseSettingsPanel
{
    /**
     * Starts as an empty BaseSettingsPanel, so forwarded calls have a target before the first
     * switch.
     */
    public ScreenPage page = new BaseSettingsPanel();
    protected Enum mode = null;

    protected Enum defaultMode = null;
    protected Runnable defaultRunnable = new ModeSwitchRunnable( this );

    /**
     * Replaces the current page with the one built for the given mode; does nothing if the mode is null or unchanged.
     */
    public final void switchMode( final Enum screen )
    {
        // An equal mode returns early, so selecting the current page again keeps it instead of
        // rebuilding it.
        if ( screen != null && !screen.equals( mode ) )
        {
            // Set before createPage, which switches on it.
            mode = screen;
            page.onPause();
            ScreenPage page2 = createPage();
            page2.setTitleBarMode( host );
            page = page2;
            page.onResume();

            if ( host != null )
            {
                host.refreshSection( PageLayout.FULL );
            }
        }
    }

    protected abstract ScreenPage createPage();

    @Override
    public final View getContentView()
    {
        return page.getContentView();
    }

    @Override
    public final boolean hasToolbar()
    {
        return true;
    }

    @Override
    public final boolean isDirty()
    {
        return page.isDirty();
    }

    @Override
    public PopupContent createToolbar()
    {
        return page.createToolbar();
    }

    @Override
    public final void onDestroy()
    {
        page.onDestroy();
    }

    @Override
    public final void onPause()
    {
        page.onPause();
    }

    @Override
    public final void onResume()
    {
        page.onResume();
    }
}
