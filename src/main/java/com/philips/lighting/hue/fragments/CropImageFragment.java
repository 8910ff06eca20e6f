/*
 * Shows a picked image in a CropScreenView so the user can move and scale it, then saves the
 * cropped bitmap as a thumbnail and passes its path on. newInstance stores the media item and a
 * new-scene flag in the arguments. onCreate reads the item, onCreateView builds the crop view and
 * sets the title, and onActivityCreated loads the image into that view, popping the back stack if
 * loading fails. loadCroppedImage also sets sourceTag, which execute later reads to choose the
 * analytics type. execute is the Action callback given to CropActionsMenuHandler; it either opens
 * scene creation with the saved thumbnail or hands the path to SetNameAction.
 */
package com.philips.lighting.hue.fragments;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.philips.lighting.hue.HueApplication;
import com.philips.lighting.hue.HueBaseFragmentActivity;
import com.philips.lighting.hue.HueContentActivity;
import com.philips.lighting.hue.R;
import com.philips.lighting.hue.activity.actionbar.ActionBarMenu;
import com.philips.lighting.hue.activity.actionbar.CropActionsMenuHandler;
import com.philips.lighting.hue.listeners.Action;
import com.philips.lighting.hue.common.bridge.AppAnalytics;
import com.philips.lighting.hue.common.pojos.MediaStoreItem;
import com.philips.lighting.hue.common.support.ThumbnailSaver;
import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.hue.fragments.actions.SetNameAction;
import com.philips.lighting.hue.imaging.BitmapLoader;
import com.philips.lighting.hue.views.CropScreenView;

import java.io.File;

