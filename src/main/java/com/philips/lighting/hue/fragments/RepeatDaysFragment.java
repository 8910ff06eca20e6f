/*
 * Fragment for choosing the weekdays on which something repeats, shown in a
 * DaysOfWeeksSelectionView. The selection travels as weekday ordinals under one key, in both the
 * arguments and the saved state. Each selection change reported by SelectionToggleFragment is
 * passed on at once through a SetListAction, which is then dismissed, but only when the host is a
 * HueContentActivity.
 */
package com.philips.lighting.hue.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.philips.lighting.hue.HueBaseFragmentActivity;
import com.philips.lighting.hue.HueContentActivity;
import com.philips.lighting.hue.R;
import com.philips.lighting.hue.activity.actionbar.ActionBarMenu;
import com.philips.lighting.hue.common.helpers.TypefaceHelper;
import com.philips.lighting.hue.common.schedule.Weekday;
import com.philips.lighting.hue.fragments.actions.SetListAction;
import com.philips.lighting.hue.views.DaysOfWeeksSelectionView;

import java.util.List;

public class RepeatDaysFragment extends SelectionToggleFragment {

    private static final String TAG = RepeatDaysFragment.class.getSimpleName();

    private DaysOfWeeksSelectionView daysView;
    /**
     * Holds the last known selection, so onSaveInstanceState can still write it when the view no
     * longer exists.
     */
    private List daysOfWeek;

    public static HueBaseFragment newInstance(List initialSelection) {

        Bundle bundle = new Bundle();
        bundle.putIntArray("DAYS_OF_WEEK_ORIGINALS", Weekday.toOrdinals(initialSelection));

        HueBaseFragment fragment = new RepeatDaysFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

        super.onSaveInstanceState(outState);

        // Uses the same key and ordinal form as newInstance, with the view's current selection.
        if (this.daysView != null) {
            this.daysOfWeek = this.daysView.getSelectedDaysOfWeek();
        }
        outState.putIntArray("DAYS_OF_WEEK_ORIGINALS", Weekday.toOrdinals(this.daysOfWeek));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        HueBaseFragmentActivity baseActivity = (HueBaseFragmentActivity) this.hostActivity;

        ActionBarMenu actionHandler = this.createPresenter(baseActivity);

        actionHandler.setTitleResource(R.string.TXT_AlarmsTimers_Repeat_Caption);

        // A new view on each call, left empty here; onViewCreated fills in the selection.
        this.daysView = new DaysOfWeeksSelectionView(this.getActivity());

        return this.daysView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        // The font is applied before the selection is set.
        TypefaceHelper.applyBookFontToTree(this.daysView);

        Bundle originals = savedInstanceState != null ? savedInstanceState : this.getArguments();
        // The selection is read from savedInstanceState when present, otherwise from the fragment arguments.
        this.daysOfWeek = Weekday.fromOrdinals(originals.getIntArray("DAYS_OF_WEEK_ORIGINALS"));
        this.daysView.setSelectedDaysOfWeek(this.daysOfWeek);

        // Called last, so the superclass receives the view with its selection already set.
        super.onViewCreated(this.daysView, savedInstanceState);
    }

    @Override
    protected final void onSelectionChanged() {
        // Without a HueContentActivity host the change is dropped.
        if (getActivity() instanceof HueContentActivity){

            new SetListAction((HueContentActivity) getActivity(), this.daysView.getSelectedDaysOfWeek()).dismiss();
        }
    }

}
