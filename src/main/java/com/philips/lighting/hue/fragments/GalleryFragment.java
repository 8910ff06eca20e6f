/*
 * Fragment for choosing a photo either from a built-in image grid or from the device media
 * library, with an action-bar list for switching between the two. The source, stored as a
 * ThemeSource ordinal, and the new-scene flag come from saved state or the arguments.
 * updateGallery gives the GalleryView the adapter for the current source and falls back to the
 * built-in grid when the library adapter is missing or empty. The library adapter needs
 * read-storage permission, requested with code 253, and onSelected handles that code; onSelected
 * also handles code 252 by launching the camera. Picking an item opens CropImageFragment through
 * MediaSelectListener.
 */
package com.philips.lighting.hue.fragments;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.philips.lighting.hue.CameraActivity;
import com.philips.lighting.hue.HueBaseFragmentActivity;
import com.philips.lighting.hue.HueContentActivity;
import com.philips.lighting.hue.R;
import com.philips.lighting.hue.activity.navigation2.ActionBarNavigationListener;
import com.philips.lighting.hue.activity.actionbar.ActionBarMenu;
import com.philips.lighting.hue.activity.actionbar.ActionBarHelper2;
import com.philips.lighting.hue.adapters.MediaStoreAdapter;
import com.philips.lighting.hue.adapters.PhotoGridAdapter;
import com.philips.lighting.hue.adapters.PlaceholderImageAdapter;
import com.philips.lighting.hue.common.bridge.AppAnalytics;
import com.philips.lighting.hue.common.callback.IntListener;
import com.philips.lighting.hue.common.ui.message.NotificationType;
import com.philips.lighting.hue.common.pojos.MediaStoreItem;
import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.hue.customcontrols.appbackground.source.CopiedBackground;
import com.philips.lighting.hue.listeners.MediaItemListener;
import com.philips.lighting.hue.views.GalleryView;

import java.util.Map;

public class GalleryFragment extends HueBaseFragment implements IntListener {

    /**
     * Shared by both adapters, so a single itemPicked flag guards selections from either source.
     */
    private final MediaItemListener itemListener = new MediaSelectListener(this);
    private final ActionBar.OnNavigationListener navigationListener = new GalleryNavigationListener(this);

    private MediaStoreAdapter photosAdapter;
    private PhotoGridAdapter philipsAdapter;
    private ActionBarMenu actionHandler;
    private boolean cameraAvailable;
    /**
     * Package-private fields are read and changed by the listeners in this package.
     */
    boolean isNewScene;
    private String[] sourceNames;

    ThemeSource galleryType = null;
    /**
     * Cleared on each resume so that an item can be picked again after returning from the crop
     * screen.
     */
    boolean itemPicked = false;
    private GalleryView galleryView = null;
    /**
     * Item waiting on the storage permission result; when it is set, onSelected with code 253
     * opens it in CropImageFragment instead of loading the library.
     */
    MediaStoreItem selectedItem = null;


    public final void setSelectedItem (MediaStoreItem item){
        selectedItem = item;
    }

