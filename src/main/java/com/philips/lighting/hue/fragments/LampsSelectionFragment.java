/*
 * Lets the user pick lamps from all known lights, starting from a preselected set given by id.
 * newInstance packs the selected ids and the unsupported light types into the arguments, and
 * onViewCreated resolves them against the device map and fills SceneLampsSelectionView. Between
 * onAttach and onDetach, two listeners registered with LightCacheManager forward light and group
 * add and remove events to selectLampsInView and deselectLampsInView. Each selection change hands
 * the view's current selection to SetItemsAction.
 */
package com.philips.lighting.hue.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.philips.lighting.hue.HueBaseFragmentActivity;
import com.philips.lighting.hue.HueContentActivity;
import com.philips.lighting.hue.R;
import com.philips.lighting.hue.common.bridge.DeviceManager;
import com.philips.lighting.hue.common.bridge.LightCacheManager;
import com.philips.lighting.hue.common.bridge.listeners2.LightsListener;
import com.philips.lighting.hue.common.bridge.listeners.GroupListenerAdapter;
import com.philips.lighting.hue.common.helpers.TypefaceHelper;
import com.philips.lighting.hue.common.pojos.Light;
import com.philips.lighting.hue.common.schedule.LightTypeSets;
import com.philips.lighting.hue.common.utilities.ColorUtils;
import com.philips.lighting.hue.helpers.UnsupportedLightTypesParser;
import com.philips.lighting.hue.fragments.actions.SetItemsAction;
import com.philips.lighting.hue.views.SceneLampsSelectionView;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class LampsSelectionFragment extends SelectionToggleFragment
{
    
    /**
     * Id-to-lamp map of the known lights of the listed types, rebuilt in each onViewCreated.
     */
    private Map lampsById;
    /**
     * Package-visible and null until onCreateView, which is why the select and deselect helpers
     * check it.
     */
    SceneLampsSelectionView lampsSelectionView;
    /**
     * Lamps resolved from the argument ids, in argument order and without duplicates.
     */
    private List selectedLamps;
    private final GroupListenerAdapter groupedLampsListener;
    private final LightsListener lampsListener;
    private List lampTypes;
    private UnsupportedLightTypesParser lampDataManager;

    /**
     * The selected lights go in as a string array under selectedItemsIds, which onViewCreated
     * looks up as keys of the device map; the type set goes in as an int array of ordinals.
     */
    public static LampsSelectionFragment newInstance(List list, Set set)
    {
        Bundle bundle = new Bundle();
        bundle.putStringArray("selectedItemsIds", ColorUtils.toNames(list));
        bundle.putIntArray("unsupportedLightTypes", ColorUtils.toOrdinals(set));
        LampsSelectionFragment lampsselectionfragment = new LampsSelectionFragment();
        lampsselectionfragment.setArguments(bundle);
        return lampsselectionfragment;
    }

    public LampsSelectionFragment()
    {
        lampsSelectionView = null;
        // Both listeners are built once per fragment, so onDetach removes the same instances that
        // onAttach added.
        lampsListener = new LampsSelectionListener(this);
        groupedLampsListener = new GroupedLampsListener(this);
    }

    void selectLampsInView(Collection collection)
    {
        // Events that arrive before the view has been created are dropped.
        if (lampsSelectionView != null)
            lampsSelectionView.selectLamps(collection);
    }

    void deselectLampsInView(Collection collection)
    {
        if (lampsSelectionView != null)
            lampsSelectionView.deselectLamps(collection);
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle)
    {
        super.onSaveInstanceState(bundle);
        // Writes the selectedLamps list under the same key that the arguments use.
        bundle.putStringArray("selectedItemsIds", ColorUtils.toNames(selectedLamps));
    }

    @Override
    public final android.view.View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
    {
        HueBaseFragmentActivity huebasefragmentactivity = (HueBaseFragmentActivity)hostActivity;
        // hostActivity is cast, so it must be a HueBaseFragmentActivity.
        createPresenter(huebasefragmentactivity).setTitleResource(R.string.TXT_SideBar_Lights);
        lampsSelectionView = new SceneLampsSelectionView(getActivity());
        return lampsSelectionView;
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle)
    {
        TypefaceHelper.applyBookFont(lampsSelectionView);
        lampsById = DeviceManager.getInstance().mapDevicesOfTypes(LightTypeSets.LIGHT_TYPES);
        Bundle arguments = getArguments();
        // Resolves the selected ids to lamps, skipping unknown ids and duplicates
        Map selectedById = new LinkedHashMap();
        // A missing arguments bundle or a missing key leaves no preselected lamps.
        String[] selectedIds = arguments != null ? arguments.getStringArray("selectedItemsIds") : new String[0];
        if (selectedIds != null)
        {
            // For example, ids 1, 7, 1 with no lamp 7 known give a single entry for lamp 1, keyed
            // by its unique id.
            for (String id : selectedIds)
            {
                Light light = (Light)lampsById.get(id);
                if (light != null)
                    selectedById.put(light.getUniqueId(), light);
            }
        }
        selectedLamps = new LinkedList(selectedById.values());
        // The types that the view must treat as unsupported, read back from the arguments.
        lampTypes = UnsupportedLightTypesParser.getUnsupportedLightTypes(getArguments());
        lampsSelectionView.setPopup(false);
        // The view receives all lamps, the preselected ones and the unsupported types together
        // before super.onViewCreated runs.
        lampsSelectionView.updateLamps(lampsById.values(), selectedLamps, lampTypes);
        super.onViewCreated(lampsSelectionView, bundle);
    }

    @Override
    public final void onAttach(Activity activity)
    {
        super.onAttach(activity);
        lampDataManager = new UnsupportedLightTypesParser();
        // Added here and removed in onDetach, so cache events reach this fragment only while it is
        // attached.
        LightCacheManager.getInstance().addCacheListener(lampsListener);
        LightCacheManager.getInstance().addCacheEventListener(groupedLampsListener);
    }

    @Override
    public final void onDetach()
    {
        LightCacheManager.getInstance().removeCacheListener(lampsListener);
        LightCacheManager.getInstance().removeCacheEventListener(groupedLampsListener);
        super.onDetach();
    }

    @Override
    protected final void onSelectionChanged()
    {
        // Only a HueContentActivity host gets the update; for any other host the change is not
        // passed on.
        if (getActivity() instanceof HueContentActivity)
            (new SetItemsAction((HueContentActivity)getActivity(), lampsSelectionView.getListOfSelectedLamps())).dismiss();
    }


}
