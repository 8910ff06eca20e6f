package com.philips.lighting.hue.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.philips.lighting.hue.common.callback.Action;
import com.philips.lighting.hue.common.callback.Toggleable;

import java.util.List;

public abstract class ToggleArrayAdapter extends ArrayAdapter
    implements Toggleable
{
    /**
     * Never null: it starts as NO_OP, and the setter ignores null.
     */
    protected Action toggledListener;

    public ToggleArrayAdapter(Context context, List list)
    {
        super(context, android.R.id.text1, list);
        toggledListener = Action.NO_OP;
    }

    @Override
    public void setOnToggledListener(Action action)
    {
        if(action != null)
            toggledListener = action;
    }

    @Override
    public void notifyDataSetChanged()
    {
        super.notifyDataSetChanged();
        // Order: the change is notified first, then the listener captured before the update runs;
        // isChecked() computes the toggle state from the current selection.
        Action listener = toggledListener;
        listener.perform();
    }
}
