/*
 * Renders popup menu rows from RuleDescriptor entries: the title, a trailing drawable taken from
 * the descriptor's count, and a checkmark when the entry is active. Colours and enabled state are
 * reset on each bind, then changed for the Geofencing entry on Amazon devices and for the current
 * EditAction mode. setMode must be called before the first getView, because the switch on a null
 * mode throws NullPointerException.
 */
package com.philips.lighting.hue.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.philips.lighting.hue.R;
import com.philips.lighting.hue.common.helpers.TypefaceHelper;
import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.hue.model.RuleDescriptor;
import com.philips.lighting.hue.prefs.UiDefaults;
import com.philips.lighting.hue.scene.EditAction;
import com.philips.lighting.hue.scene.SceneAction;

import java.util.List;

public final class PopupOptionAdapter extends ArrayAdapter
{
    /**
     * Has no default; read by the switch in every getView call.
     */
    private EditAction mode;
    private List options;
    private LayoutInflater inflater;

    public PopupOptionAdapter(Context context, List list)
    {
        // Resource 0 is passed because getView inflates its own layout and never uses
        // ArrayAdapter's.
        super(context, 0, list);
        options = null;
        options = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public final int getViewTypeCount()
    {
        return 1;
    }

    public final SceneAction getOption(int i)
    {
        return ((RuleDescriptor)options.get(i)).source;
    }

    public final void setMode(EditAction editaction)
    {
        mode = editaction;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        PopupOptionViewHolder popupoptionviewholder = null;
        View view1;
        if(view == null)
        {
            view1 = inflater.inflate(R.layout.popupoption_listitem, null);
            popupoptionviewholder = new PopupOptionViewHolder(PopupOptionAdapter.this, (byte)0);
            popupoptionviewholder.icon = (ImageView)view1.findViewById(R.id.imgCheckMark);
            popupoptionviewholder.title = (TextView)view1.findViewById(R.id.txtTitle);
            popupoptionviewholder.layout = (RelativeLayout)view1.findViewById(R.id.rlListItem);
            view1.setTag(popupoptionviewholder);
        } else
        {
            view1 = view;
            popupoptionviewholder = (PopupOptionViewHolder)view1.getTag();
        }
        TypefaceHelper.applyBookFont(popupoptionviewholder.title);
        popupoptionviewholder.title.setText(((RuleDescriptor)options.get(i)).title);
        int j = ((RuleDescriptor)options.get(i)).count;
        // count is used as the resource id of the right-hand compound drawable; 0 shows none.
        popupoptionviewholder.title.setCompoundDrawablesWithIntrinsicBounds(0, 0, j, 0);
        ImageView imageview = popupoptionviewholder.icon;
        byte byte0;
        if(((RuleDescriptor)options.get(i)).active)
            byte0 = 0;
        else
            byte0 = 8;
        imageview.setVisibility(byte0);

        // The geofencing entry is shown disabled on these devices
        if(!ViewUtils.isAmazonDevice() || i != 3 || !popupoptionviewholder.title.getText().equals(getContext().getString(R.string.TXT_SideBar_Geofencing)))
        {
            // Every other row, including a reused view that was disabled before, is set back to
            // enabled, black text and a transparent background.
            popupoptionviewholder.layout.setEnabled(true);
            popupoptionviewholder.title.setTextColor(Color.BLACK);
            popupoptionviewholder.title.setBackgroundColor(Color.TRANSPARENT);
        } else
        {
            // Reached only on an Amazon device at position 3 with the Geofencing title; the row is
            // greyed, its drawable faded to UiDefaults.defaultSaturation alpha, and disabled.
            popupoptionviewholder.title.setTextColor(Color.LTGRAY);
            Drawable drawable = popupoptionviewholder.title.getCompoundDrawables()[2];
            if(drawable != null)
                drawable.mutate().setAlpha(UiDefaults.defaultSaturation);
            popupoptionviewholder.layout.setEnabled(false);
        }
        // Runs after the checkmark was set from active, so every mode except SCENE_EDIT hides it,
        // and SCENE_EDIT also colours the delete-scene entry red over the colour chosen above.
        switch (mode)
        {
            case EDIT_SCENE:
                popupoptionviewholder.icon.setVisibility(View.GONE);
                break;

            case SCENE_EDIT:
                if(((RuleDescriptor)options.get(i)).source.equals(SceneAction.DELETE_SCENE))
                    popupoptionviewholder.title.setTextColor(Color.RED);
                break;

            default:
                popupoptionviewholder.icon.setVisibility(View.GONE);
                break;
        }

        return view1;
    }
}
