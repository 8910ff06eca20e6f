/*
 * Backs a list of section headers and scenes. getView inflates one of three layouts by item type
 * and selection mode, fills in names and light counts, and hands each thumbnail ImageView to a
 * SceneThumbLoader whose background thread sets the bitmap later. Selection is a list of scene
 * sequence numbers, changed by toggleSelection, selectOnly and setSelectedIds and read by getView
 * and getFirstSelectedPosition. The loader's thread starts in the constructor, and clearThumbnails
 * stops it.
 */
package com.philips.lighting.hue.views.scenepicker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.philips.lighting.hue.R;
import com.philips.lighting.hue.common.bridge.LightCacheManager;
import com.philips.lighting.hue.common.helpers.TypefaceHelper;
import com.philips.lighting.hue.common.pojos.LightCollection;
import com.philips.lighting.hue.common.pojos.SceneType;
import com.philips.lighting.hue.common.utilities.SceneThumbnails;

import java.util.ArrayList;
import java.util.List;

/**
 * {@link BaseAdapter} implementation for scene list items.
 */
public final class SceneListAdapter extends BaseAdapter
{
    private Context context;

    private List<ListItem> items;
    /**
     * Holds scene sequence numbers; getSelectedIds returns this same list, so callers see later
     * changes.
     */
    private List<Long> selectedIds = new ArrayList<Long>();

    /**
     * When true, scenes use the layout with a radio circle that shows which scenes are selected;
     * when false, they use the widget layout with no circle.
     */
    private boolean showSelection;

    /**
     * One loader per adapter; constructing the adapter starts its thread.
     */
    private final SceneThumbLoader thumbLoader;

    /**
     * The radio circle gets a listener that returns false, so its touches stay unhandled.
     */
    private View.OnTouchListener touchListener = new NoOpTouchListener(this);

    public SceneListAdapter(Context context, List<ListItem> items, boolean showSelection)
    {
        this.context = context;
        this.items = items;
        this.showSelection = showSelection;

        this.thumbLoader = new SceneThumbLoader(context);
    }

    public final void setItems(List<ListItem> items)
    {
        // The selection is kept, so ids of scenes missing from the new list stay selected.
        this.items = items;
        this.notifyDataSetChanged();
    }

    public final List<Long> getSelectedIds()
    {
        return selectedIds;
    }

    public final void toggleSelection(long id)
    {
        if (selectedIds.contains(id))
        {
            // id is boxed, so this calls remove(Object), not remove(int index); toggling 7 twice
            // leaves 7 unselected.
            selectedIds.remove(id);
        }
        else
        {
            selectedIds.add(Long.valueOf(id));
        }
    }

    public final void selectOnly(long id)
    {
        // For example, selecting [3, 5] then calling selectOnly(8) leaves [8].
        selectedIds.clear();
        selectedIds.add(id);
    }

    public final void setSelectedIds(List<Long> ids)
    {
        selectedIds.clear();
        // The ids are copied into the existing list; the caller's list is not kept.
        selectedIds.addAll(ids);
    }

    /**
     * @return The position of the first scene that has been selected.
     */
    public final int getFirstSelectedPosition()
    {
        // Empty selection returns -1 without scanning. With items [section, scene 4, scene 9] and
        // selection [9], i=0 gives -1, i=1 gives 4, and i=2 matches, so 2 is returned.
        if (!selectedIds.isEmpty())
        {
            for (int i = 0; i < items.size(); i++)
            {
                ListItem item = items.get(i);

                // Section items have no id; scene ids are sequence numbers.
                long id;
                if (item.getType() == ItemType.SCENE)
                {
                    LightCollection scene = ((SceneItem) item).scene;
                    if (scene != null)
                    {
                        id = scene.getSequenceNumber();
                    }
                    else
                    {
                        id = -1L;
                    }
                }
                else
                {
                    // Sections and null scenes use -1, so they match only if -1 itself is
                    // selected.
                    id = -1L;
                }

                if (selectedIds.contains(id))
                {
                    return i;
                }
            }
        }

        return -1;
    }

