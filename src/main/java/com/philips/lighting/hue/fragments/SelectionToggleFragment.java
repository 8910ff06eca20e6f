/*
 * Base fragment for select-all screens that pairs a Toggleable content view with a text button in
 * the action bar menu. Toggling the view updates the button text through SelectionToggledListener,
 * and tapping the button toggles the view through ToggleClickListener.
 */
package com.philips.lighting.hue.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import com.philips.lighting.hue.HueBaseFragmentActivity;
import com.philips.lighting.hue.HueContentActivity;
import com.philips.lighting.hue.R;
import com.philips.lighting.hue.activity.actionbar.ActionBarMenu;
import com.philips.lighting.hue.activity.actionbar.SelectionActionBarHelper;
import com.philips.lighting.hue.common.callback.Toggleable;
import com.philips.lighting.hue.common.helpers.TypefaceHelper;

public class SelectionToggleFragment extends HueBaseFragment
{
    protected SelectionActionBarHelper presenter;
    protected Toggleable selectionView;
    protected TextView toggleText;

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        // Only a view implementing Toggleable is hooked up; any other view leaves selectionView
        // null, and the menu button then does nothing when tapped.
        if (view instanceof Toggleable) {
            this.selectionView = (Toggleable) view;
            this.selectionView.setOnToggledListener(new SelectionToggledListener(this));
            updateToggleText();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.hostActivity = (HueContentActivity) getActivity();
    }

    @Override
    public final ActionBarMenu createPresenter(HueBaseFragmentActivity activity) {
        if (this.presenter == null) {
            this.presenter = new SelectionActionBarHelper(activity);
        }
        return this.presenter;
    }

    /**
     * Needs both the menu text and the view, so whichever of onViewCreated or configureMenu runs
     * second sets the text; a checked view shows the deselect-all string and an unchecked one the
     * select-all string.
     */
    protected final void updateToggleText() {
        Toggleable selectionView2;
        if (this.toggleText != null && (selectionView2 = this.selectionView) != null) {
            this.toggleText.setText(selectionView2.isChecked() ? R.string.TXT_SelectLights_DeselectAll : R.string.TXT_SelectLights_SelectAll);
        }
    }

    @Override
    public final void configureMenu(Menu menu) {
        super.configureMenu(menu);
        // The menu must contain a selection_toggle item whose action view is a TextView, since the
        // result is used as one straight away.
        this.toggleText = (TextView) MenuItemCompat.getActionView(menu.findItem(R.id.selection_toggle));
        TypefaceHelper.applyBookFontToTree(this.toggleText);
        updateToggleText();
        this.toggleText.setOnClickListener(new ToggleClickListener(this));
    }

    @Override
    public final boolean onBackPressed() {
        // The inherited suppressed flag lets only the first back press act: it sets the flag,
        // then, if resumed, calls onSelectionChanged and returns true; each later press returns
        // false at once while the flag stays set.
        if (this.suppressed) {
            return false;
        }
        this.suppressed = true;
        if (!isResumed()) {
            return false;
        }
        onSelectionChanged();
        return true;
    }

    /**
     * Empty hook called from onBackPressed on the first press while resumed; a subclass can
     * override it.
     */
    protected void onSelectionChanged() {
    }
}
