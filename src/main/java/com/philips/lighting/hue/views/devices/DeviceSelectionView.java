package com.philips.lighting.hue.views.devices;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.philips.lighting.hue.R;
import com.philips.lighting.hue.common.bridge.AppAnalytics;
import com.philips.lighting.hue.common.bridge.LightCacheManager;
import com.philips.lighting.hue.common.helpers.TypefaceHelper;
import com.philips.lighting.hue.common.schedule.DeviceType;
import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.hue.navigation.PopupManager;
import com.philips.lighting.hue.prefs.UiDefaults;
import com.philips.lighting.hue.views.dragsort.DragSortListView;
import com.philips.lighting.hue.views.settings.LightSearchManager;

import java.security.InvalidParameterException;
import java.util.List;

/**
 * A view that implements a list UI element to display various device configuration and their status and provide selection to perform 
 * various actions on devices.
 */
public final class DeviceSelectionView extends RelativeLayout implements DeleteController {

    // The list view
    private DragSortListView deviceList;

    // The list adapter
    private DeviceListAdapter adapter;

    // Listen for the delete mode event
    private DeletionModeListener deletionModeListener = DeletionModeListener.NONE;

    // Listen for searching
    private View dividerSearching;
    private View searchingView;

    // Listen for footer visibility
    private View dividerFooter;

    // Listen for "Find New Devices"
    private View findNewDevices;
    private TextView findNewText;

    // devicesType: the type of the devices to query for.
    private int devicesType = 0;

    // Which type of device to filter
    private DeviceStore filterType = DeviceStore.NONE;

    /**
     * The filter must be set before the adapter is built, because the adapter takes it in its
     * constructor.
     */
    public DeviceSelectionView(final Context context, DeviceStore filter) {
        super(context, null);
        filterType = filter;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.deviceselection, this);

        deviceList = (DragSortListView) findViewById(R.id.device_list);

        // Passes this view as the DeleteController, so delete confirmations come to deleteItem.
        adapter = new DeviceListAdapter(getContext(), this, filterType);
        deviceList.setAdapter(adapter);

        searchingView = findViewById(R.id.devices_searching);
        dividerSearching = findViewById(R.id.divider_devices_searching);
        dividerFooter = findViewById(R.id.divider_footer_devices);

        findNewDevices = findViewById(R.id.find_new_devices);
        findNewText = (TextView) findViewById(R.id.text_view_find_new);

        // Sets the starting alpha of the find-new entry from the local connection state.
        updateSearchingProgress();

