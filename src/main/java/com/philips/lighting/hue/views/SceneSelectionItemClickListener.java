/*
 * Handles taps in a SceneSelectionView's list. Only scene rows react. An empty scene that is not
 * all-off is refused with a toast while a bridge is connected. Otherwise the scene's sequence
 * number is toggled in multi-select mode, up to maxSelectedScenes, or made the only selection in
 * single-select mode. The list is then redrawn, the view's ItemsListener receives the selected
 * ids, and its itemSelectTask runs.
 */
package com.philips.lighting.hue.views;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.philips.lighting.hue.R;
import com.philips.lighting.hue.common.bridge.LightCacheManager;
import com.philips.lighting.hue.views.scenepicker.ItemType;
import com.philips.lighting.hue.views.scenepicker.SceneItem;
import com.philips.lighting.hue.wigets.scene.ToastHelper;

import java.util.List;

final class SceneSelectionItemClickListener implements AdapterView.OnItemClickListener
{

    final SceneSelectionView sceneSelectionView;

    SceneSelectionItemClickListener(SceneSelectionView sceneSelectionView)
    {
        this.sceneSelectionView = sceneSelectionView;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id)
    {
        if (sceneSelectionView.scenesAdapter.getItemType(position) == ItemType.SCENE)
        {
            SceneItem item = (SceneItem) sceneSelectionView.scenesAdapter.getItem(position);
            // With no bridge connected the emptiness check is skipped, so any scene can be picked.
            boolean lampListIsLoaded = LightCacheManager.getInstance().isSomeBridgeConnected();
            
            if (lampListIsLoaded && !SceneSelectionView.isSceneSelectable(item.scene))
            {
                ToastHelper.getInstance().showToastRes(R.string.TXT_TOAST_NoLamps, sceneSelectionView.getContext());
                return;
            }
            Long sequenceNum = item.scene.getSequenceNumber();
            if (sceneSelectionView.maxSelectedScenes > 1)
            {
                List<Long> selectedIds = sceneSelectionView.scenesAdapter.getSelectedIds();
                // A selected scene can always be unselected, but a new one is added only below the
                // cap. Example: with a cap of 3 and two selected, a tap adds a third. With three
                // selected, a new tap shows the maximum toast and leaves the selection unchanged.
                if (selectedIds.contains(sequenceNum) || selectedIds.size() < sceneSelectionView.maxSelectedScenes)
                {
                    sceneSelectionView.scenesAdapter.toggleSelection(sequenceNum);
                }
                else if (selectedIds.size() >= sceneSelectionView.maxSelectedScenes)
                {
                    Context context = sceneSelectionView.getContext();
                    ToastHelper.getInstance().showToastRes(R.string.TXT_Toast_Widget_MaxNumberOfScenes, context);
                }
            }
            else
            {
                // A cap of 1 or less means each tap replaces the selection, including a tap on the
                // scene that is already selected.
                sceneSelectionView.scenesAdapter.selectOnly(sequenceNum);
            }
            // These steps also run after the maximum toast, so the listener and task fire even
            // when the selection did not change.
            sceneSelectionView.scenesAdapter.notifyDataSetChanged();

            sceneSelectionView.sceneSelectedListener.onItemsChanged(sceneSelectionView.getSelectedSceneIds());
            sceneSelectionView.itemSelectTask.execute();
        }
    }
}
