/*
 * Lists scenes from a GroupSource for selection, using a SceneListAdapter with checkboxes and a
 * cap on how many can be picked. When a refresh is needed and the bridge is reachable, inactive
 * scenes with a scene page are grouped under one section per page. With no refresh needed and the
 * bridge reachable, each LightCollection becomes a plain row. An unreachable bridge gives an empty
 * list. Taps go to SceneSelectionItemClickListener, which reads this view's package-private
 * fields.
 */
package com.philips.lighting.hue.views;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.philips.lighting.hue.R;
import com.philips.lighting.hue.actions.Action;
import com.philips.lighting.hue.activity.schedule.GroupSource;
import com.philips.lighting.hue.common.bridge.DatabaseManager;
import com.philips.lighting.hue.common.database.dao.PageTable;
import com.philips.lighting.hue.common.helpers.TypefaceHelper;
import com.philips.lighting.hue.common.pojos.EventKey;
import com.philips.lighting.hue.common.pojos.HueItem;
import com.philips.lighting.hue.common.pojos.LightCollection;
import com.philips.lighting.hue.common.pojos.SceneType;
import com.philips.lighting.hue.common.pojos.SchedulePair;
import com.philips.lighting.hue.common.utilities.SceneThumbnails;
import com.philips.lighting.hue.views.scenepicker.ItemsListener;
import com.philips.lighting.hue.views.scenepicker.SceneItem;
import com.philips.lighting.hue.views.scenepicker.SceneListAdapter;
import com.philips.lighting.hue.views.scenepicker.SectionItem;

import java.util.ArrayList;
import java.util.List;

public final class SceneSelectionView extends RelativeLayout
{

    /**
     * Created during field initialisation, before the constructor body runs. It only stores this
     * reference, so the unfinished view is not used yet.
     */
    private final AdapterView.OnItemClickListener itemClickListener = new SceneSelectionItemClickListener(this);

    private final GroupSource sceneProvider;

    private ListView scenesList;

    private boolean showCheckboxes = true;
    
    /**
     * Package-private so that the click listener can read and change the selection.
     */
    SceneListAdapter scenesAdapter;

    /**
     * A value above 1 allows multi-select up to this count. A value of 1 or less makes each tap
     * replace the selection.
     */
    final int maxSelectedScenes;

    /**
     * Starts as NONE so the click listener can run it before setOnItemSelectTask is called.
     */
    Action itemSelectTask = Action.NONE;


    /**
     * Starts as NONE so the click listener can notify it before a real listener is set.
     */
    ItemsListener sceneSelectedListener = ItemsListener.NONE;

    // An empty scene can only be picked when it switches everything off.
    static boolean isSceneSelectable(LightCollection scene)
    {
        return !SceneThumbnails.isSceneEmpty(scene) || scene.getType() == SceneType.ALL_OFF;
    }

    public SceneSelectionView(Context context, GroupSource sceneProvider, int maxSelectedScenes)
    {
        super(context);

        this.sceneProvider = sceneProvider;
        this.showCheckboxes = true;
        this.maxSelectedScenes = maxSelectedScenes;

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.select_scene_layout, this);

        scenesList = (ListView) findViewById(R.id.scenes_list);
        scenesList.setOnItemClickListener(itemClickListener);

        scenesAdapter = new SceneListAdapter(getContext(), getScenesListItems(), showCheckboxes);
        scenesList.setAdapter(scenesAdapter);