        TypefaceHelper.applyBookItalicFont(findNewText);
        TypefaceHelper.applyBookItalicFont(findViewById(R.id.devices_searching_text));
    }

    /**
     * Sets a listener to be notified when the list is switched to/from edit mode.
     * 
     * @param listener the listener
     */
    public final void setOnDeletionModeChangeListener(final DeletionModeListener listener) {
        // Null is replaced with NONE, so later calls never need a null check.
        deletionModeListener = listener != null ? listener : DeletionModeListener.NONE;
    }

    /**
     * Sets the callback used when sorting the device list.
     * 
     * @param devChange A {@link DeviceChangeListener} object to handle the sort operation events.
     */
    public final void setDeviceChangeListener(final DeviceChangeListener devChange) {
        if (adapter != null) {
            adapter.setSortMode(devChange);
        }
    }

    /**
     * Gets the callable to notify sort mode of where a device is must be sorted to.
     * 
     * @return A {@link DeviceChangeListener} object.
     */
    public final DeviceChangeListener getDeviceChangeListener() {
        return adapter.getSortMode();
    }

    /**
     * Sets the click listener to search for new devices.
     * 
     * @param onClickListener A {@link OnClickListener} to be notified on the click event.
     */
    public final void setOnConnectingNewDevicesClickListener(final OnClickListener onClickListener) {
        // Null is ignored and the current listener stays.
        if (onClickListener != null) {
            findNewDevices.setOnClickListener(onClickListener);
        }
    }

    /**
     * Sets the provider for adapter in use. The provider will be decorated using {@link DecoratedDevicesProvider} class.
     * 
     * @param provider A {@link DevicesProvider} to use when fetching devices.
     * @see {@link DeviceListAdapter#setFilter(DevicesProvider)}
     */
    public final void setDevicesViewProvider(final DevicesProvider provider) {
        if (provider != null) {
            // Every provider is wrapped, so items show as reachable while a search runs. Null is
            // ignored.
            adapter.setFilter(new DecoratedDevicesProvider(this, provider));
        }
    }

    /**
     * Refreshes the device list.
     * 
     * Use this method after an external change to the underlying item list, to apply changes.
     */
    public final void refreshList() {
        adapter.applyFilter();
        // INVISIBLE keeps the footer's space here, while updateFooterVisibility uses GONE.
        dividerFooter.setVisibility(adapter.getCount() == 0 ? INVISIBLE : VISIBLE);
    }

    /**
     * Programmatically scrolls the device list to its end.
     */
    public final void scrollToEnd() {
        // Passes the item count, which is one past the last index.
        deviceList.setSelection(adapter.getCount());
    }

    /**
     * Gets the provider for the adapter in use. This could be the same provider that was previously set using {@link #setDevicesViewProvider(DevicesProvider)}.
     * 
     * @return A {@link DevicesProvider} used by the adapter.
     */
    public final DevicesProvider getDevicesViewProvider() {
        // Falls back to EMPTY when there is no adapter.
        return adapter != null ? adapter.getFilter() : DevicesProvider.EMPTY;
    }

    /**
     * Updates the Searching scheme depending on the searching process.
     */
    public final void updateSearchingView() {
        boolean searching = isSearching();
        searchingView.setVisibility(searching ? VISIBLE : GONE);
        // The divider becomes INVISIBLE rather than GONE, so the layout keeps its space.
        dividerSearching.setVisibility(searching ? VISIBLE : INVISIBLE);
        updateFooterVisibility();
        // Logs only for types 1 and 2; the initial type 0 logs nothing.
        if (devicesType == 1) {
            AppAnalytics.getInstance().logSingleParamEvent("Settings_MyLightsSelected", "searchingBusy", AppAnalytics.toYesNo(isSearching()));
        } else if (devicesType == 2) {
            AppAnalytics.getInstance().logSingleParamEvent("Settings_MyDevicesSelected", "searchingBusy", AppAnalytics.toYesNo(isSearching()));
        }
    }

    /**
     * Updates the visibility of menu border at the end of the list, based on number of items present in the list.
     */
    public final void updateFooterVisibility() {
        if (hasDevices()) {
            dividerFooter.setVisibility(VISIBLE);
        } else {
            dividerFooter.setVisibility(GONE);
        }
    }

    /**
     * Whether or not the list view contains devices on it.
     * 
     * @return <code>true</code> if there are devices, <code>false</code> otherwise.
     */
    public final boolean hasDevices() {
        return adapter != null && !adapter.getItems().isEmpty();
    }

    /**
     * Whether or not the device searching is in progress.
     * 
     * @return <code>true</code> if searching is in progress, <code>false</code> otherwise.
     */
    public final boolean isSearching() {
        return LightSearchManager.getInstance(getContext()).isSearching();
    }

    /**
     * Returns whether or not the list is in delete mode.
     * 
     * @return <code>true</code> if the view has a list adapter in edit mode, <code>false</code> otherwise.
     */
    public final boolean isDeleteModeActive() {
        return (adapter == null) ? false : adapter.isEditMode();
    }

    /**
     * Changes the type of the devices (lights or other devices) whose list needs to be displayed.
     * 
     * @param type the type of the list of devices. Must be 1 for lights or 2 for other devices.
     */
    public final void setDevicesType(final int type) {

        // A repeated type returns at once. The field starts at 0, so the first call with 1 or 2
        // always applies.
        if (devicesType != type) { // Only perform the update, if it is another type

            devicesType = type;

            switch (type) {
                case 1:
                    findNewText.setText(R.string.TXT_Settings_MyLights_Connect);
                    break;

                case 2:
                    findNewText.setText(R.string.TXT_Settings_MyDevices_Connect);
                    // Nothing in this class turns drag handles or subtitles back on when switching
                    // to type 1.
                    adapter.disableDragHandles();
                    adapter.hideSubtitles();
                    break;

                default:
                    throw new InvalidParameterException("Unknown type of devices!");
            }
        }
    }

    /**
     * Dims the "find new devices" entry unless the local connection is available.
     */
    public final void updateSearchingProgress() {

        // Full alpha when locally connected, otherwise 0.25.
        float alpha = LightCacheManager.getInstance().isLocalConnected() ? UiDefaults.maxChannelValue : .25f;

        ViewUtils.setBackgroundAlpha(findNewDevices, alpha);
    }

    /**
     * Sets a listener to be notified when a list element is clicked.
     * 
     * @param listener A {@link AdapterView.OnItemClickListener} to be notified on an item click event.
     */
    public final void setOnItemClickListener(final AdapterView.OnItemClickListener listener) {
        deviceList.setOnItemClickListener(listener);
    }

    /**
     * Gets the collection of items based on the filter to use when fetching devices.
     * 
     * @return A list of {@link DeviceItem} to be displayed.
     */
    public final List<DeviceItem> getDevices() {
        return adapter.getItems();
    }

    /**
     * Sets the state of a specific item in the list.
     * 
     * @param deviceKey The key used to lookup for a device.
     * @param selected Whether or not execute selection for a device.
     */
    public final void setDeviceState(final String deviceKey, final boolean selected) {
        adapter.animateSelection(deviceKey, selected);
    }

    public final void setDeletionMode(boolean deleteMode) {
        // The listener is told only on a real change of mode.
        if (adapter != null && deleteMode != adapter.isEditMode()) {
            adapter.setEditMode(deleteMode);
            deletionModeListener.onDeletionModeChanged(deleteMode);
        }
    }

    public final boolean getDeleteMode() {
        return (adapter == null) ? false : adapter.isEditMode();
    }

    @Override
    public final void onItemsRemoved() {
        updateFooterVisibility();
        deletionModeListener.onItemsRemoved();
    }

    @Override
    public final void onItemsReloaded() {
        deletionModeListener.onItemsReloaded();
    }

    @Override
    public final void deleteItem(final DeviceItem item, final Runnable onConfirm, final Runnable onCancel) {

        // Either msgRes is set to a resource id or msg to composed text. msgRes -1 means no
        // resource was chosen.
        String msg = "";
        int msgRes = -1;
        switch (devicesType) {
            case 1:
                // An empty group key picks the plain delete-light message; any other key picks the
                // delete-beyond message.
                msgRes = item.getGroupKey().equals("") ? //
                        R.string.TXT_Settings_MyLights_DeleteLight
                        : R.string.TXT_Settings_MyLights_DeleteBeyond;
                break;
            case 2:
                if (item.getDeviceType() == DeviceType.SENSOR) {
                    msgRes = R.string.TXT_Settings_MyDevices_DeleteDevice;
                } else if (item.getDeviceType() == DeviceType.SWITCH) {
                    // Switches get two messages joined by a newline.
                    msg = getResources().getString(R.string.TXT_Settings_MyDevices_DeleteDevice) + "\n"
                            + getResources().getString(R.string.TXT_Settings_MyDevices_DeleteHueDimmer);
                }
                break;
        }

        // When neither is set (other device types, or devicesType 0), no popup shows and neither
        // runnable runs.
        if (msgRes >= 0) {
            PopupManager.getInstance().showConfirmationResource(msgRes, onConfirm, onCancel);
        } else if (msg != "") {
            PopupManager.getInstance().showConfirmation(msg, onConfirm, onCancel);
        }

    }

    //
    // Replaces the adapter's delete controller with the default one
    // 
    public final void reloadDevices() {
        // Afterwards the adapter's delete confirmations no longer reach this view.
        adapter.setDeleteController(DeleteController.NONE);
    }
}
