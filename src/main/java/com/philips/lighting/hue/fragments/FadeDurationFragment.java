/*
 * Fragment for choosing a fade duration with a time-period picker limited to 0 through 60, the
 * bounds that newInstance writes into the arguments. onCreate reads the value and the bounds and
 * picks a picker implementation by platform version. onCreateView inflates the picker once and
 * keeps its view for later calls. Whenever the picker exists, its value is read back both when
 * state is saved and when back is pressed, where it is passed on through a SetIndexAction.
 */
package com.philips.lighting.hue.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.philips.lighting.hue.HueBaseFragmentActivity;
import com.philips.lighting.hue.R;
import com.philips.lighting.hue.activity.actionbar.ActionBarMenu;
import com.philips.lighting.hue.activity.actionbar.ActionBarHelper2;
import com.philips.lighting.hue.common.helpers.SdkVersion;
import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.hue.fragments.actions.SetIndexAction;
import com.philips.lighting.hue.views.timeperiod.AndroidTimePeriodPicker;
import com.philips.lighting.hue.views.timeperiod.PrehoneyTimePeriodPicker;
import com.philips.lighting.hue.views.timeperiod.TimePeriodPicker;

public final class FadeDurationFragment extends HueBaseFragment {

    /**
     * The initial value for the picker.
     */
    private static final String CURRENT_VALUE_ARG = "CURRENT_VALUE_ARG";
    /**
     * The bounds are fixed by newInstance and always read from the arguments, never from saved
     * state, since onSaveInstanceState writes only the current value.
     */
    private static final String MAX_VALUE_ARG = "MAX_VALUE_ARG";
    private static final String MIN_VALUE_ARG = "MIN_VALUE_ARG";
    private View view;
    private TimePeriodPicker controller;
    /**
     * Starting value for the picker; once the picker exists, currentValue() reads the picker
     * instead of this field.
     */
    private int currentValue;
    private int maxValue;
    private int minValue;
    private ActionBarMenu presenter;

    /**
     * Creates an instance of this fragment.
     * 
     * @param currentValue
     *            The value to show.
     * @return The constructed fragment.
     */
    public static FadeDurationFragment newInstance(int currentValue) {
        FadeDurationFragment fragment = new FadeDurationFragment();
        Bundle args = new Bundle();

        args.putInt(CURRENT_VALUE_ARG, currentValue);
        args.putInt(MIN_VALUE_ARG, 0);
        args.putInt(MAX_VALUE_ARG, 60);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = this.getArguments();


        /*
         * Assign initial values, priority to savedInstanceState when not null
         */
        if (savedInstanceState != null) {
            // After a configuration change the saved value takes priority over the one given to
            // newInstance. The arguments Bundle must exist in both cases, because the bounds are
            // read from it below.
            this.currentValue = savedInstanceState.getInt(CURRENT_VALUE_ARG);
        } else {
            this.currentValue = args.getInt(CURRENT_VALUE_ARG);
        }

        this.minValue = args.getInt(MIN_VALUE_ARG);
        this.maxValue = args.getInt(MAX_VALUE_ARG);

        /*
         * Choose the picker implementation depending on the platform version
         */
        if (SdkVersion.isApiAtLeast11()) {
            this.controller = new AndroidTimePeriodPicker();
        } else {
            this.controller = new PrehoneyTimePeriodPicker();
        }

    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // The view is built once per fragment instance, so setRange and setValue run only on first
        // creation. Later calls return the same view with whatever value the picker holds.
        if (this.view == null) {
            this.view = this.controller.inflate(inflater);

            this.controller.setRange(this.minValue, this.maxValue);
            this.controller.setValue(this.currentValue);
        }
        // Runs on every call, including when the cached view is returned.
        ViewUtils.setTimePickerViewTextBlack(this.view);
        return this.view;
    }

    @Override
    public final void onResume() {
        super.onResume();

        // The title is set again on each resume.
        this.getPresenter().setTitleResource(R.string.TXT_AlarmsTimers_SelectFade_Caption);
    }

    @Override
    protected final View getRootView() {
        return this.view;
    }

    @Override
    public final boolean onBackPressed() {
        // Back hands the picker's value to the host, which gives it to the screen shown next.
        SetIndexAction setAction = new SetIndexAction(this.hostActivity, this.currentValue());
        setAction.dismiss();
        return true;
    }

    @Override
    public final ActionBarMenu createPresenter(HueBaseFragmentActivity activity) {
        if (this.presenter == null) {
            // Created on first call and reused afterwards.
            this.presenter = new ActionBarHelper2(activity);
        }
        return this.presenter;
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Reading through currentValue() saves the value the user has moved the picker to, not the
        // one from onCreate; onCreate restores it from the same key.
        outState.putInt(CURRENT_VALUE_ARG, this.currentValue());
    }

    private int currentValue() {
        // Falls back to the field only before onCreate has created the picker. For example, if the
        // field holds a starting 10 and the picker now shows 45, this returns 45.
        return this.controller != null ? this.controller.getValue() : this.currentValue;
    }
}