public final class CropImageFragment extends HueBaseFragment
    implements Action
{
    
    /**
     * Created in onCreateView; loadCroppedImage and execute both use it, so they must run after
     * the view exists.
     */
    private CropScreenView cropView;
    private MediaStoreItem mediaItem;
    /**
     * Built once by createPresenter and returned again on every later call.
     */
    private CropActionsMenuHandler presenter;
    /**
     * Stays empty until loadCroppedImage picks an image source; while empty, execute logs no
     * Edit_PhotoChanged event.
     */
    private String sourceTag;

    public CropImageFragment()
    {
        sourceTag = "";
    }

    /**
     * The flag is stored as IS_OPENED_FOR_NEW_SCENE and decides in execute whether scene creation
     * opens next or the rename action runs.
     */
    public static CropImageFragment newInstance(MediaStoreItem mediastoreitem, boolean flag)
    {
        CropImageFragment cropimagefragment = new CropImageFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("MEDIA_STORE_ITEM", mediastoreitem);
      bundle.putBoolean("IS_OPENED_FOR_NEW_SCENE", flag);
        cropimagefragment.setArguments(bundle);
        return cropimagefragment;
    }

    @Override
    public final void execute()
    {
        // Defaults to true when the key is absent, so scene creation opens in that case.
        boolean flag = getArguments().getBoolean("IS_OPENED_FOR_NEW_SCENE", true);
        // The thumbnail is saved before any branching, so both the scene creation path and the
        // rename path receive the same saved path s.
        String s = (new ThumbnailSaver(getActivity())).saveThumbnail(cropView.getCroppedBitmap(), true);
        // Full-width and full-height crops each log their own event; both can fire for one crop.
        if(cropView.isCropFullWidth())
        {
            AppAnalytics.getInstance();
            AppAnalytics.logEvent("Edit_ImageMoved", null);
        }
        if(cropView.isCropFullHeight())
        {
            AppAnalytics.getInstance();
            AppAnalytics.logEvent("Edit_ImageScaled", null);
        }
        AppAnalytics.getInstance();
        AppAnalytics.logSingleParamEvent("Edit_MoveAndScaleCompleted", "how", "use");
        // For a new scene the saved thumbnail becomes the background of SceneCreationFragment, and
        // no Edit_PhotoChanged event is logged.
        if(flag)
        {
            SceneCreationFragment scenecreationfragment = SceneCreationFragment.newInstanceWithBackground(s);
            hostActivity.replaceFragment(scenecreationfragment, true);
            return;
        } else
        {
            // sourceTag picks the logged type: camera for a thumbnail file, library for a media
            // store query, vendor for a bundled resource; an empty tag logs nothing.
            if(sourceTag.equals("flurry_camera"))
            {
                AppAnalytics.getInstance();
                AppAnalytics.logSingleParamEvent("Edit_PhotoChanged", "type", "camera");
            } else
            if(sourceTag.equals("flurry_library"))
            {
                AppAnalytics.getInstance();
                AppAnalytics.logSingleParamEvent("Edit_PhotoChanged", "type", "library");
            } else
            if(sourceTag.equals("flurry_vendor"))
            {
                AppAnalytics.getInstance();
                AppAnalytics.logSingleParamEvent("Edit_PhotoChanged", "type", "vendor");
            }
            (new SetNameAction(s, (HueContentActivity)getActivity())).dismiss();
            return;
        }
    }

    @Override
    public final ActionBarMenu createPresenter(HueBaseFragmentActivity hueaseactivity)
    {
        // Lazy creation keeps one handler per fragment, so the title set in onCreateView and any
        // later caller share it.
        if(presenter == null)
        {
            presenter = new CropActionsMenuHandler(hueaseactivity, this);
            return presenter;
        } else
        {
            return presenter;
        }
    }

    @Override
    public final void onActivityCreated(Bundle bundle)
    {
        super.onActivityCreated(bundle);
        // The two memory readings bracket the image load.
        logMemory("before");
        // A failed load pops the back stack instead of leaving an empty crop screen.
        if(!loadCroppedImage())
            getActivity().getSupportFragmentManager().popBackStack();
        logMemory("after");
    }

    @Override
    public final boolean onBackPressed()
    {
        AppAnalytics.getInstance();
        // Back counts as a cancelled move-and-scale, the counterpart of the use event logged in
        // execute.
        AppAnalytics.logSingleParamEvent("Edit_MoveAndScaleCompleted", "how", "cancel");
        return super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        // May be null; loadCroppedImage then returns false and the fragment is popped.
        MediaStoreItem mediastoreitem = (MediaStoreItem)getArguments().getParcelable("MEDIA_STORE_ITEM");
        mediaItem = mediastoreitem;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
    {
		// The view is built from the container's context, so viewgroup must not be null here.
		cropView = new CropScreenView(viewgroup.getContext());
		createPresenter((HueBaseFragmentActivity)getActivity()).setTitleResource(R.string.TXT_Scenes_moveScale_Caption);
        return cropView;
    }

    @Override
    public final void onDestroy()
    {
        super.onDestroy();
        // The null check covers destruction when onCreateView never ran.
        if(cropView != null)
            cropView.recycleImage();
    }

    @Override
    public final void onDestroyView()
    {
        super.onDestroyView();
        cropView.recycleImage();
    }

    @Override
    public final void onResume()
    {
        hostActivity.markSkipBackStackCheck();
        super.onResume();
    }

    private boolean loadCroppedImage()
    {
        // The crop rectangle is set to not cover the full screen before any source is tried, even
        // when loading then fails.
        cropView.setIsCropRectFullScreen(false);
        if(mediaItem == null)
            return false;
        boolean flag;
        // Sources are tried in a fixed order: bundled resource for local-only items, then a
        // thumbnail file, then a content URI; only the first one present is tried, and its failure
        // fails the whole load.
        if(mediaItem.isLocalOnly())
        {
            sourceTag = "flurry_vendor";
            // mediaId is narrowed to int and used as a resource id.
            Bitmap bitmap1 = BitmapLoader.loadResourceBitmap(getActivity(), (int)mediaItem.mediaId);
            if(bitmap1 != null)
            {
                cropView.setCropImage(new BitmapDrawable(HueApplication.getAppContext().getResources(), bitmap1));
                flag = true;
            }
            else
                flag = false;
        } else
        if(mediaItem.hasThumbnailUri())
        {
            sourceTag = "flurry_camera";
            // Only the path part of the thumbnail URI is used, so it must name a local file; a
            // missing file fails the load.
            File file = new File(mediaItem.thumbnailUri.getPath());
            if(file.exists())
            {
                Bitmap bitmap = BitmapLoader.loadFileBitmap(file);
                if(bitmap != null)
                {
                    cropView.setCropImage(new BitmapDrawable(HueApplication.getAppContext().getResources(), bitmap));
                    flag = true;
                }
                else
                    flag = false;
            } else
            {
                flag = false;
            }
        } else
        if(mediaItem.uri != null)
        {
            sourceTag = "flurry_library";
            // Asks the content resolver for just the _data column, which holds the file path of a
            // media store row.
            String as[] = {
                "_data"
            };

            Cursor cursor;
            // A query that throws counts as no cursor, so the load returns false instead of
            // propagating the exception.
            try
            {
               cursor = getActivity().getContentResolver().query(mediaItem.getResolvedUri(), as, null, null, null);
            }  catch (Exception e)
            {
                e.getMessage();
                ViewUtils.noOpA();
                cursor = null;
            }
            if(cursor != null)
            {
                String s = null;
                try
                {
                    // s stays null for an empty result; it is still passed to loadCropImage, whose
                    // return value then decides the result.
                    if(cursor.moveToFirst() && cursor.getColumnCount() > 0)
                        s = cursor.getString(cursor.getColumnIndex(as[0]));
                }
                finally
                {
                    // Closing in finally releases the cursor even when reading the column throws.
                    cursor.close();
                }
                flag = cropView.loadCropImage(s);
            } else
            {
                flag = false;
            }
        } else
        {
            flag = false;
        }
        return flag;
        
    }

    /**
     * Reads the process memory counters and formats them in megabytes; the totals arrive in
     * kilobytes, so 20480 becomes 20.00 MB.
     */
    private static void logMemory(String s)
    {
        android.os.Debug.MemoryInfo memoryinfo = new android.os.Debug.MemoryInfo();
        android.os.Debug.getMemoryInfo(memoryinfo);
        (new StringBuilder())
            .append(s)
            .append(": ")
            .append(String.format("Memory: Pss=%.2f MB, Private=%.2f MB, Shared=%.2f MB", new Object[] {
                Double.valueOf((double)memoryinfo.getTotalPss() / 1024D), Double.valueOf((double)memoryinfo.getTotalPrivateDirty() / 1024D), Double.valueOf((double)memoryinfo.getTotalSharedDirty() / 1024D)
            })).toString();
        ViewUtils.noOpD();
    }

}
