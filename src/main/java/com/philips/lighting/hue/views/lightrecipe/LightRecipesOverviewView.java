/*
 * Shows the light-recipe moods in a two-column grid backed by a `LightRecipeAdapter`, which holds
 * the selected mood. `setLightRecipeType` updates the adapter and, only when the mood actually
 * changes, notifies the `ItemSelectListener`. Item clicks go to a click listener built with this
 * view. The grid measures itself as a square no larger than the smaller available side, and on
 * tablets also no larger than a dimension resource.
 */
package com.philips.lighting.hue.views.lightrecipe;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

import com.philips.lighting.hue.R;
import com.philips.lighting.hue.common.pojos.RecipeMood;
import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.hue.customcontrols.slidingcontents.ContentsSource;
import com.philips.lighting.hue.listeners.ItemSelectListener;

public class LightRecipesOverviewView extends GridView {

    /**
     * Starts as `EMPTY` so `setLightRecipeType` can notify before any listener is set.
     */
    private ItemSelectListener listener = ItemSelectListener.EMPTY;

    private LightRecipeAdapter adapter;

    ContentsSource lightsProvider = ContentsSource.EMPTY;

    /**
     * Zero on non-tablets, which means no cap in `onMeasure`.
     */
    private int maxSize;

    public LightRecipesOverviewView(Context context) {
        this(context, null);
    }

    public LightRecipesOverviewView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LightRecipesOverviewView(Context context, AttributeSet attrs, int defaultStyle) {
        super(context, attrs, defaultStyle);

        if (ViewUtils.isTablet(getResources())) {
            maxSize = (int)getResources().getDimension(R.dimen.light_recipe_overview_max_size);
        }

        // The same 10 dp value is used for the padding and for both gaps between cells.
        int margin = ViewUtils.dipToPx(context, 10);
        setPadding(margin, margin, margin, margin);
        setVerticalSpacing(margin);
        setHorizontalSpacing(margin);

        // Keep the selector from drawing a highlight behind the items.
        setSelector(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        adapter = new LightRecipeAdapter(context);

        setOnItemClickListener(new LightRecipeItemClickListener(this));

        setAdapter(adapter);

        setNumColumns(2);
    }

    public void setSelectedLightsProvider(ContentsSource contentsProvider) {
        // Null is replaced with `EMPTY`, so `lightsProvider` is never null after this call.
        if (contentsProvider == null) {
            contentsProvider = ContentsSource.EMPTY;
        }
        lightsProvider = contentsProvider;
    }

    public RecipeMood getLightRecipeType() {
        return adapter.getSelectedType();
    }

    public void setLightRecipeType(RecipeMood type) {
        // Returns early for an unchanged mood, so the listener fires only on a real change. The
        // adapter is updated before the listener runs, so a listener reading `getLightRecipeType`
        // sees the new mood.
        if (type == getLightRecipeType()) {
            return;
        }

        adapter.setSelectedType(type);
        listener.onLightRecipeTypeChange(type);
    }

    public final boolean isTouchOnOverview(MotionEvent event) {
        // False for a null event or a missing adapter. Otherwise the adapter decides whether the
        // event lies on an item.
        return (event != null) && (adapter != null) && (adapter.isTouchOnItem(event));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // For example, with width 600, height 800 and tablet cap 500, both sides become exactly
        // 500. Without a cap they become 600.
        int size = Math.min(width, height);
        if (maxSize > 0) {
            size = Math.min(maxSize, size);
        }
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setLightRecipeListener(ItemSelectListener newListener) {
        listener = newListener;
    }

}
