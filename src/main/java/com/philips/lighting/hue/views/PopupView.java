/*
 * Shows a popup list of edit options, inflated from a layout. The SceneProvider's edit mode
 * decides which RuleDescriptor rows are built, and each row records whether the provider can apply
 * that SceneAction. The rows go into a PopupOptionAdapter set to the same mode. Tapping a row maps
 * its position back to a SceneAction and hands it to the registered SelectionListener, if one is
 * set.
 */
package com.philips.lighting.hue.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.philips.lighting.hue.R;
import com.philips.lighting.hue.adapters.PopupOptionAdapter;
import com.philips.lighting.hue.listeners.SceneProvider;
import com.philips.lighting.hue.listeners.SelectionListener;
import com.philips.lighting.hue.model.RuleDescriptor;
import com.philips.lighting.hue.scene.EditAction;
import com.philips.lighting.hue.scene.SceneAction;

import java.util.ArrayList;
import java.util.List;

public class PopupView extends RelativeLayout implements AdapterView.OnItemClickListener 
{
    
    /**
     * Root of the inflated layout. setWidth changes only this view's width, not the PopupView's
     * own.
     */
    private LinearLayout rootLayout;
    private ListView optionsList = null;
    private SelectionListener optionClickedListener = null;
    
    
    public PopupView(Context context)
    {
        this(context, null);
    }

    public PopupView(Context context, AttributeSet attrs) 
    {
        this(context, attrs, 0);
    }

    public PopupView(Context context, AttributeSet attrs, int defStyle) 
    {
        super(context, attrs, defStyle);
 
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        inflater.inflate(R.layout.popupfragment, this);
        
        this.rootLayout = (LinearLayout) findViewById(R.id.rootpopuplayout);
        this.optionsList = (ListView)findViewById(R.id.listViewPopupOptions);
        // This view handles its own row clicks through onItemClick.
        this.optionsList.setOnItemClickListener(this);                
    }

    /**
     * The width is written into the root layout's existing params as a layout value. Special
     * constants such as MATCH_PARENT (-1) pass through unchanged.
     */
    public void setWidth(int width)
    {
        ViewGroup.LayoutParams layoutParams = this.rootLayout.getLayoutParams();
        layoutParams.width = width;
        this.rootLayout.setLayoutParams(layoutParams);
    }
    
    public void setListViewForOption(SceneProvider fdper)
    {
        // The options are rebuilt on each call. Any mode other than SCENE_EDIT or PAGE_EDIT leaves
        // the list empty, so the popup then shows no rows.
        List<RuleDescriptor> popudOptions = new ArrayList<RuleDescriptor>();
        String triggerString = "";
        
        switch (fdper.getScene())
        {
            case SCENE_EDIT:
                popudOptions.clear();
                
                // Scene editing offers three rows in the order delete, rename, edit. Each row's
                // enabled flag comes from canApply for that row's action.
                triggerString = getResources().getString(R.string.TXT_AS_ConfirmDeleteScene_Delete);
                RuleDescriptor def_delete = new RuleDescriptor(triggerString, fdper.canApply(SceneAction.DELETE_SCENE), SceneAction.DELETE_SCENE);
                popudOptions.add(def_delete);
                
                triggerString = getResources().getString(R.string.TXT_AS_EditPage_Rename);
                RuleDescriptor def_rename = new RuleDescriptor(triggerString, fdper.canApply(SceneAction.RENAME), SceneAction.RENAME);
                popudOptions.add(def_rename);
                
                triggerString = getResources().getString(R.string.TXT_AS_EditScene_Edit);
                RuleDescriptor def_edit = new RuleDescriptor(triggerString, fdper.canApply(SceneAction.EDIT_SCENE), SceneAction.EDIT_SCENE);
                popudOptions.add(def_edit);

                break;
            case PAGE_EDIT:
                popudOptions.clear();
                // Page editing offers rename as its only row.
                triggerString = getResources().getString(R.string.TXT_AS_EditPage_Rename);
                RuleDescriptor rename = new RuleDescriptor(triggerString, fdper.canApply(SceneAction.RENAME), SceneAction.RENAME);
                popudOptions.add(rename);
                break;
            default:
                break;
        }
        
        // The mode is read from the provider a second time and handed to the adapter along with
        // the rows.
        EditAction mode = fdper.getScene();
        
        PopupOptionAdapter adapter = new PopupOptionAdapter(this.getContext(),popudOptions);
        
        adapter.setMode(mode);
        
        this.optionsList.setAdapter(adapter);
    }
    
    @Override
    public void onItemClick(AdapterView parent, View v, int position, long id) 
    {
        ListView listView = (ListView)parent;
        PopupOptionAdapter adapter = (PopupOptionAdapter)listView.getAdapter();
        
        // With no listener the tap is ignored.
        if (optionClickedListener != null)
        {
            SceneAction option = adapter.getOption(position);
            optionClickedListener.onSelected(option);
        }
    }
    
    /**
     * Passing null removes the listener, after which row taps do nothing.
     */
    public void setPopupOptionClickedListener(SelectionListener listen)
    {
        optionClickedListener = listen;
    }
    
}
