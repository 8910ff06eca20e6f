/*
 * Relays each checked change in a radio group to two handlers in order. First it goes to a shared
 * check listener from RadioGroupHelper. Then the radio button with the new id is looked up inside
 * the group and passed, with the owning AutoSwitchView, to AutoSwitchView.onSceneOrLightsChecked.
 */
package com.philips.lighting.hue.views;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.philips.lighting.hue.helpers.RadioGroupHelper;

final class AutoSwitchCheckedChangeListener implements RadioGroup.OnCheckedChangeListener
{

    final AutoSwitchView autoSwitchView;

    private final RadioGroup.OnCheckedChangeListener delegateListener;

    AutoSwitchCheckedChangeListener(AutoSwitchView autoSwitchView)
    {
        this.autoSwitchView = autoSwitchView;
        this.delegateListener = RadioGroupHelper.createCheckListener();
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId)
    {
        // The shared listener runs first, so it has handled the change before the AutoSwitchView
        // is told which button is now checked.
        delegateListener.onCheckedChanged(radioGroup, checkedId);

        RadioButton radioButton = (RadioButton) radioGroup.findViewById(checkedId);
        AutoSwitchView.onSceneOrLightsChecked(autoSwitchView, radioButton);
    }
}
