/*
 * Shows one light-recipe mood as a label and an icon inside an inflated layout. The mood comes
 * from a styled XML attribute, defaulting to `READING`, or from `setLightRecipeType`.
 * `updateContent` maps it to a localized string and to a large or tablet-sized icon. The selected
 * state does not follow the value passed to `setSelected`; it follows the flag set by `setActive`.
 * The view is measured as a square based on its width.
 */
package com.philips.lighting.hue.views.lightrecipe;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.philips.lighting.hue.R;
import com.philips.lighting.hue.Styleables;
import com.philips.lighting.hue.common.helpers.TypefaceHelper;
import com.philips.lighting.hue.common.pojos.RecipeMood;
import com.philips.lighting.hue.common.utilities.ViewUtils;

public class LightRecipeOverviewItem extends RelativeLayout {

    private RecipeMood recipeType = RecipeMood.READING;

    private boolean active = false;

    public LightRecipeOverviewItem(Context context) {
        this(context, null);
    }

    public LightRecipeOverviewItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LightRecipeOverviewItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.light_recipe_overview_item_layout, this);

        // Reads index 0 of the styleable array with default 0. If `fromValue` gives null, the
        // `READING` default is kept. The `TypedArray` is recycled once read.
        TypedArray a = getContext().obtainStyledAttributes(attrs, Styleables.LightRecipeOverviewItem);
        RecipeMood recipeMood = RecipeMood.fromValue(a.getInt(0, 0));
        if (recipeMood != null) {
            this.recipeType = recipeMood;
        }
        a.recycle();

        // Runs after inflation because it looks up the label and icon views inside the inflated
        // layout.
        updateContent();
    }

    @SuppressWarnings("deprecation")
    private void updateContent() {
        String label = null;
        int drawableId = 0;

        Resources resources = getContext().getResources();
        // Tablets get the xlarge icon variants and other devices the large ones.
        boolean tablet = ViewUtils.isTablet(resources);

        switch (recipeType) {
            case CONCENTRATE:
                label = resources.getString(R.string.TXT_Concentrate);
                drawableId = tablet ? R.drawable.concentrate_icon_xlarge
                        : R.drawable.concentrate_icon_large;
                break;
            case READING:
                label = resources.getString(R.string.TXT_Reading);
                drawableId = tablet ? R.drawable.reading_icon_xlarge
                        : R.drawable.reading_icon_large;
                break;
            case ENERGIZE:
                label = resources.getString(R.string.TXT_Energize);
                drawableId = tablet ? R.drawable.energize_icon_xlarge
                        : R.drawable.energize_icon_large;
                break;
            case RELAX:
                label = resources.getString(R.string.TXT_Relax);
                drawableId = tablet ? R.drawable.relax_icon_xlarge
                        : R.drawable.relax_icon_large;
                break;
        }
        Drawable drawable = resources.getDrawable(drawableId);

        TextView labelView = (TextView)findViewById(R.id.label);
        labelView.setText(label);
        // Applies the book typeface to the label after its text is set.
        TypefaceHelper.applyBookFontToTree(labelView);

        ImageView iconView = (ImageView)findViewById(R.id.icon);
        iconView.setImageDrawable(drawable);
    }

    public RecipeMood getLightRecipeType() {
        return this.recipeType;
    }

    /**
     * Refreshes the label and icon right away, so the view always reflects the current mood.
     */
    public void setLightRecipeType(RecipeMood value) {
        this.recipeType = value;
        this.updateContent();
    }

    /**
     * Only stores the flag. The displayed selection changes at the next `setSelected` call.
     */
    public void setActive(boolean val) {
        active = val;
    }

    @Override
    public void setSelected(boolean selected) {
        // The argument is ignored. The selection state always mirrors `active`, so the framework
        // or callers cannot select an inactive item.
        super.setSelected(this.active);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec is passed for both dimensions, so the height always equals the measured
        // width.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
