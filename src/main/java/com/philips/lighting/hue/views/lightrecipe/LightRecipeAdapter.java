/*
 * Supplies the four mood tiles of the light recipe overview to an AdapterView. Positions 0 to 3
 * map through typeByPosition to RELAX, CONCENTRATE, ENERGIZE and READING. getView binds a new or
 * recycled LightRecipeOverviewItem to its mood and marks it active and selected when that mood
 * equals selectedType. Each bound view is kept in items so isTouchOnItem can hit-test a touch
 * against the tiles on screen, and setSelectedType rebinds them all through notifyDataSetChanged.
 */
package com.philips.lighting.hue.views.lightrecipe;

import android.content.Context;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.philips.lighting.hue.common.pojos.RecipeMood;
import com.philips.lighting.hue.common.utilities.ViewUtils;

/**
 * Adapter for the light recipe overview items
 * 
 */
public final class LightRecipeAdapter extends BaseAdapter {

	private final Context context;

	private final SparseArray<RecipeMood> typeByPosition = new SparseArray<RecipeMood>();
	/**
	 * The array length fixes getCount at 4 whether or not views exist yet; a slot stays null until
	 * getView first binds that position.
	 */
	private LightRecipeOverviewItem[] items = new LightRecipeOverviewItem[4];
	private RecipeMood selectedType;

	public LightRecipeAdapter(Context context) {
		this.context = context;
		typeByPosition.put(0, RecipeMood.RELAX);
		typeByPosition.put(1, RecipeMood.CONCENTRATE);
		typeByPosition.put(2, RecipeMood.ENERGIZE);
		typeByPosition.put(3, RecipeMood.READING);
	}

	public int getCount() {
		return items.length;
	}

    public Object getItem(int position)
    {
        // Positions outside 0 to 3, such as -1 or 4, give null instead of throwing.
        return (position >= 0 && position < items.length) ? items[position] : null;
    }

	public long getItemId(int position) {
		// Every position reports id 0, so ids cannot tell items apart.
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		LightRecipeOverviewItem ret;
		if (convertView == null) {
			ret = new LightRecipeOverviewItem(context);
		} else {
			ret = (LightRecipeOverviewItem) convertView;
		}
		final RecipeMood type = typeByPosition.get(position);
		ret.setLightRecipeType(typeByPosition.get(position));
		// With no selection (null) no tile is selected; otherwise exactly the tile whose mood
		// matches.
		boolean selected = selectedType != null && selectedType == type;
		ret.setActive(selected);
		ret.setSelected(selected);
		items[position] = ret;
		return ret;
	}

	public void setSelectedType(RecipeMood selectedType) {
		this.selectedType = selectedType;
		notifyDataSetChanged();
	}

	public RecipeMood getSelectedType() {
		return selectedType;
	}

	public boolean isTouchOnItem(MotionEvent event) {
		boolean ret = false;
		for (LightRecipeOverviewItem item : items) {
			// The event's raw coordinates, truncated to int, are tested against each stored tile's
			// rect from ViewUtils.getViewScreenRect, and the first hit ends the loop.
			if (ViewUtils.getViewScreenRect(item).contains((int) event.getRawX(), (int) event.getRawY())) {
				ret = true;
				break;
			}
		}
		return ret;
	}
}