    @Override
    public final int getCount()
    {
        return items.size();
    }

    @Override
    public final Object getItem(int position)
    {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position)
    {
        // The row id is the position, not the scene's sequence number.
        return position;
    }

    /**
     * @return The number of view types this adapter can produce (headers and scene items).
     */
    @Override
    public final int getViewTypeCount()
    {
        // One view type per ItemType value; getItemViewType returns ordinals 0 and 1, inside the
        // range BaseAdapter requires.
        return 2;
    }

    @Override
    public final int getItemViewType(int position)
    {
        // SCENE gives 0 and SECTION gives 1, so recycled views are passed back only for rows of
        // the same type.
        return items.get(position).getType().ordinal();
    }

    public final ItemType getItemType(int position)
    {
        return items.get(position).getType();
    }

    @Override
    public final View getView(int position, View v, ViewGroup parent)
    {
        // The inflater is fetched again on every call.
        LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Find out what kind of list item we're looking at.
        ListItem item = items.get(position);

        // If v is null, create a new list item.
        if (v == null)
        {
            // Inflation happens only for a null v; a recycled v is reused, and its layout matches
            // because showSelection is fixed per adapter.
            switch (item.getType())
            {
                case SCENE:
                    if (!showSelection)
                    {
                        v = vi.inflate(R.layout.select_scene_widget_list_item, null);
                        TypefaceHelper.applyBookFont(v);
                    }
                    else
                    {
                        v = vi.inflate(R.layout.select_scene_list_item, null);
                        TypefaceHelper.applyBookFont(v);
                    }
                    break;

                case SECTION:
                    v = vi.inflate(R.layout.select_scene_section_item, null);
                    TypefaceHelper.applyBookFont(v);
                    break;

                default:
                    break;
            }
        }

        // Filling runs for both new and recycled views, so every field is set again each time.
        switch (item.getType())
        {
            case SECTION:
            {
                SectionItem section = (SectionItem) item;

                TextView title = (TextView) v.findViewById(R.id.section_name);
                title.setText(section.title);

                break;
            }

            case SCENE:
            {
                SceneItem sceneItem = (SceneItem) item;
                LightCollection scene = sceneItem.scene;
    
                TextView name = (TextView) v.findViewById(R.id.scene_name);
                TextView lights = (TextView) v.findViewById(R.id.quantity_lights);
    
                // Default function light scene 'OFF': If the selected scene is "Off", we can hide the
                // quantity of lights field, and only show the scene name
                if (scene.getType().equals(SceneType.ALL_OFF))
                {
                    // An ALL_OFF scene shows a fixed label and an empty light count.
                    name.setText(context.getResources().getString(R.string.TXT_Btn_AllOff));
                    lights.setText("");
                }
                else
                {
                    // With a local connection the lights come from SceneThumbnails.getSceneLights;
                    // otherwise every light of the scene is described.
                    lights.setText(SceneThumbnails.describeLights(LightCacheManager.getInstance().isLocalConnected()
                            ? SceneThumbnails.getSceneLights(scene)
                            : scene.getAllLights(), context));
                    name.setText(scene.description);
                }
    
                // Load the scene's thumbnail.
                ImageView thumb = (ImageView) v.findViewById(R.id.scene_image);
                // Each bind queues a request, and the bitmap is set later on the main thread.
                thumbLoader.load(scene, thumb);
    
                if (showSelection)
                {
                    // Check if this scene has been selected.
                    RadioButton selectCircle = (RadioButton) v.findViewById(R.id.select_scene);
                    // INVISIBLE keeps the circle's space, so rows line up whether or not they are
                    // selected.
                    selectCircle.setVisibility(selectedIds.contains(scene.getSequenceNumber())
                            ? View.VISIBLE : View.INVISIBLE);
                    selectCircle.setOnTouchListener(touchListener);
                }
                break;
            }
            
            default:
                break;
        }

        return v;
    }

    public final void clearThumbnails()
    {
        // Interrupts the loader thread and empties its queue.
        thumbLoader.cancel();
    }
}