    public static GalleryFragment newInstance(ThemeSource type, boolean isNewScene) {
        GalleryFragment fragment = new GalleryFragment();

        Bundle args = new Bundle();
        // Stored as the enum ordinal, so reordering ThemeSource changes the meaning of saved
        // values.
        args.putInt("GalleryType", type.ordinal());
        args.putBoolean("IS_NEW_SCENE_CREATION", isNewScene);

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Saved state takes priority, so a restored fragment keeps the source the user switched to
        // rather than the one it was created with.
        Bundle values = savedInstanceState;
        if (values == null) {
            values = this.getArguments();
        }

        this.galleryType = ThemeSource.values()[values.getInt("GalleryType")];
        this.isNewScene = values.getBoolean("IS_NEW_SCENE_CREATION");
        // Camera use also needs mounted external storage; the result is passed to both adapters.
        this.cameraAvailable = ViewUtils.hasCamera(this.hostActivity) && ViewUtils.isExternalStorageMounted();

        Resources res = this.hostActivity.getResources();
        // GalleryNavigationListener treats index 0 as the built-in source and index 1 as the
        // device library, while onResume selects by galleryType.ordinal(), so the two orders have
        // to agree.
        this.sourceNames = new String[]{
                res.getString(R.string.TXT_NewPhoto_PhilipsLibrary),
                res.getString(R.string.TXT_NewPhoto_Library)
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // A new view on each call; the adapters last only until onDestroyView recycles them.
        this.galleryView = new GalleryView(container.getContext());

        this.updateGallery();

        return this.galleryView;
    }

    @Override
    public void onDestroyView() {

        // Both adapters are recycled and dropped along with the view, so updateGallery and
        // getPhotosAdapter create new ones the next time the view is built.
        if (this.photosAdapter != null) {
            this.photosAdapter.recycle();
            this.photosAdapter = null;
        }

        if (this.philipsAdapter != null) {
            this.philipsAdapter.recycle();
            this.philipsAdapter = null;
        }

        GalleryView.refresh();

        super.onDestroyView();
    }

    @Override
    public void onStop() {

        super.onStop();

        // Puts the action bar back into standard mode so the list navigation set in onResume does
        // not carry over to the next screen, and replaces this fragment's navigation listener.
        ActionBar actionBar = this.hostActivity.getSupportActionBar();
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
        actionBar.setListNavigationCallbacks(new StyledSpinnerAdapter(this.hostActivity, this.sourceNames), new ActionBarNavigationListener());
    }

    @Override
    public void onDestroy() {
        // Clears the permission callback set in onResume so that results stop reaching this
        // fragment.
        this.hostActivity.setPermissionCallback(null);
        super.onDestroy();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {

        this.hostActivity.markSkipBackStackCheck();

        super.onResume();

        this.itemPicked = false;

        ActionBar actionBar = this.hostActivity.getSupportActionBar();
        StyledSpinnerAdapter titleAdapter = new StyledSpinnerAdapter(actionBar.getThemedContext(), this.sourceNames);
        // In list mode, selecting an item can reach navigationListener, which goes through
        // setGalleryType; for an unchanged source that call does nothing.
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
        actionBar.setListNavigationCallbacks(titleAdapter, this.navigationListener);
        actionBar.setSelectedNavigationItem(this.galleryType.ordinal());
        this.hostActivity.setTitle("");

        this.hostActivity.setState(new CopiedBackground(this.hostActivity), true);
        this.hostActivity.setPermissionCallback(this);
    }

    private void updateGallery() {

        PlaceholderImageAdapter adapter;

        // The library is shown only when its adapter already exists and has at least one item.
        // getPhotosAdapter does not request permission here, because photosAdapter has just been
        // checked as non-null. In every other case galleryType is forced to the built-in source,
        // so the action bar and saved state match what is shown.
        if (this.galleryType == ThemeSource.Photos && this.photosAdapter != null && this.getPhotosAdapter().getCount() > 0) {
            adapter = this.getPhotosAdapter();
        } else {
            this.galleryType = ThemeSource.Philips;

            if (this.philipsAdapter == null) {
                // Built once and reused until onDestroyView.
                this.philipsAdapter = new PhotoGridAdapter(HueContentActivity.getInstance(),
                        this.cameraAvailable, this.isNewScene, this.itemListener);
            }
            adapter = this.philipsAdapter;
        }

        this.galleryView.setGalleryAdapter(adapter);
    }

    final MediaStoreAdapter getPhotosAdapter() {
        // Created on the first call only when requestPermission returns true; otherwise it stays
        // null and the action bar goes back to the built-in entry, so callers must handle a null
        // result.
        if (this.photosAdapter == null) {
            if (ViewUtils.requestPermission(this.hostActivity,
                    "android.permission.READ_EXTERNAL_STORAGE",
                    NotificationType.FB_NO_STORAGE_PERMISSION,
                    253)) {
                this.photosAdapter = new MediaStoreAdapter(HueContentActivity.getInstance(),
                        this.itemListener, this.cameraAvailable, this.isNewScene);

                // If the new adapter has no items, updateGallery switches galleryType back to the
                // built-in source.
                this.setGalleryType(ThemeSource.Photos);
            } else {
                ActionBar actionBar = this.hostActivity.getSupportActionBar();
                actionBar.setSelectedNavigationItem(ThemeSource.Philips.ordinal());
            }
        }
        return this.photosAdapter;
    }

    @Override
    public final ActionBarMenu createPresenter(HueBaseFragmentActivity activity) {
        if (this.actionHandler == null) {
            this.actionHandler = new ActionBarHelper2(activity);
        }
        return this.actionHandler;
    }

    @Override
    public final boolean onBackPressed() {
        // The cancellation is logged before the base class handles the back press.
        AppAnalytics.getInstance().logEvent("Edit_PhotoPickerCancelled", (Map) null);

        return super.onBackPressed();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // The gallery type and the new scene flag are saved.
        outState.putInt("GalleryType", this.galleryType.ordinal());
        outState.putBoolean("IS_NEW_SCENE_CREATION", this.isNewScene);
    }

    void setGalleryType(ThemeSource type) {
        // Does nothing when the source is unchanged, so the adapter is not swapped when the
        // current selection is reported again.
        if (this.galleryType != type) {
            this.galleryType = type;

            this.updateGallery();
        }
    }

    @Override
    public final void onSelected(int requestCode) {

        // 253 is the request code that getPhotosAdapter passes with the storage permission
        // request.
        if (requestCode == 253) {

            if(selectedItem != null) {// a pending item selection is handled first

                this.hostActivity.replaceFragment(CropImageFragment.newInstance(selectedItem, true), true);

            }else{

                // The adapter is created directly rather than through getPhotosAdapter, which
                // would call requestPermission again.
                this.photosAdapter = new MediaStoreAdapter(HueContentActivity.getInstance(),
                        this.itemListener, this.cameraAvailable, this.isNewScene);

                this.setGalleryType(ThemeSource.Photos);
            }
        } else if (requestCode == 252) {
            CameraActivity.launch(this.hostActivity, this.isNewScene);
        }
    }
}
