/*
 * Takes a photo for a calling activity and hands back where it was written. launch starts this
 * activity for a result with a new-scene flag, onCreate points the system camera at a new jpeg
 * file, and onActivityResult returns that file's item and the flag, or a cancel. Both fields go
 * through the saved-state bundle, so a recreated instance keeps waiting instead of opening the
 * camera again.
 */
package com.philips.lighting.hue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.philips.lighting.hue.common.bridge.AppAnalytics;
import com.philips.lighting.hue.common.pojos.MediaStoreItem;
import com.philips.lighting.hue.common.utilities.ViewUtils;

import java.io.File;
import java.util.Map;
import java.util.UUID;

public class CameraActivity extends Activity
{
    private boolean newScene;
    private MediaStoreItem mediaItem;

    public static void launch(final Activity activity, final boolean isNewSceneCreation) {
        AppAnalytics.getInstance();
        AppAnalytics.logEvent("Edit_CameraPhotoSelected", (Map) null);
        final Intent intent = new Intent(activity, CameraActivity.class);
        intent.putExtra("IS_NEW_SCENE_CREATION", isNewSceneCreation);
        activity.startActivityForResult(intent, 436);
    }
    
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            this.newScene = savedInstanceState.getBoolean("IS_NEW_SCENE_CREATION", true);
            // The flag is present only after onSaveInstanceState, so a restored instance reuses
            // the earlier file and returns before making a second camera request.
            if (savedInstanceState.getBoolean("BUNDLE_ACTIVITY_SAVED_INTO_BUNDLE_FLAG", false)) {
                this.mediaItem = (MediaStoreItem)savedInstanceState.getParcelable("BUNDLE_PICTURE_FILE_PATH");
                return;
            }
        }
        else {
            this.newScene = this.getIntent().getBooleanExtra("IS_NEW_SCENE_CREATION", true);
        }
        // No capture is requested if the activity is already finishing, and mediaItem then stays
        // null.
        if (!this.isFinishing()) {
            final File file = ViewUtils.getPictureFile(UUID.randomUUID().toString() + ".jpeg");
            this.mediaItem = new MediaStoreItem(null, -1L, Uri.fromFile(file));
            final Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            // The output extra tells the camera app to write the full picture to this file URI,
            // the same URI that is later returned to the caller.
            intent.putExtra("output", this.mediaItem.thumbnailUri);
            this.startActivityForResult(intent, 436);
        }
    }
    
    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("BUNDLE_ACTIVITY_SAVED_INTO_BUNDLE_FLAG", true);
        outState.putBoolean("IS_NEW_SCENE_CREATION", this.newScene);
        // When onCreate skipped the capture, mediaItem is null and no picture entry is saved.
        if (this.mediaItem != null) {
            outState.putParcelable("BUNDLE_PICTURE_FILE_PATH", this.mediaItem);
        }
    }
    
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, Intent data) {
        // Every code but RESULT_OK, including a cancel, is reported to the caller as RESULT_CANCELED.
        switch (resultCode) {
            case Activity.RESULT_OK: {
                // A camera app that writes to an output URI may return no data intent, so an empty
                // one is created to carry the extras.
                if (data == null) {
                    data = new Intent();
                }
                data.putExtra("BUNDLE_PICTURE_FILE_PATH", this.mediaItem);
                data.putExtra("IS_NEW_SCENE_CREATION", this.newScene);
                this.setResult(Activity.RESULT_OK, data);
                this.finish();
                break;
            }
            default: {
                this.setResult(Activity.RESULT_CANCELED);
                AppAnalytics.getInstance();
                AppAnalytics.logEvent("Edit_CameraPhotoCancelled", (Map) null);
                this.finish();
                break;
            }
        }
    }
}
