/*
 * Lists lamps with check marks for choosing a scene's lamps. The list is backed by a
 * LampSelectionAdapter that is created on the first updateLamps call. Row taps, toggling and the
 * select and deselect calls all work on that adapter. isChecked, selectLamps and deselectLamps
 * tolerate a missing adapter. getListOfSelectedLamps, toggle and setOnToggledListener need
 * updateLamps to have run first. setPopup shows or hides the title bar, its right button and a
 * bottom view together.
 */
package com.philips.lighting.hue.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.philips.lighting.hue.R;
import com.philips.lighting.hue.adapters.LampSelectionAdapter;
import com.philips.lighting.hue.common.callback.Action;
import com.philips.lighting.hue.common.callback.Toggleable;
import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.hue.views.titlebar.TitleBarHolder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class SceneLampsSelectionView extends RelativeLayout implements AdapterView.OnItemClickListener, Toggleable 
{
    
    /**
     * Created lazily by getTitleBarController on the first setTitle or setPopup call, then reused.
     */
    private TitleBarHolder titleBarController;
    private LampSelectionAdapter lampsAdapter;
    /**
     * Shown only in popup mode, alongside the title bar.
     */
    private View popupBottomHack;
    private ListView lampList;
    
    public SceneLampsSelectionView(Context context) 
    {
        this(context, null);
    }

    public SceneLampsSelectionView(Context context, AttributeSet attrs) 
    {
        this(context, attrs, 0);
    }

    public SceneLampsSelectionView(Context context, AttributeSet attrs, int defStyle) 
    {
        super(context, attrs, defStyle);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(android.content.Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.lampselection, this);

        popupBottomHack = findViewById(R.id.popup_bottom_hack);

        this.lampList = (ListView)findViewById(R.id.lamp_list);
        this.lampList.setOnItemClickListener(this);
    }

    public void setTitle(String title)
    {
        TitleBarHolder controller = getTitleBarController();
        controller.title.setText(title);
    }

    private TitleBarHolder getTitleBarController()
    {
        if (titleBarController == null)
            titleBarController = new TitleBarHolder(this);
        return titleBarController;
    }
    
    public List getListOfSelectedLamps()
    {
        return lampsAdapter.getCheckedLamps();
    }
    
    public final void updateLamps(Collection lamps, Collection checkedLamps, List disabledLamps)
    {
        // The adapter is built only once, from a copy of the first lamps and disabled lamps it is
        // given. Later calls keep those lists and only replace which lamps are checked.
        if (lampsAdapter == null)
        {
            lampsAdapter = new LampSelectionAdapter(getContext(), new ArrayList<>(lamps), disabledLamps);
            lampList.setAdapter(lampsAdapter);
        }
        
        lampsAdapter.setCheckedLamps(checkedLamps);
    }

    @Override
    public void onItemClick(AdapterView parent, View v, int position, long id) 
    {
        // The tapped row view is passed along with its position, so the adapter can update that
        // row's check mark directly.
        lampsAdapter.toggleItem(v, position);
    }

    /**
     * True shows the bottom view, the title bar and its right button. False hides all three.
     */
    public void setPopup(boolean popup) 
    {
        ViewUtils.setVisible(popupBottomHack, popup);
        
        TitleBarHolder titleBarController = getTitleBarController();
        ViewUtils.setVisible(titleBarController.titlebar, popup);
        ViewUtils.setVisible(titleBarController.rightButton, popup);
    }

    @Override
    public final void toggle()
    {
        lampsAdapter.toggle();
    }

    @Override
    public final boolean isChecked()
    {
        // Reports false until updateLamps has created the adapter.
        return lampsAdapter != null && lampsAdapter.isChecked();
    }

    @Override
    public void setOnToggledListener(Action listener)
    {
        lampsAdapter.setOnToggledListener(listener);
    }

    public final void selectLamps(Collection lampsToSelect)
    {
        // Before updateLamps these calls do nothing, so lamps selected that early are not
        // remembered.
        if (lampsAdapter != null) lampsAdapter.addLamps(lampsToSelect);
    }

    public final void deselectLamps(Collection lampsToDeselect)
    {
        if (lampsAdapter != null) lampsAdapter.removeLamps(lampsToDeselect);
    }
}
