/*
 * Edits one integer through a time-period picker. The picker type depends on the platform level,
 * and it is seeded with a range and a starting value. Its inflated view is the page content.
 * Confirming through FadeActions sends the value to fadeListener and then runs applyAction.
 */
package com.philips.lighting.hue.fragments.sceneschedule;

import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;

import com.philips.lighting.hue.common.callbacks.empty.EmptyDefaults;
import com.philips.lighting.hue.common.helpers.SdkVersion;
import com.philips.lighting.hue.customcontrols.PopupContent;
import com.philips.lighting.hue.fragments.BaseSettingsPanel;
import com.philips.lighting.hue.fragments.IntCallback;
import com.philips.lighting.hue.views.timeperiod.AndroidTimePeriodPicker;
import com.philips.lighting.hue.views.timeperiod.PrehoneyTimePeriodPicker;
import com.philips.lighting.hue.views.timeperiod.TimePeriodPicker;

public final class FadeFragment extends BaseSettingsPanel
{
    Runnable applyAction = EmptyDefaults.emptyRunnable;
    IntCallback fadeListener = IntCallback.NONE;

    /**
     * Kept so FadeApplyRunnable can report it when fadeView is null.
     */
    int initialValue;

    TimePeriodPicker fadeView;

    private View contentView;

    public FadeFragment( int initialValue, Point range, IntCallback callback, Runnable doneAction )
    {
        this.initialValue = initialValue;
        if ( callback != null )
        {
            fadeListener = callback;
        }

        // API level 11 and above gets AndroidTimePeriodPicker; older levels get
        // PrehoneyTimePeriodPicker.
        if ( SdkVersion.isApiAtLeast11() )
        {
            fadeView = new AndroidTimePeriodPicker();
        }
        else
        {
            fadeView = new PrehoneyTimePeriodPicker();
        }
        contentView = fadeView.inflate( LayoutInflater.from( context ) );
        // range.x and range.y go to setRange in that order; ActionSettingsFragment passes 0 and
        // 60.
        fadeView.setRange( range.x, range.y );
        fadeView.setValue( initialValue );

        if ( doneAction != null )
        {
            applyAction = doneAction;
        }
    }

    @Override
    public final View getContentView()
    {
        return contentView;
    }

    @Override
    public final PopupContent createToolbar()
    {
        return new FadeActions( this );
    }
}