        TypefaceHelper.applyBookFont(this);
    }

    private List getScenesListItems()
    {
        List<HueItem> items = sceneProvider.getGroups();
        List itemsWithSectionNames;
        boolean refreshNeeded = sceneProvider.isRefreshNeeded();
        boolean isBridgeReachable = sceneProvider.isBridgeReachable();

        if (refreshNeeded && isBridgeReachable)
        {
            // Scenes are bucketed by their scene page's number. SparseArray iterates keys in
            // ascending order, so sections appear sorted by page number, not in source order.
            SparseArray<List<LightCollection>> scenesByGroupId = new SparseArray<List<LightCollection>>();
            SparseArray<String> groupNames = new SparseArray<String>();
            final PageTable screenDao = DatabaseManager.getInstance().getScreenDao();
            for (HueItem item : items)
            {
                if (item instanceof LightCollection)
                {
                    LightCollection group = (LightCollection) item;
                    SchedulePair scenePage = group.getScenePage();

                    // Groups that are active, or that have no scene page, are left out of the
                    // grouped list.
                    if (scenePage != null && !group.isActive())
                    {
                        int groupId = scenePage.state.pageNumber;
                        List<LightCollection> scenesForGroup = scenesByGroupId.get(groupId);
                        if (scenesForGroup == null)
                        {
                            scenesForGroup = new ArrayList<LightCollection>();
                            scenesByGroupId.put(groupId, scenesForGroup);
                            // Each page's title is looked up once, when its bucket is created. The
                            // stored page title is used, falling back to the scene page's own
                            // title when no stored page has that number.
                            EventKey page = screenDao.findByPageNumber(groupId);
                            if (page == null)
                            {
                                groupNames.put(groupId, scenePage.state.title);
                            }
                            else
                            {
                                groupNames.put(groupId, page.title);
                            }
                        }

                        scenesForGroup.add(group);
                    }
                }
            }

            itemsWithSectionNames = new ArrayList<>();
            for (int i = 0; i < scenesByGroupId.size(); i++)
            {
                // Both arrays get their keys at the same moment, so keyAt(i) refers to the same
                // page in each.
                String groupName = groupNames.get(groupNames.keyAt(i));
                itemsWithSectionNames.add(new SectionItem(groupName));

                List<LightCollection> scenes = scenesByGroupId.get(scenesByGroupId.keyAt(i));
                for (LightCollection scene : scenes)
                    itemsWithSectionNames.add(new SceneItem(scene));
            }
        }
        else
        {
            // An unreachable bridge yields an empty list whether or not a refresh is needed.
            if (!refreshNeeded && isBridgeReachable)
            {
                itemsWithSectionNames = toSceneListItems(items);
            }
            else
            {
                itemsWithSectionNames = new ArrayList<>();
            }
        }
        return itemsWithSectionNames;
    }

    /**
     * Produces flat rows with no section headers. Items that are not LightCollection are dropped.
     */
    private static List toSceneListItems(List<HueItem> items)
    {
        List itemsWithSectionNames = new ArrayList<>();

        for (HueItem item : items)
        {
            if (item instanceof LightCollection)
            {
                LightCollection group = (LightCollection) item;
                itemsWithSectionNames.add(new SceneItem(group));
            }
        }
        return itemsWithSectionNames;
    }

    public final List<Long> getSelectedSceneIds()
    {
        return scenesAdapter.getSelectedIds();
    }

    /**
     * At least one scene must be selected. On an empty selection, get(0) throws
     * IndexOutOfBoundsException.
     */
    public final long getFirstSelectedSceneId()
    {
        List<Long> selectedIds = scenesAdapter.getSelectedIds();
        return selectedIds.get(0);
    }
    
    public final void setSelectedSceneId(long sceneSequenceNumber)
    {
        scenesAdapter.selectOnly(sceneSequenceNumber);
        // Also scrolls the list to the first selected row.
        scenesList.setSelection(scenesAdapter.getFirstSelectedPosition());
    }

    public final void setSelectedSceneIds(List<Long> sceneSequenceNumbers)
    {
        scenesAdapter.setSelectedIds(sceneSequenceNumbers);
        scenesList.setSelection(scenesAdapter.getFirstSelectedPosition());
    }

    public final void clearSelectedScenes()
    {
        // Clears the cached thumbnails as well, but does not scroll the list.
        scenesAdapter.setSelectedIds(new ArrayList<Long>());
        scenesAdapter.clearThumbnails();
    }

    public final void setSceneSelectedListener(ItemsListener action)
    {
        this.sceneSelectedListener = action;
    }

    public final void setOnItemSelectTask(Action action)
    {
        itemSelectTask = action;
    }

    public final void refreshScenes()
    {
        // Rebuilds the rows using the same source rules as the constructor.
        scenesAdapter.setItems(getScenesListItems());
    }
}
