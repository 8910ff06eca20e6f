/*
 * Settings panel that pairs a BeyondView with a BeyondPresenter built from the grid item, the
 * light properties and the begin and end light states. The constructor wires them both ways: the
 * view reports changes to the presenter as its listener, and the presenter is given the view to
 * update. The panel reports a toolbar, and each createToolbar call builds a new
 * BeyondHeaderProvider whose primary action saves the presenter's state.
 */
package com.philips.lighting.hue.fragments;

import android.content.Context;
import android.view.View;

import com.philips.lighting.hue.common.pojos.LightState;
import com.philips.lighting.hue.common.pojos.MultiLightProperties;
import com.philips.lighting.hue.customcontrols.PopupContent;
import com.philips.lighting.hue.fragments.beyond.presenter.BeyondPresenter;
import com.philips.lighting.hue.views.beyond.BeyondView;

public final class BeyondPanel extends BaseSettingsPanel {

    final BeyondView beyondView;
    final BeyondPresenter beyondPresenter;
    /**
     * Built here so that every toolbar created for this panel shares the one save action.
     */
    final Runnable restoreRunnable = new BeyondSaveRunnable(this);

    public BeyondPanel(Context context, String gridItem, MultiLightProperties lightProperties,
            LightState begin, LightState end) {
        super();

        this.beyondPresenter = new BeyondPresenter(gridItem, lightProperties, begin, end);

        this.beyondView = new BeyondView(context, this.beyondPresenter.getState());
        this.beyondView.setOnBeyondChangeListener(this.beyondPresenter);
        this.beyondPresenter.setView(this.beyondView);

        // Until the view has drawn, each layout pass makes the presenter refresh it.
        this.beyondView.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutReadyListener(this));
    }

    @Override
    public final boolean hasToolbar() {
        return true;
    }

    @Override
    public final PopupContent createToolbar() {
        return new BeyondHeaderProvider(this);
    }

    @Override
    public final View getContentView() {
        return this.beyondView;
    }
}
