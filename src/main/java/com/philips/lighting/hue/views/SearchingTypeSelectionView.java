/*
 * Offers a choice between automatic and manual search. Taps on the two options go to a
 * SearchingTypeActions listener that starts as NO_OP. Disabling manual search only fades its view
 * to a quarter opacity. Taps on it are still forwarded.
 */
package com.philips.lighting.hue.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.philips.lighting.hue.R;
import com.philips.lighting.hue.common.helpers.TypefaceHelper;
import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.hue.prefs.UiDefaults;

public class SearchingTypeSelectionView extends RelativeLayout
            implements View.OnClickListener {
   
    private boolean manualSearchDisabled = false;

    private View descriptionView;

    private View autoSearchView;

    private View manualSearchView;

    /**
     * setActionsListener ignores null, so this field is never null and onClick needs no check.
     */
    private SearchingTypeActions actionsListener = SearchingTypeActions.NO_OP;

    public SearchingTypeSelectionView(Context context) {
        this(context, null);
    }

    public SearchingTypeSelectionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchingTypeSelectionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        assert getContext() != null;
        LayoutInflater.from(getContext()).inflate(R.layout.searching_type_selection_layout, this);

        descriptionView = findViewById(R.id.description);
        autoSearchView = findViewById(R.id.auto_search);
        manualSearchView = findViewById(R.id.manual_search);

        // Applies the initial flag value, false, so the manual option starts at full opacity.
        updateManualSearchAlpha();

        autoSearchView.setOnClickListener(this);
        manualSearchView.setOnClickListener(this);

        TypefaceHelper.applyBookFontToLabels(descriptionView);
        TypefaceHelper.applyBookFont(autoSearchView);
        TypefaceHelper.applyBookFont(manualSearchView);
    }

    private void updateManualSearchAlpha() {
        // A disabled option gets 0.25, and an enabled one gets UiDefaults.maxChannelValue.
        float alpha = manualSearchDisabled
                    ? 0.25F
                    : UiDefaults.maxChannelValue;
        ViewUtils.setViewAlpha(manualSearchView, alpha);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.auto_search:
                actionsListener.onAutoSearch();
                break;
            case R.id.manual_search:
                actionsListener.onManualSearch();
                break;
        }
    }

    public void setActionsListener(SearchingTypeActions actionsListener)
    {
        if (actionsListener != null) {
            this.actionsListener = actionsListener;
        }
    }

    public void setManualSearchDisabled(boolean manualSearchDisabled)
    {
        this.manualSearchDisabled = manualSearchDisabled;
        // The flag is stored either way, but the alpha changes only once the manual view exists.
        if (manualSearchView != null)  {
            updateManualSearchAlpha();
        }
    }
}
